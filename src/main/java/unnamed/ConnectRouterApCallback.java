/*
 * Receives the outcome of the request that joins the router's access point in the
 * AddJDDeviceManager flow. A success keeps a network detail from the reply and moves on to joining
 * the device's access point, while a failure goes to retry.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddJDDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddJDDeviceStep;

public final class ConnectRouterApCallback implements RequestCallback {
    final AddJDDeviceManager manager;

    public ConnectRouterApCallback(AddJDDeviceManager addJDDeviceManager) {
        this.manager = addJDDeviceManager;
    }

    public final void onComplete(Object obj) {
        Bundle bundle = (Bundle) obj;
        LogUtils.d("AddJDDeviceManager", new StringBuilder("connect router ap success : ").append(bundle.getString("ssid")).toString());
        // The "capabilities" string from the reply Bundle is saved on the manager before progress
        // is reported and before the next step runs. An absent key stores null, as
        // Bundle.getString returns null when there is no mapping.
        AddJDDeviceManager.setCapabilities(this.manager, bundle.getString("capabilities"));
        AddJDDeviceManager.doReportProgress(this.manager);
        AddJDDeviceManager.setStep(this.manager, AddJDDeviceStep.CONNECT_MIDEA_AP);
        AddJDDeviceManager.doProcessStep(this.manager);
    }

    public final void onError(MSmartError mSmartError) {
        LogUtils.e("AddJDDeviceManager", new StringBuilder("connect midea ap failed :").append(mSmartError.toString()).toString());
        // A failure retries through retry with the error unchanged, and the current step
        // is not reset.
        AddJDDeviceManager.retry(this.manager, mSmartError);
    }
}
