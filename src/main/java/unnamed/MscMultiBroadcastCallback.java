/*
 * Callback for sending the MSC multicast. It logs failures and does nothing on completion, so
 * neither outcome changes the manager's step or calls into the manager.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceManager;

public final class MscMultiBroadcastCallback implements RequestCallback {
    final AddMSCDeviceManager manager;

    public MscMultiBroadcastCallback(AddMSCDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        LogUtils.e("AddMSCDeviceManager", "send MSC multi-broadcast failed : " + mSmartError.toString());
    }

    @Override
    public final void onComplete(Object object) {
    }
}
