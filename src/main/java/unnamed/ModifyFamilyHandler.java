/*
 * Handles the modify-family request of a ModifyFamilyTask, whose response carries no payload. On
 * success the task's family, already chosen and edited by ModifyFamilyListHandler, is written to
 * the local database. Any failure is stored on the task as its error.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;

final class ModifyFamilyHandler extends BaseJsonHttpResponseHandler<Void>
{
    final ModifyFamilyTask owner;

    ModifyFamilyHandler(ModifyFamilyTask paramModifyFamilyTask, Type paramType)
    {
        super(paramType);
        this.owner = paramModifyFamilyTask;
    }

    @Override
    public final void onFailure(MSmartError paramMSmartError)
    {
        this.owner.error = paramMSmartError;
    }

    @Override
    public final void onSuccess(String paramString, BaseResult<Void> paramBaseResult)
    {
        // Precondition: owner.family was set by the list step. If the local update returns false,
        // the task gets error 7011 even though the server accepted the change.
        if (!MSmartFamilyManagerImpl.getFamilyDB().updateFamilyEntity(this.owner.family.getFamilyEntity()))
        {
            LogUtils.e("MSmartFamilyManagerImpl", "update family name failed : update sql failed");
            this.owner.error = new MSmartError(7011);
        }
    }
}
