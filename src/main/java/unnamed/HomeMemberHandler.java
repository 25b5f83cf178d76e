/*
 * Stores the member list of a FamilyMapLoadTask's family. Each returned user is inserted into the
 * user database and then linked to the family by a FamilyUser row. Failure only records the error
 * on the task, as ApplianceListHandler does, and leaves reporting to the task.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;
import java.util.Iterator;

final class HomeMemberHandler
        extends BaseJsonHttpResponseHandler<HomeMemberGetResult>
{
    final FamilyMapLoadTask owner;

    HomeMemberHandler(FamilyMapLoadTask paramFamilyMapLoadTask, Type paramType)
    {
        super(paramType);
        this.owner = paramFamilyMapLoadTask;
    }

    @Override
    public final void onFailure(MSmartError paramMSmartError)
    {
        this.owner.error = paramMSmartError;
    }

    @Override
    public final void onSuccess(String paramString, BaseResult<HomeMemberGetResult> paramBaseResult)
    {
        Iterator localIterator = paramBaseResult.getResult().getList().iterator();
        while (localIterator.hasNext())
        {
            HomeMemberGetResult.Container localContainer = (HomeMemberGetResult.Container)localIterator.next();
            MSmartFamilyManagerImpl.getUserDB().insertUser(localContainer.getUser());
            FamilyUser localFamilyUser = new FamilyUser();
            localFamilyUser.setFamily_id(Long.parseLong(this.owner.familyId));
            localFamilyUser.setUser_id(localContainer.getUser().getUser_id());
            localFamilyUser.setRole_id(localContainer.getRoleId());
            // The default-family flag starts false for every member. Only the signed-in user's row
            // takes the task's isParent, which SwitchFamilyQueryHandler sets when the container's
            // isDefault is 1.
            localFamilyUser.setIs_default_family(false);
            // The Long from getUserId is unboxed with longValue(), so the comparison is between
            // numeric values and not object identity.
            if (localContainer.getUser().getUser_id() == MSmartFamilyManagerImpl.getUserId(this.owner.manager).longValue())
                localFamilyUser.setIs_default_family(this.owner.isParent);
            MSmartFamilyManagerImpl.getFamilyUserDB().insertFamilyUser(localFamilyUser);
        }
    }
}
