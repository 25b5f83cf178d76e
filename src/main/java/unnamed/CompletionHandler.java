/*
 * Reply handler for calls whose reply carries no data. Any success calls the listener's
 * onComplete, and any failure forwards the error code and message to onError. Nothing is logged
 * and the user manager is kept but not read, so the listener callback is the only outcome.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class CompletionHandler extends BaseJsonHttpResponseHandler<Void> {
    final MSmartFamilyUserManagerImpl userManager;
    final MSmartListener listener;

    public CompletionHandler(MSmartFamilyUserManagerImpl userManager, Type type, MSmartListener listener) {
        super(type);
        this.userManager = userManager;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String response, BaseResult<Void> result) {
        this.listener.onComplete();
    }

    @Override
    public final void onFailure(MSmartError error) {
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
