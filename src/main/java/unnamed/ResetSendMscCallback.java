/*
 * Relays the result of a reset-SendMSC request to a listener. An error is logged and forwarded as
 * its code and message through onError. Completion is logged and reported through onComplete, and
 * the result object is ignored.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class ResetSendMscCallback implements RequestCallback {
    final MSmartListener listener;
    final MSmartFamilyDeviceManagerImpl manager;

    public ResetSendMscCallback(MSmartFamilyDeviceManagerImpl manager, MSmartListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    public final void onError(MSmartError error) {
        LogUtils.e("FamilyDeviceManagerImpl", "reset SendMSC failed :" + error.toString());
        // Calls the listener's onError directly with the code and message rather than going
        // through Util.callOnFailure.
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }

    public final void onComplete(Object object) {
        LogUtils.d("FamilyDeviceManagerImpl", "reset SendMSC success");
        this.listener.onComplete();
    }
}
