/*
 * Handles the response to a mobile-number change request and forwards the outcome to the caller's
 * listener, logging success and failure. The Type given to the constructor tells the base class
 * how to parse the JSON body. onSuccess ignores both status and payload, since the result carries
 * no data.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class ModifyMobileHandler extends BaseJsonHttpResponseHandler<Void> {
    final MSmartListener listener;
    final MSmartFamilyUserManagerImpl manager;

    public ModifyMobileHandler(MSmartFamilyUserManagerImpl mSmartFamilyUserManagerImpl, Type type, MSmartListener mSmartListener) {
        super(type);
        this.manager = mSmartFamilyUserManagerImpl;
        this.listener = mSmartListener;
    }

    @Override
    public void onSuccess(String statusCode, BaseResult<Void> response) {
        LogUtils.i("MSmartFamilyUserManagerImpl", "modifyUserMobile success! ");
        this.listener.onComplete();
    }

    @Override
    public void onFailure(MSmartError error) {
        // The error's code and message are logged first and then passed to the listener unchanged,
        // so callers see the same values as the log.
        LogUtils.e("MSmartFamilyUserManagerImpl", new StringBuilder("modifyUserMobile failed : code = ").append(error.getErrorCode()).append(" | msg= ").append(error.getErrorMsg()).toString());
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
