/*
 * Reports a fixed error, captured when the object was built, to AddNewDeviceManager's caller
 * callback once some follow-up request ends, whichever way it ends.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class AddNewFailureCallback implements RequestCallback {
    final MSmartError error;
    final AddNewDeviceManager manager;

    public AddNewFailureCallback(AddNewDeviceManager manager, MSmartError error) {
        this.manager = manager;
        this.error = error;
    }

    @Override
    public final void onError(MSmartError requestError) {
        // The request's own error is dropped, and the caller gets the error given to the
        // constructor, the same as in onComplete.
        Util.callOnFailure(AddNewDeviceManager.getCallback(this.manager), this.error);
    }

    @Override
    public final void onComplete(Object result) {
        Util.callOnFailure(AddNewDeviceManager.getCallback(this.manager), this.error);
    }
}
