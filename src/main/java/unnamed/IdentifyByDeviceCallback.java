/*
 * Relays the progress of identifying a device through the device itself. Each completed step is
 * turned into a map of totalStep, currentStep and description and sent to the status listener with
 * code 6005. The final step, flagged isFinished, passes the device from the bundle to the map
 * listener as a map, and errors are logged and forwarded to the map listener.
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
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;

import java.util.HashMap;
import java.util.Map;

public final class IdentifyByDeviceCallback implements RequestCallback {
	final MSmartFamilyDeviceManagerImpl manager;
	final MSmartStatusNotifyListener statusListener;
	final MSmartMapListener mapListener;

	public IdentifyByDeviceCallback(
			MSmartFamilyDeviceManagerImpl managerImpl,
			MSmartStatusNotifyListener statusNotifyListener,
			MSmartMapListener listener) {
		manager = managerImpl;
		statusListener = statusNotifyListener;
		mapListener = listener;
	}

	@Override
	public void onComplete(Object paramObject) {
		Bundle bundle = (Bundle) paramObject;
		LogUtils.i("FamilyDeviceManagerImpl",
				new StringBuilder("identify By Device success : ").append(
						bundle.toString()).toString());
		int totalStep = bundle.getInt("totalStep");
		int currentStep = bundle.getInt("currentStep");
		String description = bundle.getString("currentStepDescription");
		boolean finished = bundle.getBoolean("isFinished");
		// The bundle key currentStepDescription is renamed to description in the map. An absent
		// int or boolean key reads as 0 or false, so a bundle with no isFinished entry never
		// reaches the map listener.
		Object localObject = new HashMap();
		((Map) localObject).put("totalStep", Integer.valueOf(totalStep));
		((Map) localObject).put("currentStep", Integer.valueOf(currentStep));
		((Map) localObject).put("description", description);
		// A null statusListener drops the progress map silently; the rest of the method still
		// runs.
		if (statusListener != null)
			statusListener.onNotify(6005, ((Map) localObject));
		// localObject is reused here to hold the device read from the bundle.
		localObject = (DataDevice) bundle.getSerializable("device");
		LogUtils.i(new StringBuilder("isFinished ").append(finished).toString());
		// Only the finished step reaches mapListener. For example, steps 1 of 3, 2 of 3 and 3 of 3
		// (finished) produce three status notifications but one completion.
		if (finished) {
			LogUtils.i("FamilyDeviceManagerImpl",
					new StringBuilder("identify by device success : ").append(
							localObject.toString()).toString());
			mapListener.onComplete(Util.convertDataDeviceToMap(
					(DataDevice) localObject, true));
		}
	}

	@Override
	public void onError(MSmartError paramError) {
		LogUtils.e(
				"FamilyDeviceManagerImpl",
				new StringBuilder("identify By Device failed: ").append(
						paramError.toString()).toString());
		Util.callOnFailure(mapListener, paramError);
	}
}
