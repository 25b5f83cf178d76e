/*
 * A Gson TypeToken that keeps the BaseResult<LoginIdResult> type for PushLoginIdHandler, built by
 * PushTokenLoginTask.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.LoginIdResult;

final class PushLoginIdType extends TypeToken<BaseResult<LoginIdResult>>{
	final PushTokenLoginTask task;

	PushLoginIdType(PushTokenLoginTask task) {
		super();
		this.task = task;
	}
	
}
