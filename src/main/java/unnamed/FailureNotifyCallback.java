/*
 * Wraps a preliminary request so that its outcome is ignored: success and failure alike pass the
 * error captured at construction to the manager's callback through Util.callOnFailure. The
 * request's own result object or error never reaches that callback.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddJDDeviceManager;

public final class FailureNotifyCallback implements RequestCallback {
    final AddJDDeviceManager manager;
    final MSmartError error;

    public FailureNotifyCallback(AddJDDeviceManager addJDDeviceManager, MSmartError mSmartError) {
        this.manager = addJDDeviceManager;
        this.error = mSmartError;
    }

    public final void onComplete(Object obj) {
        Util.callOnFailure(AddJDDeviceManager.getCallback(this.manager), this.error);
    }

    public final void onError(MSmartError mSmartError) {
        Util.callOnFailure(AddJDDeviceManager.getCallback(this.manager), this.error);
    }
}
