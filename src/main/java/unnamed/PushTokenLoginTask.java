/*
 * Logs in with account, password and push token on an AsyncTask. It works like the password login
 * except that the login request is built by getUserLoginWithPushToken. doInBackground posts the
 * login-id request and then the login request through SyncClient, and their handlers write any
 * failure into the error field. If no error was recorded, updateData runs and its result is
 * returned. onPostExecute initializes the sub-managers and calls onComplete on null, and otherwise
 * calls onError.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class PushTokenLoginTask extends
		AsyncTask<Void, Void, MSmartError > {
	final MSmartFamilyUserManagerImpl userManager;
	final String account, password, pushToken;
	final MSmartListener listener;
	/**
	 * This field is set by PushLoginIdHandler and PushLoginHandler on failure; null means nothing
	 * has failed yet.
	 */
	MSmartError error = null;

	public PushTokenLoginTask(MSmartFamilyUserManagerImpl userManager,
			String account, String password, String pushToken,
			MSmartListener listener) {
		super();
		this.userManager = userManager;
		this.account = account;
		this.password = password;
		this.pushToken = pushToken;
		this.listener = listener;
	}

	@Override
	protected final void onPostExecute(MSmartError result) {
		if (result == null) {
			MSmartFamilyUserManagerImpl.initializeManagers(userManager);
			listener.onComplete();
		} else {
			listener.onError(result.getErrorCode(), result.getErrorMsg());
		}
	}

	@Override
	protected final MSmartError doInBackground(Void... params) {
		// The login-id request uses only the account; the push token is sent only with the login
		// request.
		SyncClient.post(
				Urls.command_get_login_id,
				MSmartFamilyUserManagerImpl.getUserRequest(userManager).getLoginId(
						account),new PushLoginIdHandler(this,new PushLoginIdType(this).getType()));
		
		SyncClient.post(
				Urls.command_login,
				MSmartFamilyUserManagerImpl.getUserRequest(userManager).getUserLoginWithPushToken(account,
						password, pushToken), new PushLoginHandler(this,
				new PushLoginResultType(this).getType()), error);
		// updateData runs only when neither post recorded an error, and its result becomes the
		// value onPostExecute checks against null.
		if (error == null) {
			error = userManager.updateData();
		}
		return error;
	}
}
