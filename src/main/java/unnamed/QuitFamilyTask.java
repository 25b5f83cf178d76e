/*
 * Removes the current user from a family on a background thread and reports the outcome to an
 * MSmartListener on the UI thread. quitFamily posts a family-list query, and QuitFamilyListHandler
 * fills this task's inFamily, family and error. Those fields are read right after post, so post
 * must have completed its callbacks by then. A listed family gets a quit request, and
 * QuitFamilyHandler then clears the local data; an unlisted family with no recorded error is only
 * cleared locally.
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

public final class QuitFamilyTask extends AsyncTask<Void, Void, MSmartError> {

    final MSmartFamilyManagerImpl manager;
    final String familyId;
    final MSmartListener listener;
    MSmartError error = null;
    boolean inFamily = false;
    DataFamily family = new DataFamily();

    public QuitFamilyTask(MSmartFamilyManagerImpl familyManager, String familyId,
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
        return quitFamily();
    }

    private MSmartError quitFamily() {
        try {
            // Query the family list first to find out whether the user still belongs to this family
            Type type = new QuitFamilyListTypeToken(this).getType();
            SyncClient.post(Urls.command_get_homegroup_list, MSmartFamilyManagerImpl.getFamilyRequest(manager).getFamilyList(),
                    new QuitFamilyListHandler(this, type));
            // This branch depends on inFamily alone; an error already set, such as 7016, stays in
            // error and is returned below.
            if(inFamily) {
                LogUtils.i(
                        "MSmartFamilyManagerImpl",
                        "from network in this family!");
                type = new QuitFamilyResultTypeToken(this).getType();
                SyncClient.post(Urls.command_homegroup_member_quit,
                        MSmartFamilyManagerImpl.getFamilyRequest(manager).familyMemberQuit(familyId),
                        new QuitFamilyHandler(this, type), error);
            } else if(error == null) {
                MSmartFamilyManagerImpl.getFamilyDB().deleteFamilyKeepAssignUserInUserTable(
                        MSmartFamilyManagerImpl.getUserId(manager), Long.parseLong(familyId));
                if(familyId.equalsIgnoreCase(String.valueOf(
                        MSmartFamilyManagerImpl.getCurrentFamilyId(manager)))) {
                    MSmartFamilyManagerImpl.releaseTransport(manager);
                }
                LogUtils.i(
                        "MSmartFamilyManagerImpl",
                        "from network not in this family, quite family success!");
                return null;
            }
            // Returns null after a quit with no failure; otherwise it returns the last error a
            // handler stored.
            return error;
        } catch (MSmartError e) {
            return e;
        }
    }

}
