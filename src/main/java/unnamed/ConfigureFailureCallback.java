/*
 * Delivers a stored error to AddConfiguredDeviceManager's caller callback after a follow-up
 * request finishes, and logs it when that request succeeded.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.AddConfiguredDeviceManager;

public final class ConfigureFailureCallback implements RequestCallback {
    final MSmartError error;
    final AddConfiguredDeviceManager manager;

    public ConfigureFailureCallback(AddConfiguredDeviceManager manager, MSmartError error) {
        this.manager = manager;
        this.error = error;
    }

    @Override
    public final void onError(MSmartError requestError) {
        // The request's own error is not forwarded. Both outcomes end with the constructor's
        // error, so the caller sees one failure either way.
        Util.callOnFailure(AddConfiguredDeviceManager.getCallback(this.manager), this.error);
    }

    @Override
    public final void onComplete(Object result) {
        LogUtils.e("AddConfiguredManager", new StringBuilder("call on failure : ").append(this.error.toString()).toString());
        Util.callOnFailure(AddConfiguredDeviceManager.getCallback(this.manager), this.error);
    }
}
