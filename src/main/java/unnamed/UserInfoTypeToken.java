/*
 * Gson type token yielding BaseResult<UserInfoGetResult> for a family push manager; its type
 * matches the result type UserLoginFailureHandler parses.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.middleware.push.family.MSmartFamilyPushManagerImpl;

public final class UserInfoTypeToken extends TypeToken<BaseResult<UserInfoGetResult>> {

	final MSmartFamilyPushManagerImpl manager;
	
	public UserInfoTypeToken(final MSmartFamilyPushManagerImpl manager) {
	    super();
	    this.manager = manager;
	}
}
