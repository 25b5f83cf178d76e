/*
 * Receives the response to the appliance activation request for an ActivateQrCodeTask and writes
 * the outcome back into that task's fields, where the task later reads it.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceActiveResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class ActivateDeviceHandler extends BaseJsonHttpResponseHandler<ApplianceActiveResult>{
	final ActivateQrCodeTask task;
	
	ActivateDeviceHandler(ActivateQrCodeTask task,Type type) {
		super(type);
		this.task=task;
	}
	
	@Override
	public void onSuccess(String content, BaseResult<ApplianceActiveResult> response) {
		// Stores the appliance id from the result on the task, because the task's follow-up info
		// request is built with this id.
		task.applianceId=response.getResult().getId();
		
	};
	
	@Override
	public void onFailure(MSmartError error) {
		LogUtils.e("FamilyDeviceManagerImpl", 
				"activate failed :"+"Code  ="+error.getErrorCode()+"   msg = "+error.getErrorMsg());
		task.error=error;
	}
}
