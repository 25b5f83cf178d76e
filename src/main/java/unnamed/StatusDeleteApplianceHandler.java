/*
 * Handles the cloud appliance delete response for StatusDeleteAndConfigureTask. On failure, it
 * logs the code and message and stores the error on the task, where doInBackground returns it. On
 * success, it posts the task's device offline on the WAN.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

import java.lang.reflect.Type;

final class StatusDeleteApplianceHandler extends
		BaseJsonHttpResponseHandler<Void> {
	final StatusDeleteAndConfigureTask task;

	StatusDeleteApplianceHandler(StatusDeleteAndConfigureTask paramTask,
			Type paramType) {
		super(paramType);
		task = paramTask;
	}

	@Override
	public void onFailure(MSmartError paramError) {
		LogUtils.e("FamilyDeviceManagerImpl",
				new StringBuilder("request delete device failed \uff1acode = ")
						.append(paramError.getErrorCode()).append("  msg = ")
						.append(paramError.getErrorMsg()).toString());
		task.error = paramError;
	}

	@Override
	public void onSuccess(String paramString, BaseResult<Void> paramBaseResult) {
		// task.device is non-null here, because the delete request is only sent after the SSID
		// lookup has found a device. The flag is passed as false.
		MSmartFamilyDeviceManagerImpl
				.postWanDeviceOffline(task.device, false);
	}
}
