/*
 * Updates the user's session on a background thread and reports the result to a listener.
 * doInBackground posts the request synchronously with UpdateSessionHandler, which writes any
 * failure into the error field. The task returns that field so onPostExecute can call onComplete
 * when it is null or onError with its code and message otherwise.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class UpdateSessionTask extends AsyncTask<Void, Void, MSmartError> {
    /**
     * Stays null unless UpdateSessionHandler's onFailure sets it during the post.
     */
    MSmartError error;
    final MSmartListener listener;
    final MSmartFamilyUserManagerImpl manager;

    public UpdateSessionTask(MSmartFamilyUserManagerImpl mSmartFamilyUserManagerImpl, MSmartListener mSmartListener) {
        this.error = null;
        this.manager = mSmartFamilyUserManagerImpl;
        this.listener = mSmartListener;
    }

    @Override
    protected void onPostExecute(MSmartError msg) {
        if (msg == null) {
            this.listener.onComplete();
            return;
        }
        this.listener.onError(msg.getErrorCode(), msg.getErrorMsg());
    }

    @Override
    protected MSmartError doInBackground(Void... params) {
        // The request body comes from the manager's user request builder; the handler runs before
        // post returns, so error already reflects the outcome on the next line.
        SyncClient.post(Urls.command_user_session_update, MSmartFamilyUserManagerImpl.getUserRequest(this.manager).updateUserSession(), new UpdateSessionHandler(this,new BaseResultTypeTokenAlt(this).getType()));
        return this.error;
    }


}
