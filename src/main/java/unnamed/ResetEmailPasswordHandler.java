/*
 * Forwards the outcome of an email password reset request to a listener. Success calls onComplete
 * without reading the reply. Failure logs the error and hands its code and message to onError.
 * Neither path changes local data or calls the stored manager.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class ResetEmailPasswordHandler extends BaseJsonHttpResponseHandler<Void>
{
    public ResetEmailPasswordHandler(MSmartFamilyUserManagerImpl paramMSmartFamilyUserManagerImpl, Type paramType, MSmartListener paramMSmartListener)
    {
        super(paramType);
        manager = paramMSmartFamilyUserManagerImpl;
        listener = paramMSmartListener;
    }

    public final void onFailure(MSmartError paramMSmartError)
    {
        LogUtils.e("MSmartFamilyUserManagerImpl", "reset email password failed : " + paramMSmartError.toString());
        listener.onError(paramMSmartError.getErrorCode(), paramMSmartError.getErrorMsg());
    }

    /**
     * The response text and parsed result are both ignored; any successful reply is simply
     * reported as complete.
     */
    public final void onSuccess(String paramString, BaseResult paramBaseResult)
    {
        listener.onComplete();
    }

    final MSmartListener listener;
    final MSmartFamilyUserManagerImpl manager;
}
