/*
 * Handles the reply to the login-id request that PushTokenLoginTask sends before logging in. On
 * success the login id is saved in shared preferences under SP_KEY_LOGIN_ID. On failure the error
 * goes into the task's shared error field.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.LoginIdResult;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.lang.reflect.Type;

final class PushLoginIdHandler extends BaseJsonHttpResponseHandler<LoginIdResult> {
	final PushTokenLoginTask task;

	PushLoginIdHandler(PushTokenLoginTask task, Type type) {
		super(type);
		this.task = task;
	}
	@Override
	public final void onSuccess(String response, BaseResult<LoginIdResult> jsonResult) {
		LoginIdResult loginIdResult = jsonResult.getResult();
		// The preferences context comes from the task's user manager.
		SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(task.userManager), Const.SP_KEY_LOGIN_ID,
				loginIdResult.getLoginId());
	}
	@Override
	public final void onFailure(MSmartError error) {
		// This shares the field with PushLoginHandler, so a later login failure overwrites this
		// error.
		task.error =error;
	}
}
