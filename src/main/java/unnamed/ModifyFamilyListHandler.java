/*
 * First step of a ModifyFamilyTask: it loads the user's families, finds the one being modified and
 * applies the new name and description in memory, leaving the server request and database write to
 * ModifyFamilyHandler. On success the server's list is also written to the family database; on
 * failure the cached families are used. Both paths append to the task's familyList, search it for
 * familyId, and set error 7009 if it is absent or 7019 if its creator is not the current user.
 */
package unnamed;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

final class ModifyFamilyListHandler
        extends BaseJsonHttpResponseHandler<HomeListGetResult>
{
    final ModifyFamilyTask owner;

    ModifyFamilyListHandler(ModifyFamilyTask paramModifyFamilyTask, Type paramType)
    {
        super(paramType);
        this.owner = paramModifyFamilyTask;
    }

    @Override
    public final void onFailure(MSmartError paramMSmartError)
    {
        LogUtils.w("MSmartFamilyManagerImpl", "query familyList from server failed : code = " + paramMSmartError.getErrorCode() + " | msg = " + paramMSmartError.getErrorMsg());
        // The failure is only logged as a warning and not stored, because the cached list can
        // still let the modification go ahead.
        List localList = MSmartFamilyManagerImpl.queryAllFamilies(this.owner.manager);
        this.owner.familyList.addAll(localList);
        Iterator localIterator = this.owner.familyList.iterator();
        while (localIterator.hasNext())
        {
            DataFamily localObject = (DataFamily)localIterator.next();
            // Ids are compared as decimal text ignoring case, and the first match becomes
            // owner.family.
            if (!String.valueOf(localObject.getFamilyId()).equalsIgnoreCase(this.owner.familyId))
                continue;
            this.owner.family = localObject;
            break;
        }
        if (this.owner.family == null)
        {
            LogUtils.e("MSmartFamilyManagerImpl", "modify family failed: cannot find family by familyId = " + this.owner.familyId);
            this.owner.error = new MSmartError(7009);
            return;
        }
        // On this cached path a null creator id skips the creator check, so the edit is allowed.
        if ((this.owner.family.getCreatorUserId() != null) && (!this.owner.family.getCreatorUserId().equals(MSmartFamilyManagerImpl.getUserId(this.owner.manager))))
        {
            LogUtils.e("MSmartFamilyManagerImpl", "modify family failed: not parent, have no access to modify family info");
            this.owner.error = new MSmartError(7019);
            return;
        }
        // The name is set even when null or empty. The description is replaced only when
        // non-empty, so an empty description keeps the current one.
        this.owner.family.setFamilyName(this.owner.familyName);
        if (!TextUtils.isEmpty(this.owner.description))
            this.owner.family.setDescription(this.owner.description);
    }

    @Override
    public final void onSuccess(String paramString, BaseResult<HomeListGetResult> paramBaseResult)
    {
        List localList = paramBaseResult.getResult().getDataFamilyList();
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext())
        {
            DataFamily localDataFamily = (DataFamily)localIterator.next();
            // Every returned family is updated in the database, not only the one being modified.
            MSmartFamilyManagerImpl.getFamilyDB().updateFamilyEntity(localDataFamily.getFamilyEntity());
        }
        this.owner.familyList.addAll(localList);
        localIterator = this.owner.familyList.iterator();
        while (localIterator.hasNext())
        {
            DataFamily localDataFamily = (DataFamily)localIterator.next();
            if (!String.valueOf(localDataFamily.getFamilyId()).equalsIgnoreCase(this.owner.familyId))
                continue;
            this.owner.family = localDataFamily;
            break;
        }
        if (this.owner.family == null)
        {
            LogUtils.e("MSmartFamilyManagerImpl", "modify family failed: cannot find family by familyId = " + this.owner.familyId);
            this.owner.error = new MSmartError(7009);
            return;
        }
        if (!this.owner.family.getCreatorUserId().equals(MSmartFamilyManagerImpl.getUserId(this.owner.manager)))
        {
            LogUtils.e("MSmartFamilyManagerImpl", "modify family failed: not parent, have no access to modify family info");
            this.owner.error = new MSmartError(7019);
            return;
        }
        this.owner.family.setFamilyName(this.owner.familyName);
        if (!TextUtils.isEmpty(this.owner.description))
            this.owner.family.setDescription(this.owner.description);
    }
}
