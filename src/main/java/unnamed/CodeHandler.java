/*
 * Routes the verification-code reply to a MSmartMapListener, logging under the
 * MSmartFamilyServerManagerImpl tag first: success gives onComplete the map from
 * Util.convertGetCodeResultToMap, and failure gives onError the code and message from the
 * MSmartError.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetCode;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

/**
 * 获取验证码. Success hands the code to the listener as a map.
 */
public final class CodeHandler extends BaseJsonHttpResponseHandler<GetCode> {
    final MSmartFamilyServerManagerImpl serverManager;
    final MSmartMapListener listener;

    /**
     * type reaches the base handler and should describe BaseResult<GetCode>, which CodeTypeToken
     * captures, so parsing fits the onSuccess parameter.
     */
    public CodeHandler(MSmartFamilyServerManagerImpl serverManager, Type type, MSmartMapListener listener) {
        super(type);
        this.serverManager = serverManager;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String response, BaseResult<GetCode> result) {
        LogUtils.d("MSmartFamilyServerManagerImpl", "get code success");
        // The raw response text is not used; the map is built from the parsed GetCode alone.
        this.listener.onComplete(Util.convertGetCodeResultToMap(result.getResult()));
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "get code failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
