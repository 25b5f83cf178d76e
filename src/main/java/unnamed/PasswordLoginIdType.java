/*
 * A Gson TypeToken that keeps the BaseResult<LoginIdResult> type for PasswordLoginIdHandler, built
 * by PasswordLoginTask.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.LoginIdResult;

final class PasswordLoginIdType extends TypeToken<BaseResult<LoginIdResult>>{
	final PasswordLoginTask task;

	PasswordLoginIdType(PasswordLoginTask task) {
		super();
		this.task = task;
	}
	
}
