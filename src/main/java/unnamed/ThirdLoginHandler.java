/*
 * Handles a third-party login response for ThirdLoginMapTask. On success it stores the result on
 * the task, saves session, user id, derived data key and nickname to shared preferences, and
 * writes a user row and an account row to the local databases. On failure it only records the
 * error on the task, which the task checks once the synchronous post returns.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataAccount;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ThirdLoginResult;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.EncodeAndDecodeUtils;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.lang.reflect.Type;

final class ThirdLoginHandler extends BaseJsonHttpResponseHandler<ThirdLoginResult> {
    final ThirdLoginMapTask task;

    ThirdLoginHandler(ThirdLoginMapTask thirdloginmaptask, Type type) {
        super(type);
        this.task = thirdloginmaptask;
    }

    @Override
    public void onSuccess(String statusCode, BaseResult<ThirdLoginResult> response) {
        // The task needs this result later in onPostExecute to build the map given to its
        // listener, so it must be set before any of the steps below can throw.
        task.result = response.getResult();
        // The stored data key is not the raw access token: daesWithKey transforms the token using
        // the SDK's app key, so the same app key is needed to reverse it.
        String dataKey = EncodeAndDecodeUtils.getInstance().daesWithKey(task.result.getAccessToken(), MSmartFamilyUserManagerImpl.getSdk(task.manager).getAppKey());
        SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(task.manager), Const.SP_KEY_SESSION_ID, task.result.getSessionId());
        SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(task.manager), Const.SP_KEY_USER_ID, task.result.getUserId());
        SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(task.manager), Const.SP_KEY_DATA_KEY, dataKey);
        SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(task.manager), Const.SP_KEY_USER_NICK_NAME, task.result.getNickName());
        DataUser dataUser = new DataUser(task.result.getUserId(), task.result.getEmail(), task.result.getNickName());
        StringBuilder stringBuilder = new StringBuilder("\u7b2c\u4e09\u65b9\u624b\u673a\u53f7\u767b\u5f55\u6210\u529f\uff0c\u66f4\u65b0\u6570\u636e\u5e93:");
        MSmartFamilyUserManagerImpl mSmartFamilyUserManagerImpl = task.manager;
        // The user row is inserted inside this log call and its return value is appended to the
        // fixed prefix, so removing or disabling this line also drops the insert.
        LogUtils.d("MSmartFamilyUserManagerImpl", stringBuilder.append(MSmartFamilyUserManagerImpl.getUserDB().insertUser(dataUser.getUserEntity())).toString());
        // The user id is unboxed to a long here, so a result with a null user id throws at this
        // point, after preferences and the user row are already written.
        DataAccount account = new DataAccount(task.result.getUserId().longValue(), task.result.getEmail(), "123456");
        DBManager.getInstance().getAccountDB().insertDataAccount(account);
    }

    @Override
    public void onFailure(MSmartError msg) {
        // Only records the error; the owning task reads this field right after SyncClient.post
        // returns and skips its data update when it is set.
        task.error = msg;
    }

}
