/*
 * Reports the error given at construction to ConfigureMSCDeviceManager's user callback through
 * Util.callOnFailure, whichever way the request ends. The request's own result or error is
 * ignored.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceManager;

public final class ConfigureMSCFailureCallback implements RequestCallback {

    public ConfigureMSCFailureCallback(ConfigureMSCDeviceManager manager, MSmartError error) {
        this.manager = manager;
        this.error = error;
    }

    final ConfigureMSCDeviceManager manager;
    /**
     * The error passed on. The one onError receives is not used.
     */
    final MSmartError error;

    @Override
    public final void onError(MSmartError e) {
        Util.callOnFailure(ConfigureMSCDeviceManager.getCallback(manager), error);
    }

    @Override
    public final void onComplete(Object result) {
        Util.callOnFailure(ConfigureMSCDeviceManager.getCallback(manager), error);
    }
}
