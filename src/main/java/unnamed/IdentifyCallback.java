/*
 * Relays the result of identification done by the SDK to a map listener. Intermediate bundles are
 * logged and ignored, the finished bundle's device is converted to a map with the flag true and
 * passed on, and errors are logged and forwarded through Util.callOnFailure.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

public final class IdentifyCallback implements RequestCallback {
	final MSmartFamilyDeviceManagerImpl manager;
	final MSmartMapListener listener;

	public IdentifyCallback(MSmartFamilyDeviceManagerImpl paramMSmartFamilyDeviceManager,
			MSmartMapListener listener) {
		manager = paramMSmartFamilyDeviceManager;
		this.listener = listener;
	}

	@Override
	public void onComplete(Object paramObject) {
		Bundle bundle = (Bundle) paramObject;
		LogUtils.i("FamilyDeviceManagerImpl",
				new StringBuilder("identify By SDK : ")
						.append(bundle.toString()).toString());
		// IdentifyManager reports every step; only the last, flagged finished, carries the device.
		if (!bundle.getBoolean("isFinished")) {
			return;
		}
		// getSerializable returns null when there is no "device" entry. The null then passes
		// through the cast unchanged and is handed to convertDataDeviceToMap.
		DataDevice localDataDevice = (DataDevice) bundle
				.getSerializable("device");
		// The flag is true here, whereas both configure callbacks pass false to their conversion
		// method.
		listener.onComplete(Util.convertDataDeviceToMap(localDataDevice, true));
	}

	@Override
	public void onError(MSmartError paramError) {
		LogUtils.e(
				"FamilyDeviceManagerImpl",
				new StringBuilder("identify By SDK : ").append(paramError.toString())
						.toString());
		Util.callOnFailure(listener, paramError);
	}
}
