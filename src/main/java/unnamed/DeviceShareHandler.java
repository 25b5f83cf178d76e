/*
 * Routes replies to the device manager's share and bind requests to a MSmartListener, calling it
 * exactly once per reply through onComplete or onError.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

/**
 * Answers the device manager's share and bind requests. The response body is ignored: success
 * only calls onComplete, and errors pass their code and message on.
 */
public final class DeviceShareHandler extends BaseJsonHttpResponseHandler<Void> {
    final MSmartListener listener;
    final MSmartFamilyDeviceManagerImpl manager;

    /**
     * type should be the raw BaseResult that DeviceShareResultType captures, since no field of the
     * parsed result is read.
     */
    public DeviceShareHandler(MSmartFamilyDeviceManagerImpl manager, Type type, MSmartListener listener) {
        super(type);
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String rawJsonResponse, BaseResult<Void> baseResult) {
        // Success writes no log, unlike failure, so only failed share or bind requests leave a
        // trace.
        this.listener.onComplete();
    }

    @Override
    public final void onFailure(MSmartError error) {
        // Failures are logged under the FamilyDeviceManagerImpl tag, not under this class's own
        // name.
        LogUtils.e("FamilyDeviceManagerImpl", "share device request failed : code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg());
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
