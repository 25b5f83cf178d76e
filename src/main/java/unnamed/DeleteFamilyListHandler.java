/*
 * Handles the family-list reply that DeleteFamilyTask requests before it deletes anything.
 * onSuccess scans the list for an id equal to the task's familyId, ignoring case. On the first
 * match it sets inFamily and copies that entry's DataFamily into the task, and the task uses this
 * to choose between a server delete and a local-only removal. Both failure paths write an
 * MSmartError into the task's error, and that makes the task stop before the delete step.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult.Container;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;
import java.util.Iterator;

final class DeleteFamilyListHandler extends BaseJsonHttpResponseHandler<HomeListGetResult> { final DeleteFamilyTask task;
 DeleteFamilyListHandler(DeleteFamilyTask deleteTask, Type type) {
super(type);
this.task = deleteTask;
}

@Override
public final void onSuccess(String json, BaseResult<HomeListGetResult> result) {
LogUtils.i("MSmartFamilyManagerImpl", "delete family first query from network success!!!");
// An empty list leaves inFamily false, so the task only removes the family locally.
Iterator<Container> iterator = result.getResult().getList().iterator();

while(iterator.hasNext()) {
Container container = iterator.next();
// The first match wins; entries after it are not examined.
if(this.task.familyId.equalsIgnoreCase(container.getId())) {
this.task.inFamily = true;
this.task.family = container.getDataFamily();
break;
}
}

// Only the creator of a listed family may delete it; a family not listed is only removed locally
if(this.task.inFamily && !MSmartFamilyManagerImpl.getUserId(this.task.manager).equals(this.task.family.getCreatorUserId())) {
LogUtils.e("MSmartFamilyManagerImpl", "delete family failed : you are not homeowners!");
// 7017 is stored rather than thrown, so the handler returns normally and DeleteFamilyTask finds
// the code in error.
this.task.error = new MSmartError(7017);
}

}

@Override
public final void onFailure(MSmartError error) {
LogUtils.e("MSmartFamilyManagerImpl", "delete family failed, first query from network failed : code= " + error.getErrorCode() + " | msg= " + error.getErrorMsg());
this.task.error = error;
}
}
