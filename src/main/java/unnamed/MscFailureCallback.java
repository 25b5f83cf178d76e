/*
 * Delivers a fixed error to the manager's callback when a request finishes, whether it completes
 * or fails. The error is captured at construction, and the request's own outcome, including its
 * error, is ignored. Both methods therefore forward the same stored MSmartError through
 * Util.callOnFailure.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceManager;

public final class MscFailureCallback implements RequestCallback {
    final AddMSCDeviceManager manager;
    final MSmartError error;

    public MscFailureCallback(AddMSCDeviceManager manager, MSmartError error) {
        this.manager = manager;
        this.error = error;
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        Util.callOnFailure(AddMSCDeviceManager.getCallback(this.manager), this.error);
    }

    @Override
    public final void onComplete(Object object) {
        Util.callOnFailure(AddMSCDeviceManager.getCallback(this.manager), this.error);
    }
}
