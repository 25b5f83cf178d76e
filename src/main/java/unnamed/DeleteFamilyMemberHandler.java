/*
 * Handles the reply to the member delete request sent by DeleteFamilyMemberTask. On success it
 * removes, from local storage, the user row and the family-user link for the task's userId and
 * familyId. On failure it logs the error and stores it in owner.error, which invokeDeleteFlow then
 * returns.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;

final class DeleteFamilyMemberHandler extends BaseJsonHttpResponseHandler<Void> {
    final DeleteFamilyMemberTask owner;

    DeleteFamilyMemberHandler(DeleteFamilyMemberTask deleteFamilyMemberTask, Type type) {
        super(type);
        owner = deleteFamilyMemberTask;
    }

    @Override
    public final void onSuccess(final String s, final BaseResult<Void> baseResult) {
        // Long.valueOf throws NumberFormatException if userId is not numeric.
        MSmartFamilyManagerImpl.getUserDB().deleteUser(Long.valueOf(owner.userId));
        MSmartFamilyManagerImpl.getFamilyUserDB().deleteFamilyUser(Long.valueOf(owner.familyId), Long.valueOf(owner.userId));
        LogUtils.i("MSmartFamilyManagerImpl", "delete family memmber success！");
    }

    @Override
    public final void onFailure(final MSmartError error) {
        LogUtils.e("MSmartFamilyManagerImpl", "delete family member failed : code = " + error.getErrorCode() + " | msg= " + error.getErrorMsg());
        owner.error = error;
    }
}
