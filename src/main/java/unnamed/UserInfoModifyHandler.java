/*
 * Receives the reply to the user info change for the family server manager. The base handler
 * parses the body with the Type handed to the constructor and then calls onSuccess or onFailure.
 * Each logs under the manager's tag and answers the MSmartListener, with no value on success.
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
 * 修改用户信息. The reply carries no result, so success only calls onComplete.
 */
public final class UserInfoModifyHandler extends BaseJsonHttpResponseHandler<Void> {
    final MSmartFamilyServerManagerImpl serverManager;
    final MSmartListener listener;

    public UserInfoModifyHandler(MSmartFamilyServerManagerImpl serverManager, Type type, MSmartListener listener) {
        // The base class parses with this type, so it has to describe BaseResult<Void>.
        super(type);
        this.serverManager = serverManager;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String response, BaseResult<Void> result) {
        LogUtils.d("MSmartFamilyServerManagerImpl", "modify user info success");
        this.listener.onComplete();
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "modify user info failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        // The error's code and message reach the listener unchanged, after the log line.
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
