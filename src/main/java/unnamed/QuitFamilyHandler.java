/*
 * Handles the server's reply to a quit-family request for a QuitFamilyTask. On success it removes
 * the family from the local database for the current user, and releases the transport if that was
 * the current family. On failure it logs the error and stores it in the task, which returns it to
 * its listener.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;

final class QuitFamilyHandler extends BaseJsonHttpResponseHandler<Void> { final QuitFamilyTask task;

    QuitFamilyHandler(QuitFamilyTask quitTask, Type type) {
        super(type);
        this.task = quitTask;
    }

    @Override
    public final void onSuccess(String json, BaseResult<Void> result) {
        MSmartFamilyManagerImpl.getFamilyDB().deleteFamilyKeepAssignUserInUserTable(MSmartFamilyManagerImpl.getUserId(this.task.manager), Long.parseLong(this.task.familyId));
        // Compares as text, ignoring case, so familyId "1024" matches a current family id of 1024.
        if (this.task.familyId.equalsIgnoreCase(String.valueOf(MSmartFamilyManagerImpl.getCurrentFamilyId(this.task.manager)))) {
            MSmartFamilyManagerImpl.releaseTransport(this.task.manager);
        }

    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyManagerImpl", "quit family failed : code = " + error.getErrorCode() + " | msg= " + error.getErrorMsg());
        this.task.error = error;
    }
}
