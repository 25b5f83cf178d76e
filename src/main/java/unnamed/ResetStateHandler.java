/*
 * Reply handler for a reset call that treats success and failure alike: both release the user
 * manager's transport through releaseTransport and then call the listener's onComplete. onError is
 * never called, so the server error is dropped and the listener cannot tell the two outcomes
 * apart.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class ResetStateHandler extends BaseJsonHttpResponseHandler<Void> {
    final MSmartFamilyUserManagerImpl userManager;
    final MSmartListener listener;

    public ResetStateHandler(MSmartFamilyUserManagerImpl userManager, Type type, MSmartListener listener) {
        super(type);
        this.userManager = userManager;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String response, BaseResult<Void> result) {
        // The transport is released before onComplete, so the listener runs only after the release
        // has happened.
        MSmartFamilyUserManagerImpl.releaseTransport(this.userManager);
        this.listener.onComplete();
    }

    @Override
    public final void onFailure(MSmartError error) {
        // 成功与失败都执行同样的回调
        MSmartFamilyUserManagerImpl.releaseTransport(this.userManager);
        this.listener.onComplete();
    }
}
