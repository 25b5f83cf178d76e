/*
 * A Gson TypeToken that keeps the BaseResult<UserLoginResult> type that PushLoginHandler parses,
 * built by PushTokenLoginTask.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserLoginResult;

final class PushLoginResultType extends TypeToken<BaseResult<UserLoginResult>>{

	final PushTokenLoginTask task;

	PushLoginResultType(PushTokenLoginTask task) {
		super();
		this.task = task;
	}
	
	
}
