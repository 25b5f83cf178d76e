/*
 * Changes a family's name and description off the main thread and reports the updated family to an
 * MSmartMapListener. doInBackground posts two requests in order, the home-group list and then the
 * modify command. Their handlers share this task's fields: the list handler picks and edits
 * family, the modify handler saves it locally, and both may write error. onPostExecute turns a
 * null result into onComplete with the family as a map, and any other result into onError.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.util.ArrayList;
import java.util.List;

public final class ModifyFamilyTask
        extends AsyncTask<Void, Void, MSmartError>
{
    /**
     * Shared result slot, where null means success. Handlers overwrite it, so the value returned
     * is the last one any handler set.
     */
    MSmartError error = null;
    DataFamily family = null;
    /**
     * Filled by ModifyFamilyListHandler from the server or the cache, then searched for familyId.
     */
    List<DataFamily> familyList = new ArrayList();
    final String familyId;
    final String familyName;
    final String description;
    final MSmartMapListener listener;
    final MSmartFamilyManagerImpl manager;

    public ModifyFamilyTask(MSmartFamilyManagerImpl paramMSmartFamilyManagerImpl, String paramString1, String paramString2, String paramString3, MSmartMapListener paramMSmartMapListener)
    {
        this.manager = paramMSmartFamilyManagerImpl;
        this.familyId = paramString1;
        this.familyName = paramString2;
        this.description = paramString3;
        this.listener = paramMSmartMapListener;
    }

    @Override
    protected final void onPostExecute(MSmartError paramMSmartError)
    {
        super.onPostExecute(paramMSmartError);
        if (paramMSmartError == null)
        {
            this.listener.onComplete(Util.convertDataFamilyToMap(this.family));
            return;
        }
        this.listener.onError(paramMSmartError.getErrorCode(), paramMSmartError.getErrorMsg());
    }

    @Override
    protected final MSmartError doInBackground(Void[] paramArrayOfVoid)
    {
        SyncClient.post(Urls.command_get_homegroup_list, MSmartFamilyManagerImpl.getFamilyRequest(this.manager).getFamilyList(), new ModifyFamilyListHandler(this, new ModifyFamilyListTypeToken(this).getType()));
        // Posted second because ModifyFamilyHandler saves owner.family, which the list step has
        // just chosen and edited.
        SyncClient.post(Urls.command_modify_homegroup, MSmartFamilyManagerImpl.getFamilyRequest(this.manager).modifyFamily(this.familyId, this.familyName, this.description), new ModifyFamilyHandler(this, new ModifyFamilyResultTypeToken(this).getType()), this.error);
        // AsyncTask passes this value to onPostExecute on the main thread.
        return this.error;
    }
}
