/*
 * Checks, for a FamilyMapLoadTask switching families, whether the current user belongs to familyId
 * according to the server's home list. A matching container sets the task's memberFlag, family,
 * familyType and isParent. No match, or a network failure, stores an error on the task instead.
 * When the user is a member but the family has no local row yet, a row is inserted.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;
import java.util.Iterator;

final class SwitchFamilyQueryHandler
        extends BaseJsonHttpResponseHandler<HomeListGetResult>
{
    final FamilyMapLoadTask owner;

    SwitchFamilyQueryHandler(FamilyMapLoadTask paramFamilyMapLoadTask, Type paramType)
    {
        super(paramType);
        this.owner = paramFamilyMapLoadTask;
    }

    @Override
    public final void onFailure(MSmartError paramMSmartError)
    {
        LogUtils.e("MSmartFamilyManagerImpl", "switch current family failed, first query from network failed : code= " + paramMSmartError.getErrorCode() + " | msg= " + paramMSmartError.getErrorMsg());
        this.owner.error = paramMSmartError;
    }

    @Override
    public final void onSuccess(String paramString, BaseResult<HomeListGetResult> paramBaseResult)
    {
        LogUtils.i("MSmartFamilyManagerImpl", "switch current family, first query from network success!!!");
        Iterator localIterator = paramBaseResult.getResult().getList().iterator();
        while (localIterator.hasNext())
        {
            HomeListGetResult.Container localContainer = (HomeListGetResult.Container)localIterator.next();
            // Ids are matched ignoring case, and only the first match is used.
            if (!this.owner.familyId.equalsIgnoreCase(localContainer.getId()))
                continue;
            this.owner.memberFlag = true;
            this.owner.family = localContainer.getDataFamily();
            // Role and default flag arrive as text and are parsed, so non-numeric text throws.
            // Only role 1001 changes familyType and only isDefault 1 sets isParent; other values
            // leave the task's prior values.
            if (Integer.parseInt(localContainer.getRoleId()) == 1001)
                this.owner.familyType = 1001;
            if (Integer.parseInt(localContainer.getIsDefault()) == 1)
                this.owner.isParent = true;
            break;
        }
        if (!this.owner.memberFlag)
        {
            LogUtils.i("MSmartFamilyManagerImpl", "from network not in this family!!!");
            // With 3302 set, the family is not inserted locally.
            this.owner.error = new MSmartError(3302);
            return;
        }
        LogUtils.i("MSmartFamilyManagerImpl", "from network already in this family!!!");
        // The existing-row check uses the family id only, and an existing row is left as it is
        // rather than refreshed.
        if (MSmartFamilyManagerImpl.getFamilyDB().queryFamilyByFamilyId(Long.valueOf(Long.parseLong(this.owner.familyId))) == null)
            MSmartFamilyManagerImpl.getFamilyDB().insertFamily(MSmartFamilyManagerImpl.getUserId(this.owner.manager), this.owner.familyType, this.owner.family.getFamilyEntity(), this.owner.isParent);
    }
}
