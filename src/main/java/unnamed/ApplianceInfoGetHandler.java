/*
 * Handles the appliance info response that finishes QR-code activation. On success it marks the
 * task's device as activated, both in the device database and on the DataDevice object. It then
 * records and posts the device's WAN online or offline state, taken from the response. On failure
 * it stores the error on the task, and the task returns it.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

import java.lang.reflect.Type;

final class ApplianceInfoGetHandler extends BaseJsonHttpResponseHandler<ApplianceInfoGetResult>{
	final ActivateQrCodeTask task;
	ApplianceInfoGetHandler(ActivateQrCodeTask task, Type type) {
		super(type);
		this.task=task;
	}
	
	@Override
	public void onSuccess(String content, BaseResult<ApplianceInfoGetResult> response) {
		LogUtils.i("FamilyDeviceManagerImpl", "appliance batch info get success");
		
		//update manager
		boolean isActivate=true;
		// ActivateQrCodeTask returns early before any request when no device matched, so
		// task.device is set here; the database rows are keyed by the device's SN.
		MSmartFamilyDeviceManagerImpl.getDeviceDB().updateActivateStatus(task.device.getSN(),isActivate);
		task.device.setActivateStatus(isActivate);
		if(response.getResult().isOnline()){
			MSmartFamilyDeviceManagerImpl.getDeviceDB().updateWanOnlineStatus(task.device.getSN(),true);
			MSmartFamilyDeviceManagerImpl.postWanDeviceOnline(task.device);
		}
		else{
			MSmartFamilyDeviceManagerImpl.getDeviceDB().updateWanOnlineStatus(task.device.getSN(),false);
			MSmartFamilyDeviceManagerImpl.postWanDeviceOffline(task.device, true);
		}
	}
	
	@Override
	public void onFailure(MSmartError error) {
		task.error=error;
		LogUtils.e("FamilyDeviceManagerImpl", 
				"activate failed :"+"Code  ="+error.getErrorCode()+"   msg = "+error.getErrorMsg());
	}
}
