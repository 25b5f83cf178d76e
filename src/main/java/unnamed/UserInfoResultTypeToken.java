/*
 * Gson type token yielding BaseResult<UserInfoGetResult>, which FamilyJoinTask2 gives
 * UserSearchHandler for the member lookup by account.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;

final class UserInfoResultTypeToken extends TypeToken<BaseResult<UserInfoGetResult>> {

	final FamilyJoinTask2 task;
	
	UserInfoResultTypeToken(final FamilyJoinTask2 task) {
		super();
		this.task = task;
	}
}
