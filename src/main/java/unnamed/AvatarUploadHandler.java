/*
 * Routes the avatar-upload reply to a MSmartMapListener: success converts the AvatorUpdateResult
 * through Util.convertAvatorUpLoadToMap and passes the map to onComplete, failure passes code and
 * message to onError, and both log first under the MSmartFamilyServerManagerImpl tag.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.AvatorUpdateResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

/**
 * 上传用户头像. Success hands the picture address to the listener as a map.
 */
public final class AvatarUploadHandler extends BaseJsonHttpResponseHandler<AvatorUpdateResult> {
    final MSmartFamilyServerManagerImpl serverManager;
    final MSmartMapListener listener;

    /**
     * type is forwarded to the base handler; it should be BaseResult<AvatorUpdateResult>, the type
     * AvatarUploadTypeToken captures, matching the onSuccess parameter.
     */
    public AvatarUploadHandler(MSmartFamilyServerManagerImpl serverManager, Type type, MSmartMapListener listener) {
        super(type);
        this.serverManager = serverManager;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String response, BaseResult<AvatorUpdateResult> result) {
        LogUtils.d("MSmartFamilyServerManagerImpl", "upload user avatar success");
        // Only the inner result is converted; the other fields of the surrounding BaseResult are
        // not passed to the listener.
        this.listener.onComplete(Util.convertAvatorUpLoadToMap(result.getResult()));
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "upload user avatar failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
