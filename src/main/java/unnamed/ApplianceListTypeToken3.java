/*
 * Gson type token whose getType() yields BaseResult<ApplianceListGetResult>, which FamilyJoinTask2
 * passes to ApplianceListHandler3 so the response is parsed into that generic type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ApplianceListTypeToken3 extends TypeToken<BaseResult<ApplianceListGetResult>> {

	final FamilyJoinTask2 task;
	
	ApplianceListTypeToken3(final FamilyJoinTask2 task) {
		super();
		this.task = task;
	}
}
