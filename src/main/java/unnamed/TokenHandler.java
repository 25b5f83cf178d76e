/*
 * Receives the token reply for the family server manager. The base handler parses the body with
 * the Type handed to the constructor, BaseResult<String>, as TokenTypeToken's type is, and then
 * calls onSuccess or onFailure. Both log under the manager's tag; success answers the
 * MSmartMapListener with the map Util builds, failure with the error's code and message.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

/**
 * 获取token. The result is a bare string; the whole reply goes to the converter, which reads it.
 */
public final class TokenHandler extends BaseJsonHttpResponseHandler<String> {
    final MSmartFamilyServerManagerImpl serverManager;
    final MSmartMapListener listener;

    public TokenHandler(MSmartFamilyServerManagerImpl serverManager, Type type, MSmartMapListener listener) {
        super(type);
        this.serverManager = serverManager;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String response, BaseResult<String> result) {
        LogUtils.d("MSmartFamilyServerManagerImpl", "get token success");
        // The keys of the map the listener receives are decided by
        // Util.convertGetTokenResultToMap, not here.
        this.listener.onComplete(Util.convertGetTokenResultToMap(result));
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "get token failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
