/*
 * Handles the reply to the reset step of ResetMobilePasswordTask. Failure logs the error and
 * stores it in task.error, which the task returns. Success leaves that field as it was.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class ResetMobilePwdHandler extends BaseJsonHttpResponseHandler<Void>
{
    ResetMobilePwdHandler(ResetMobilePasswordTask paramResetMobilePasswordTask, Type paramType)
    {
        super(paramType);
        task = paramResetMobilePasswordTask;
    }

    public final void onFailure(MSmartError paramMSmartError)
    {
        LogUtils.e("MSmartFamilyUserManagerImpl", "reset mobile password failed : " + paramMSmartError.toString());
        task.error = paramMSmartError;
    }

    /**
     * Leaves task.error untouched, so an error already stored by the verify step is still
     * returned.
     */
    public final void onSuccess(String paramString, BaseResult paramBaseResult)
    {
    }

    final ResetMobilePasswordTask task;
}
