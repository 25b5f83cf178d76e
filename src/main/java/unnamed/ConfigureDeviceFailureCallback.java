/*
 * Reports a stored error to ConfigureDeviceManager's user callback however the request it is
 * attached to ends. Both methods call Util.callOnFailure with the error given at construction, so
 * the request's own result or error is dropped.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceManager;

public final class ConfigureDeviceFailureCallback implements RequestCallback {

    public ConfigureDeviceFailureCallback(ConfigureDeviceManager manager, MSmartError error) {
        this.manager = manager;
        this.error = error;
    }

    final ConfigureDeviceManager manager;
    /**
     * The error passed on. The one onError receives is not used.
     */
    final MSmartError error;

    @Override
    public final void onError(MSmartError e) {
        Util.callOnFailure(ConfigureDeviceManager.getCallback(manager), error);
    }

    @Override
    public final void onComplete(Object result) {
        Util.callOnFailure(ConfigureDeviceManager.getCallback(manager), error);
    }
}
