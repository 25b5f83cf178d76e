/*
 * Gson type token for BaseResult<ApplianceInfoGetResult>; its getType() is the type handed to the
 * info response handler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ApplianceInfoGetType extends TypeToken<BaseResult<ApplianceInfoGetResult>>{
	final ActivateQrCodeTask task;
	ApplianceInfoGetType(ActivateQrCodeTask task){
		this.task=task;
	}
}
