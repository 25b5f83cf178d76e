/*
 * Gson type token for BaseResult<ApplianceActiveResult>; its getType() gives the activation
 * handler the generic type it is built with.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceActiveResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ApplianceActiveResultType extends TypeToken<BaseResult<ApplianceActiveResult>>{
	final ActivateQrCodeTask task;
	ApplianceActiveResultType(ActivateQrCodeTask task){
		this.task=task;
	}
}
