/*
 * Gson type token for BaseResult<ApplianceHomeListGetResult>; GetApplianceListTask passes its
 * getType() to the list response handler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceHomeListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ApplianceHomeListType extends TypeToken<BaseResult<ApplianceHomeListGetResult>>{
	
	final GetApplianceListTask task;
	ApplianceHomeListType(GetApplianceListTask task){
		this.task=task;
	}
}
