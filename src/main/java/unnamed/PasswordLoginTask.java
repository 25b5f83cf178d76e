/*
 * Logs in with account and password on an AsyncTask. doInBackground posts a login-id request and
 * then a login request through SyncClient. The handlers for those requests save session data and
 * write any failure into the error field. If no error was recorded, updateData runs and its result
 * is returned. onPostExecute then either initializes the manager's sub-managers and calls
 * onComplete, or passes the error code and message to onError.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

/**
 * 密码登陆入口
 */
public final class PasswordLoginTask extends AsyncTask<Void, Void, MSmartError > {
	final MSmartFamilyUserManagerImpl userManager;
	final String account;
	final String password;
	final MSmartListener listener;
	/**
	 * This field is set by both handlers' onFailure; null means no step has failed so far.
	 */
	MSmartError error = null;

	public PasswordLoginTask(MSmartFamilyUserManagerImpl userManager,
			String account, String password, MSmartListener listener) {
		super();
		this.userManager = userManager;
		this.account = account;
		this.password = password;
		this.listener = listener;
	}

	@Override
	protected final void onPostExecute(MSmartError result) {
		// A null result means both posts and updateData succeeded; the sub-managers are set up
		// only in that case, before the listener is told.
		if (result == null) {
			MSmartFamilyUserManagerImpl.initializeManagers(userManager);
			listener.onComplete();
		} else {
			listener.onError(result.getErrorCode(), result.getErrorMsg());
		}
	}

	@Override
	protected final MSmartError doInBackground(Void... params) {
		SyncClient.post(
				Urls.command_get_login_id,
				MSmartFamilyUserManagerImpl.getUserRequest(userManager).getLoginId(
						account),new PasswordLoginIdHandler(this,new PasswordLoginIdType(this).getType()));
		// The login request is sent even if the login-id step recorded an error; the error field
		// is checked only once both posts are done.
		SyncClient.post(
				Urls.command_login,
				MSmartFamilyUserManagerImpl.getUserRequest(userManager).getUserLogin(account,
						password), new PasswordLoginHandler(this,
					new PasswordLoginResultType(this).getType()), error);
		// updateData runs only when neither handler recorded an error, and its result becomes the
		// task result that onPostExecute checks against null.
		if (error == null) {
			error = userManager.updateData();
		}
		return error;
	}
}
