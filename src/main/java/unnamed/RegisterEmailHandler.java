/*
 * Reply handler for email registration. Success calls the listener's onComplete with nothing
 * extra, since the reply has no payload. Failure logs the full error text and passes its code and
 * message to onError. The user manager is stored but not read.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

/**
 * 注册邮箱的Handler
 */
public final class RegisterEmailHandler extends BaseJsonHttpResponseHandler<Void> {
    final MSmartFamilyUserManagerImpl userManager;
    final MSmartListener mSmartListener;

    public RegisterEmailHandler(MSmartFamilyUserManagerImpl userManager, Type type, MSmartListener mSmartListener) {
        super(type);
        this.userManager = userManager;
        this.mSmartListener = mSmartListener;
    }

    @Override
    public final void onSuccess(String response, BaseResult<Void> result) {
        // 这里的Result无数据
        this.mSmartListener.onComplete();
    }

    @Override
    public final void onFailure(MSmartError error) {
        // toString records the whole error in the log, while the listener below gets only the code
        // and message.
        LogUtils.e("MSmartFamilyUserManagerImpl", "registerWithEmail failed : " + error.toString());
        this.mSmartListener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
