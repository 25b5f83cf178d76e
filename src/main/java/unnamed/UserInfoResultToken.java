/*
 * Gives JoinFamilyTask the parameterized type BaseResult<UserInfoGetResult>, which is the type
 * UserInfoResponseHandler's reply is parsed into.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;

/**
 * 获取用户信息返回结果的解析类型
 */
final class UserInfoResultToken extends TypeToken<BaseResult<UserInfoGetResult>> {
    final JoinFamilyTask task;

    UserInfoResultToken(JoinFamilyTask task) {
        super();
        this.task = task;
    }
}
