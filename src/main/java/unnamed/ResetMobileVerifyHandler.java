/*
 * Handles the verification step of ResetMobilePasswordTask. Success copies the server's reset ID
 * into task.resetId for the reset request that follows. Failure logs the error and stores it in
 * task.error, which the task returns.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ResetMobilePwdVerify;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class ResetMobileVerifyHandler extends BaseJsonHttpResponseHandler<ResetMobilePwdVerify>
{
    ResetMobileVerifyHandler(ResetMobilePasswordTask paramResetMobilePasswordTask, Type paramType)
    {
        super(paramType);
        task = paramResetMobilePasswordTask;
    }

    public final void onFailure(MSmartError paramMSmartError)
    {
        LogUtils.e("MSmartFamilyUserManagerImpl", "reset mobile verify : " + paramMSmartError.toString());
        task.error = paramMSmartError;
    }

    public final void onSuccess(String paramString, BaseResult<ResetMobilePwdVerify> paramBaseResult)
    {
        // getResult must not be null here, or this line throws before resetId is set.
        task.resetId = paramBaseResult.getResult().getResetId();
    }

    final ResetMobilePasswordTask task;
}
