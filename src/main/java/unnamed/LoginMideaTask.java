/*
 * AsyncTask that logs in with an account and password, refreshes the manager's data in the
 * background, and reports to a listener on the UI thread. The login is posted through SyncClient
 * and the error field is checked right after the call; updateData runs only if it is still null. A
 * null result initializes the managers and calls onComplete, otherwise the error's code and
 * message go to onError.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class LoginMideaTask extends AsyncTask<Void, Void, MSmartError>
{

    public LoginMideaTask(MSmartFamilyUserManagerImpl paramMSmartFamilyUserManagerImpl, String paramAccount, String paramPassword, String paramPushToken, MSmartListener paramMSmartListener)
    {
        error = null;
        manager = paramMSmartFamilyUserManagerImpl;
        account = paramAccount;
        password = paramPassword;
        pushToken = paramPushToken;
        listener = paramMSmartListener;
    }


    protected final MSmartError doInBackground(Void[] paramArrayOfVoid)
    {
        // 同步登陆
        SyncClient.post(Urls.command_login_midea, MSmartFamilyUserManagerImpl.getUserRequest(manager).getUserLoginMidea(account, password), new UserLoginHandler(this, new UserLoginTypeToken(this).getType()));
        if (this.error == null) {
        	// 更新数据
            this.error = this.manager.updateData();
        }
        return error;
    }

    protected final void onPostExecute(MSmartError paramMSmartError)
    {
        if (paramMSmartError == null)
        {
            // Managers are initialized before onComplete, so the listener runs with them already
            // set up.
            MSmartFamilyUserManagerImpl.initializeManagers(manager);
            listener.onComplete();
            return;
        }
        listener.onError(paramMSmartError.getErrorCode(), paramMSmartError.getErrorMsg());
    }

    /**
     * Starts null; not final, because it is assigned after the login call and read when the
     * background work finishes.
     */
    MSmartError error;
    final String account;
    final String pushToken;
    final MSmartListener listener;
    final MSmartFamilyUserManagerImpl manager;
    final String password;
}
