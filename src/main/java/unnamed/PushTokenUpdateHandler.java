/*
 * Reply handler for a push token update. Success logs and calls the listener's onComplete. Failure
 * logs the code and message and passes both to onError. Each reply leads to exactly one listener
 * callback, and the server manager is kept but not read.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

/**
 * 更新push token
 */
public final class PushTokenUpdateHandler extends BaseJsonHttpResponseHandler<Void> {
    final MSmartFamilyServerManagerImpl serverManager;
    final MSmartListener listener;

    public PushTokenUpdateHandler(MSmartFamilyServerManagerImpl serverManager, Type type, MSmartListener listener) {
        super(type);
        this.serverManager = serverManager;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String response, BaseResult<Void> result) {
        LogUtils.d("MSmartFamilyServerManagerImpl", "update push token success");
        this.listener.onComplete();
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "update push tokern failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        // The listener receives only the code and message taken from MSmartError, not the error
        // object itself, so any other details it carries stop at the log line above.
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
