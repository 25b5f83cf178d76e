/*
 * Saves the members of one family from the server's reply. Each member is inserted as a User, then
 * linked in the family database to the task's family with the member's role ID. Success and
 * failure each count down the task's latch once; failure stores the error through task.userManager
 * first.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.User;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.lang.reflect.Type;
import java.util.Iterator;

final class HomeMemberGetHandler extends BaseJsonHttpResponseHandler<HomeMemberGetResult>
{
    HomeMemberGetHandler(FamilyMemberFetchTask paramFamilyMemberFetchTask, Type paramType)
    {
        super(paramType);
        task = paramFamilyMemberFetchTask;
    }

    public final void onFailure(MSmartError paramMSmartError)
    {
        LogUtils.e("MSmartFamilyUserManagerImpl", "get home members failed : code =" + paramMSmartError.getErrorCode() + "| msg = " + paramMSmartError.getErrorMsg());
        // Stored before the latch is released, so a thread woken by countDown can read the error.
        MSmartFamilyUserManagerImpl.setError(task.userManager, paramMSmartError);
        task.latch.countDown();
    }

    public final void onSuccess(String paramString, BaseResult<HomeMemberGetResult> paramBaseResult)
    {
        Iterator<HomeMemberGetResult.Container> localIterator = paramBaseResult.getResult().getList().iterator();
        while(true)
        {
            if (!localIterator.hasNext())
            {
                // The latch is released only after every member is stored; an empty member list
                // releases it at once.
                task.latch.countDown();
                return;
            }
            HomeMemberGetResult.Container localContainer = localIterator.next();
            // The User gets the member's ID, nickname, email and mobile, with five empty strings
            // in between; getUserId must not be null, since longValue is called on it.
            User localUser = new User(localContainer.getUserId().longValue(), localContainer.getNickname(), "", "", "", "", "", localContainer.getEmail(), localContainer.getMobile());
            MSmartFamilyUserManagerImpl.getUserDB().insertUser(localUser);
            // Every row reuses the task's family entity and default flag, so all members in one
            // reply are linked to that same family.
            MSmartFamilyUserManagerImpl.getFamilyDB().insertFamily(localContainer.getUserId(), localContainer.getRoleId(), task.family.getFamilyEntity(), task.family.isDefaultFamily());
        }
    }

    final FamilyMemberFetchTask task;
}
