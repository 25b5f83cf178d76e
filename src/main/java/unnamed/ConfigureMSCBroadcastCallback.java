/*
 * Callback for sending the MSC multi-broadcast. It only logs a failure and does not touch the
 * ConfigureMSCDeviceManager step, retry or fail. onComplete has an empty body, so a successful
 * send changes no state here.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceManager;

public final class ConfigureMSCBroadcastCallback implements RequestCallback {

    public ConfigureMSCBroadcastCallback(ConfigureMSCDeviceManager manager) {
        this.manager = manager;
    }

    final ConfigureMSCDeviceManager manager;

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("ConfigureMSCDeviceManager", "send MSC multi-broadcast failed : "
                + error.toString());
    }

    @Override
    public final void onComplete(Object arg) {

    }
}
