/*
 * Handles a result carrying an SSID and capabilities in the new-device flow. On success it logs
 * both values, keeps the capabilities on the manager and starts the next access point connection
 * step. On error it calls retryStep with the step unchanged.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class MideaApCapabilitiesCallback implements RequestCallback {
    final AddNewDeviceManager manager;

    public MideaApCapabilitiesCallback(AddNewDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("ConfigureManager", new StringBuilder("connect midea ap failed :").append(error.toString()).toString());
        // No setStep comes before this call, so the step stays as it was when retryStep runs.
        AddNewDeviceManager.retryStep(this.manager, error);
    }

    @Override
    public final void onComplete(Object rst) {
        Bundle bundle = (Bundle) rst;
        LogUtils.d("ConfigureManager", new StringBuilder("connect router ap success : ssid = ").append(bundle.getString("ssid")).append(", capabilities = ").append(bundle.getString("capabilities")).toString());
        // Stored before runCurrentStep, so CONNECT_MIDEA_AP starts with it already set. The
        // value is null if the Bundle lacks the key.
        AddNewDeviceManager.setRouterCapabilities(this.manager, bundle.getString("capabilities"));
        AddNewDeviceManager.notifyStepResult(this.manager);
        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.CONNECT_MIDEA_AP);
        AddNewDeviceManager.runCurrentStep(this.manager);
    }
}
