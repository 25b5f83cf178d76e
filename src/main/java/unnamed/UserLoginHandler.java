/*
 * Handles an account login response for the owning login task. On success it saves the session id,
 * user id, derived data key and nickname to shared preferences, then inserts a user row and an
 * account row built from the owner's account and pushToken. On failure it stores the error on the
 * owner for its background step to pick up.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataAccount;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserLoginResult;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.EncodeAndDecodeUtils;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.lang.reflect.Type;

final class UserLoginHandler extends BaseJsonHttpResponseHandler<UserLoginResult> {
    final LoginMideaTask owner;

    UserLoginHandler(LoginMideaTask loginmideatask, Type type) {
        super(type);
        this.owner = loginmideatask;
    }

    @Override
    public void onSuccess(String statusCode, BaseResult<UserLoginResult> response) {
        UserLoginResult result = response.getResult();
        // The access token is not stored directly; daesWithKey derives the data key from it and
        // the SDK's app key.
        String dataKey = EncodeAndDecodeUtils.getInstance().daesWithKey(result.getAccessToken(), MSmartFamilyUserManagerImpl.getSdk(this.owner.manager).getAppKey());
        SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(this.owner.manager), Const.SP_KEY_SESSION_ID, result.getSessionId());
        SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(this.owner.manager), Const.SP_KEY_USER_ID, result.getUserId());
        SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(this.owner.manager), Const.SP_KEY_DATA_KEY, dataKey);
        SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(this.owner.manager), Const.SP_KEY_USER_NICK_NAME, result.getNickname());
        // The account string from the owner fills the user row's second field, where the
        // third-party handlers use the email from the result.
        DataUser dataUser = new DataUser(result.getUserId(), this.owner.account, result.getNickname());
        StringBuilder stringBuilder = new StringBuilder("\u7b2c\u4e09\u65b9\u624b\u673a\u53f7\u767b\u5f55\u6210\u529f\uff0c\u66f4\u65b0\u6570\u636e\u5e93:");
        MSmartFamilyUserManagerImpl mSmartFamilyUserManagerImpl = this.owner.manager;
        // insertUser runs inside this log call, with its return value appended to the fixed
        // prefix, so the insert depends on this line staying.
        LogUtils.d("MSmartFamilyUserManagerImpl", stringBuilder.append(MSmartFamilyUserManagerImpl.getUserDB().insertUser(dataUser.getUserEntity())).toString());
        // Unboxing the user id throws on a null id; the owner's pushToken fills the third
        // DataAccount field.
        DataAccount account = new DataAccount(result.getUserId().longValue(), this.owner.account, this.owner.pushToken);
        DBManager.getInstance().getAccountDB().insertDataAccount(account);
    }

    @Override
    public void onFailure(MSmartError msg) {
        // The owner reads this after its synchronous post to decide whether to report failure.
        this.owner.error = msg;
    }
}
