/*
 * A background task that removes a user from a family on the server and then locally.
 * doInBackground runs invokeDeleteFlow. That method fetches the member list, lets
 * DeleteMemberCheckHandler set memberFound or error, and posts the delete with
 * DeleteFamilyMemberHandler only for a listed user. Both handlers report back through the task's
 * memberFound and error fields. onPostExecute calls listener.onComplete for a null result, or
 * listener.onError with the error's code and message.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class DeleteFamilyMemberTask
extends AsyncTask<Void, Void, MSmartError> {
    /**
     * Becomes true only when the member list reply contains userId.
     */
    boolean memberFound = false;
    final String userId;
    final String familyId;
    final MSmartListener listener;
    final MSmartFamilyManagerImpl manager;
    /**
     * Written by the handlers during the posts; null means that no step has recorded a failure.
     */
    MSmartError error;

    public DeleteFamilyMemberTask(MSmartFamilyManagerImpl mSmartFamilyManagerImpl, String familyId, String userId, MSmartListener mSmartListener) {
        this.error = null;
        this.manager = mSmartFamilyManagerImpl;
        this.familyId = familyId;
        this.userId = userId;
        this.listener = mSmartListener;
    }

    private MSmartError invokeDeleteFlow() {
        try {
            SyncClient.post(Urls.command_get_homegroup_member, MSmartFamilyManagerImpl.getFamilyRequest(this.manager).getFamilyMemberList(this.familyId), new DeleteMemberCheckHandler(this, new DeleteMemberCheckTypeToken(this).getType()));
            // If the user is not listed, local rows are dropped anyway and error 7018 is returned
            // without a delete request. A failed check returns the error the check stored and
            // leaves local rows untouched.
            if (this.error != null) {
                return this.error;
            }
            if (!this.memberFound) {
                MSmartFamilyManagerImpl.getUserDB().deleteUser(Long.valueOf(this.userId));
                MSmartFamilyManagerImpl.getFamilyUserDB().deleteFamilyUser(Long.valueOf(this.familyId), Long.valueOf(this.userId));
                return new MSmartError(7018);
            }
            // error is null at this point because of the check above, so the delete post receives
            // null.
            SyncClient.post(Urls.command_homegroup_member_delete, MSmartFamilyManagerImpl.getFamilyRequest(this.manager).familyMemberDelete(this.familyId, this.userId), new DeleteFamilyMemberHandler(this, new DeleteMemberTypeToken(this).getType()), this.error);
        }
        catch (MSmartError mSmartError) {
            // An MSmartError thrown by either post becomes the task's result.
            return mSmartError;
        }
        // After the delete, this is the failure recorded by DeleteFamilyMemberHandler, or null on
        // success.
        return this.error;
    }

    @Override
    protected final void onPostExecute(MSmartError mSmartError) {
        super.onPostExecute(mSmartError);
        // A null result means success.
        if (mSmartError == null) {
            this.listener.onComplete();
            return;
        }
        this.listener.onError(mSmartError.getErrorCode(), mSmartError.getErrorMsg());
    }

    protected final MSmartError doInBackground(Void... params) {
        return this.invokeDeleteFlow();
    }
}
