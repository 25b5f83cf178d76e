/*
 * Handles the family-list reply that QuitFamilyTask requests before it quits. onSuccess looks for
 * the entry whose id equals familyId, ignoring case, marks the task as inFamily and copies that
 * entry's DataFamily. It then records 7016 in the task's error if the current user is the family's
 * creator. A failed query stores its MSmartError in the task instead.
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

final class QuitFamilyListHandler extends BaseJsonHttpResponseHandler<HomeListGetResult> { final QuitFamilyTask task;
 QuitFamilyListHandler(QuitFamilyTask quitTask, Type type) {
super(type);
this.task = quitTask;
}

@Override
public final void onSuccess(String json, BaseResult<HomeListGetResult> result) {
LogUtils.i("MSmartFamilyManagerImpl","quite family first query from network success!!!");
// With an empty list inFamily stays false, and the task moves to a local-only removal unless error
// is set.
Iterator<Container> iterator = result.getResult().getList().iterator();

while(iterator.hasNext()) {
Container container = iterator.next();
if(this.task.familyId.equalsIgnoreCase(container.getId())) {
this.task.inFamily = true;
this.task.family = container.getDataFamily();
break;
}
}

// The creator of the family cannot quit it
if(String.valueOf(MSmartFamilyManagerImpl.getUserId(this.task.manager)).equalsIgnoreCase(String.valueOf(this.task.family.getCreatorUserId()))) {
LogUtils.e("MSmartFamilyManagerImpl", "quit family failed : you are homeowners!");
this.task.error = new MSmartError(7016);
}

}

@Override
public final void onFailure(MSmartError error) {
LogUtils.e("MSmartFamilyManagerImpl", "quite family failed, first query from network failed : code= " + error.getErrorCode() + " | msg= " + error.getErrorMsg());
this.task.error = error;
}
}
