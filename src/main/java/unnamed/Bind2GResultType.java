/*
 * Gson type token for BaseResult<Appliance2GBind>, passed through getType() to the 2G bind
 * handler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.Appliance2GBind;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class Bind2GResultType extends TypeToken<BaseResult<Appliance2GBind>>{
	final Bind2GDeviceTask task;
	Bind2GResultType(Bind2GDeviceTask task){
		this.task=task;
	}
}
