/*
 * Runs a third-party login off the main thread and reports the outcome as a map. doInBackground
 * posts the login request synchronously with a handler that writes result or error back into this
 * task's fields. If that succeeded, it calls the manager's updateData. onPostExecute then either
 * initializes the manager's sub-managers and passes a map built from the tokens and result to the
 * listener, or forwards the error code and message.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.http.models.ThirdLoginResult;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

public final class ThirdLoginMapTask extends AsyncTask<Void, Void, MSmartError> {
    final String openId;
    /**
     * Shared with ThirdLoginHandler, which sets it during SyncClient.post; null means every step
     * so far succeeded.
     */
    MSmartError error;
    final String pushToken;
    final MSmartMapListener mapListener;

    final MSmartFamilyUserManagerImpl manager;
    final String accessToken;
    final String nickname;
    /**
     * Filled by ThirdLoginHandler on success and read only in onPostExecute; it stays null when
     * login failed.
     */
    ThirdLoginResult result;

    public ThirdLoginMapTask(MSmartFamilyUserManagerImpl mSmartFamilyUserManagerImpl, String accessToken, String openId, String nickname, String pushToken, MSmartMapListener mSmartMapListener) {
        this.error = null;
        this.result = null;
        this.manager = mSmartFamilyUserManagerImpl;
        this.accessToken = accessToken;
        this.openId = openId;
        this.nickname = nickname;
        this.pushToken = pushToken;
        this.mapListener = mSmartMapListener;
    }

    @Override
    protected void onPostExecute(MSmartError msg) {
        // A null error means both the login post and updateData succeeded, so result has been set
        // by the handler.
        if (msg == null) {
            // Managers are initialized before the listener is told, so listener code can use them
            // straight away.
            MSmartFamilyUserManagerImpl.initializeManagers(this.manager);
            this.mapListener.onComplete(Util.convertThirdLoginToMap(this.accessToken,this.openId,this.result));
            return;
        }
        this.mapListener.onError(msg.getErrorCode(),msg.getErrorMsg());
    }

    @Override
    protected MSmartError doInBackground(Void... params) {
        // The type token gives the handler the full BaseResult<ThirdLoginResult> type to parse.
        // The literal 41 is passed through to thirdLogin as is.
        SyncClient.post(Urls.command_user_third_login, MSmartFamilyUserManagerImpl.getUserRequest(this.manager).thirdLogin(this.accessToken,this.openId,this.nickname,41,this.pushToken), new ThirdLoginHandler(this,new ThirdLoginResultTypeToken(this).getType()));
        // This check relies on the handler having already run by the time post returns; updateData
        // is attempted only after a successful login, and its returned error, or null, becomes the
        // task's result.
        if (this.error == null) {
            this.error = this.manager.updateData();
        }
        return this.error;
    }

}
