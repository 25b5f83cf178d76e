/*
 * Feeds a router connection result into AddNewDeviceManager's step sequence, where the next step
 * looks for the device on that network.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

/**
 * Result of connecting to the router access point in the new-device flow. Success advances to
 * FIND_DEVICE_IN_ROUTER. Failure retries through retryStep without changing the step.
 */
public final class RouterApConnectedCallback implements RequestCallback {
    final AddNewDeviceManager manager;

    public RouterApConnectedCallback(AddNewDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("ConfigureManager", new StringBuilder("connect router ap failed :").append(error.toString()).toString());
        // The error goes to retryStep unchanged, and notifyStepResult is not called on this path.
        AddNewDeviceManager.retryStep(this.manager, error);
    }

    @Override
    public final void onComplete(Object rst) {
        LogUtils.d("ConfigureManager", new StringBuilder("connect router ap success : ").append(((Bundle) rst).getString("ssid")).toString());
        // This is called while the step is still the connection step. setStep then has to come
        // before runCurrentStep, which starts the step that is now current.
        AddNewDeviceManager.notifyStepResult(this.manager);
        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.FIND_DEVICE_IN_ROUTER);
        AddNewDeviceManager.runCurrentStep(this.manager);
    }
}
