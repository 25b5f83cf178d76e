/*
 * Gson type token capturing BaseResult<UserLoginResult> for the login handler that LoginMideaTask
 * creates; it keeps that task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserLoginResult;

final class UserLoginTypeToken extends TypeToken<BaseResult<UserLoginResult>>
{

    UserLoginTypeToken(LoginMideaTask paramLoginMideaTask)
    {
        task = paramLoginMideaTask;
    }

    final LoginMideaTask task;
}
