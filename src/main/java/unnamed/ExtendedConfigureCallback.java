/*
 * Receives the outcome of the MSC configuration started by ExtendedDeleteAndConfigureTask and
 * relays it to that task's map listener. On success, the device in the result bundle is converted
 * to a map with the flag false and passed on; on failure, the error is logged with its code and
 * message and forwarded through Util.callOnFailure.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

final class ExtendedConfigureCallback implements RequestCallback {
	final ExtendedDeleteAndConfigureTask task;

	ExtendedConfigureCallback(ExtendedDeleteAndConfigureTask paramTask) {
		task = paramTask;
	}

	@Override
	public void onComplete(Object paramObject) {
		Bundle bundle = (Bundle) paramObject;
		LogUtils.i("FamilyDeviceManagerImpl",
				new StringBuilder("configure MSC : ").append(bundle.toString())
						.toString());
		// The bundle is expected to hold a DataDevice under "device". A missing entry gives null,
		// and another stored type makes this cast throw ClassCastException.
		DataDevice localDataDevice = (DataDevice) bundle.get("device");
		LogUtils.i("FamilyDeviceManagerImpl", "configure MSC success!");
		task.listener.onComplete(Util.convertScanDeviceResultToMap(
				localDataDevice, false));
	}

	@Override
	public void onError(MSmartError paramError) {
		LogUtils.e("FamilyDeviceManagerImpl",
				new StringBuilder("configure MSC error! errorCode: ")
						.append(paramError.getErrorCode()).append(", errorMsg = ")
						.append(paramError.getErrorMsg()).toString());
		Util.callOnFailure(task.listener, paramError);
	}
}
