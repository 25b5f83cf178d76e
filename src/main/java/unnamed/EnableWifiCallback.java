/*
 * Continues the new-device flow after Wi-Fi is switched on. A failure goes to retryStep with the
 * step left unchanged, and a success reports the step and moves on to FIND_ROUTER_AP.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class EnableWifiCallback implements RequestCallback {
    final AddNewDeviceManager manager;

    public EnableWifiCallback(AddNewDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("ConfigureManager", new StringBuilder("enable wifi failed :").append(error.toString()).toString());
        AddNewDeviceManager.retryStep(this.manager, error);
    }

    @Override
    public final void onComplete(Object rst) {
        LogUtils.d("ConfigureManager", "enable wifi success");
        // This runs while the step still names the Wi-Fi step, and setStep must come before
        // runCurrentStep, which starts whichever step is current.
        AddNewDeviceManager.notifyStepResult(this.manager);
        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.FIND_ROUTER_AP);
        AddNewDeviceManager.runCurrentStep(this.manager);
    }
}
