/*
 * AsyncTask that resets a password by mobile number in two background requests: verify the code,
 * then send the new password. ResetMobileVerifyHandler stores the server's reset ID in resetId,
 * and either handler stores a failure in error. The returned error, with null meaning success,
 * decides whether onComplete or onError runs on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class ResetMobilePasswordTask extends AsyncTask<String, Integer, MSmartError>
{
    public ResetMobilePasswordTask(MSmartFamilyUserManagerImpl paramMSmartFamilyUserManagerImpl, String paramMobile, String paramVerifyCode, String paramNewPassword, MSmartListener paramMSmartListener)
    {
        error = null;
        resetId = null;
        manager = paramMSmartFamilyUserManagerImpl;
        mobile = paramMobile;
        verifyCode = paramVerifyCode;
        newPassword = paramNewPassword;
        listener = paramMSmartListener;
    }

    protected final MSmartError doInBackground(String[] paramArrayOfString)
    {
        // Must run first: resetId stays null until ResetMobileVerifyHandler.onSuccess sets it, and
        // the next request reads it.
        SyncClient.post(Urls.command_reset_mobile_verify, MSmartFamilyUserManagerImpl.getUserRequest(manager).getMobileVerify(mobile, verifyCode), new ResetMobileVerifyHandler(this, new ResetMobilePwdVerifyTypeToken(this).getType()));
        // Sends the mobile, the resetId from the verify step and the new password; the current
        // error value is also passed to this post.
        SyncClient.post(Urls.command_reset_mobile_pwd, MSmartFamilyUserManagerImpl.getUserRequest(manager).getResetMobilePwd(mobile, resetId, newPassword), new ResetMobilePwdHandler(this, new ResetMobilePwdTypeToken(this).getType()), error);
        return error;
    }

    protected final void onPostExecute(MSmartError paramMSmartError)
    {
        if (paramMSmartError == null)
        {
            listener.onComplete();
            return;
        }
        listener.onError(paramMSmartError.getErrorCode(), paramMSmartError.getErrorMsg());
    }

    /**
     * Written by the onFailure of either handler; stays null when both steps succeed.
     */
    MSmartError error;
    final MSmartListener listener;
    final String mobile;
    final MSmartFamilyUserManagerImpl manager;
    final String newPassword;
    /**
     * Filled in from the verify reply and read when the reset request is built.
     */
    String resetId;
    final String verifyCode;
}
