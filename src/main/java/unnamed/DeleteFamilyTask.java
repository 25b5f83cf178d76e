/*
 * Deletes a family on a background thread and reports the outcome to an MSmartListener on the UI
 * thread. deleteFamily first posts a family-list query, and DeleteFamilyListHandler fills this
 * task's inFamily, family and error. Those fields are read right after post, so post must have
 * finished its callbacks by then. A listed family is deleted on the server, and
 * DeleteFamilyHandler then clears it locally; an unlisted family is only cleared locally. In both
 * cases the transport is released if the deleted family is the current one.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class DeleteFamilyTask extends AsyncTask<Void, Void, MSmartError> {

    final MSmartFamilyManagerImpl manager;
    final String familyId;
    final MSmartListener listener;
    /**
     * Both handlers write into this field; whatever it holds at the end is the result, and null
     * means success.
     */
    MSmartError error = null;
    boolean inFamily = false;
    /**
     * Replaced by the matching list entry's DataFamily when the list query finds familyId.
     */
    DataFamily family = new DataFamily();

    public DeleteFamilyTask(MSmartFamilyManagerImpl familyManager, String familyId,
                     MSmartListener listener) {
        this.manager = familyManager;
        this.familyId = familyId;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(MSmartError error) {
        super.onPostExecute(error);
        if(error == null) {
            this.listener.onComplete();
        } else {
            this.listener.onError(error.getErrorCode(), error.getErrorMsg());
        }
    }

    @Override
    protected MSmartError doInBackground(Void... params) {
        return deleteFamily();
    }

    private MSmartError deleteFamily() {
        try {
            // Query the family list first to find out whether the user still belongs to this family
            Type type = new DeleteFamilyListTypeToken(this).getType();
            SyncClient.post(Urls.command_get_homegroup_list,
                        MSmartFamilyManagerImpl.getFamilyRequest(manager).getFamilyList(),
                        new DeleteFamilyListHandler(this, type));
            // A failed list query, or 7017 (not the creator of a listed family), stops here.
            if(error != null) {
                return error;
            }
            if(inFamily) {
                LogUtils.i(
                        "MSmartFamilyManagerImpl",
                        "from network in this family!");
                type = new DeleteFamilyTypeToken(this).getType();
                // error is null when this call is reached; DeleteFamilyHandler.onFailure writes
                // any server failure back into error, and the final return picks it up.
                SyncClient.post(Urls.command_delete_homegroup,
                        MSmartFamilyManagerImpl.getFamilyRequest(manager).deleteFamilyByFamilyId(familyId),
                        new DeleteFamilyHandler(this, type), error);
            } else {
                // The family is not listed on the server, so it is only removed from the local
                // database for the current user, the same steps as DeleteFamilyHandler.onSuccess.
                MSmartFamilyManagerImpl.getFamilyDB().deleteFamilyKeepAssignUserInUserTable(
                        MSmartFamilyManagerImpl.getUserId(manager), Long.parseLong(familyId));
                // Compared as text: familyId "1024" matches a current family id of 1024.
                if(familyId.equalsIgnoreCase(String.valueOf(
                        MSmartFamilyManagerImpl.getCurrentFamilyId(manager)))) {
                    MSmartFamilyManagerImpl.releaseTransport(manager);
                }
                LogUtils.i(
                        "MSmartFamilyManagerImpl",
                        "from network not in this family, delete family success!");
                // error is null here: a failed list query or 7017 returned above.
                return error;
            }
        } catch (MSmartError e) {
            // An MSmartError thrown by a post becomes the result, so onPostExecute reports it
            // through onError.
            return e;
        }
        // Reached after the server delete; this is null unless DeleteFamilyHandler.onFailure
        // stored an error.
        return error;
    }

}
