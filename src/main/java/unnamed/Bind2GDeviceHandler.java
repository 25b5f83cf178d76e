/*
 * Handles the response to a 2G device bind request for a Bind2GDeviceTask. On success it keeps the
 * returned device on the task and inserts it into the device database under the current family,
 * with its activation flag. On failure it stores the error on the task.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.manager.IDeviceDB;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.Appliance2GBind;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

import java.lang.reflect.Type;

final class Bind2GDeviceHandler extends BaseJsonHttpResponseHandler<Appliance2GBind>{
	final Bind2GDeviceTask task;
	
	Bind2GDeviceHandler(Bind2GDeviceTask task,Type type) {
		super(type);
		this.task=task;
	}
	
	@Override
	public void onSuccess(String content, BaseResult<Appliance2GBind> response) {
		task.device=response.getResult().getDevice();
		
		//save to database
		IDeviceDB db=MSmartFamilyDeviceManagerImpl.getDeviceDB();
		// The row is stored under the family id that is current when the response arrives, with
		// the activation flag taken from the response.
		db.insertDevice(MSmartFamilyDeviceManagerImpl.readCurrentFamilyId(), task.device.getDeviceEntity(), response.getResult().getDevice().isActivated());
		LogUtils.i("FamilyDeviceManagerImpl", "bind 2G device success : "+content);
	}
	
	@Override
	public void onFailure(MSmartError error) {
		LogUtils.e("FamilyDeviceManagerImpl", 
				"activate failed :"+"Code  ="+error.getErrorCode()+"   msg = "+error.getErrorMsg());
		task.error=error;
	}
}
