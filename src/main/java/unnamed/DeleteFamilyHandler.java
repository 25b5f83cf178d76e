/*
 * Handles the server's reply to a family delete for a DeleteFamilyTask. On success it removes the
 * family from the local database for the current user, and releases the transport if that was the
 * current family. On failure it logs the error and stores it in the task's error, which the task
 * then returns.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;

final class DeleteFamilyHandler extends BaseJsonHttpResponseHandler<Void> { final DeleteFamilyTask task;
 DeleteFamilyHandler(DeleteFamilyTask deleteTask, Type type) {
super(type);
this.task = deleteTask;
}

@Override
public final void onSuccess(String json, BaseResult<Void> result) {
MSmartFamilyManagerImpl.getFamilyDB().deleteFamilyKeepAssignUserInUserTable(MSmartFamilyManagerImpl.getUserId(this.task.manager), Long.parseLong(this.task.familyId));
// Compares familyId with the text of the current family id, ignoring case, so "1024" matches
// String.valueOf(1024).
if(this.task.familyId.equalsIgnoreCase(String.valueOf(MSmartFamilyManagerImpl.getCurrentFamilyId(this.task.manager)))) {
MSmartFamilyManagerImpl.releaseTransport(this.task.manager);
}

}

@Override
public final void onFailure(MSmartError error) {
LogUtils.e("MSmartFamilyManagerImpl", "delete family failed : code = " + error.getErrorCode() + " | msg= " + error.getErrorMsg());
this.task.error = error;
}
}
