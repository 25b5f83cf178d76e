/*
 * A Gson TypeToken that keeps the BaseResult<UserLoginResult> type that PasswordLoginHandler
 * parses, built by PasswordLoginTask.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserLoginResult;

final class PasswordLoginResultType extends TypeToken<BaseResult<UserLoginResult>>{

	final PasswordLoginTask task;

	PasswordLoginResultType(PasswordLoginTask task) {
		super();
		this.task = task;
	}
	
	
}
