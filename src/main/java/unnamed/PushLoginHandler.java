/*
 * Handles the reply to the push-token login request made by PushTokenLoginTask. On success it
 * builds a data key from the access token and the SDK app key with daesWithKey. It saves session
 * id, user id, data key and nickname in shared preferences, then inserts a user row and an account
 * row holding the task's account and password. On failure it only stores the error on the task,
 * which checks that field after its posts return.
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

final class PushLoginHandler extends BaseJsonHttpResponseHandler<UserLoginResult> {
	final PushTokenLoginTask task;

	PushLoginHandler(PushTokenLoginTask task, Type type) {
		super(type);
		this.task = task;
	}
	@Override
	public final void onSuccess(String response,
			BaseResult<UserLoginResult> jsonResult) {
		UserLoginResult result = jsonResult.getResult();
		// Only this derived key is saved, not the raw access token; the push token is not saved
		// here.
		String dataKey = EncodeAndDecodeUtils.getInstance().daesWithKey(
				result.getAccessToken(), MSmartFamilyUserManagerImpl.getSdk(task.userManager).getAppKey());
		SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(task.userManager), Const.SP_KEY_SESSION_ID,
				result.getSessionId());
		SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(task.userManager), Const.SP_KEY_USER_ID,
				result.getUserId());
		SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(task.userManager), Const.SP_KEY_DATA_KEY, dataKey);

		SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(task.userManager), Const.SP_KEY_USER_NICK_NAME,
				result.getNickname());
		// The user row combines the server's user id and nickname with the task's account string;
		// the log line carries insertUser's return value.
		DataUser user = new DataUser(result.getUserId(),
				task.account, result.getNickname());
		LogUtils.d("MSmartFamilyUserManagerImpl", "示例手机号登录成功，更新数据库:"
				+ MSmartFamilyUserManagerImpl.getUserDB().insertUser(user.getUserEntity()));

		DataAccount account = new DataAccount(result.getUserId(), task.account,
				task.password);
		// The account row keeps the task's account and password under the user id the server
		// returned.
		DBManager.getInstance().getAccountDB().insertDataAccount(account);
	}
	@Override
	public final void onFailure(MSmartError error) {
		// Nothing reaches the listener here; PushTokenLoginTask reports the stored error from
		// onPostExecute.
		task.error =error;
	}

}
