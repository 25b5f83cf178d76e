/*
 * Advances the new-device flow once an access point connection succeeds: it logs the SSID, reports
 * the finished step and starts GET_BASE_INFORMATION. A failure goes to retryStep without changing
 * the step.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class MideaApConnectedCallback implements RequestCallback {
    final AddNewDeviceManager manager;

    public MideaApConnectedCallback(AddNewDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("ConfigureManager", new StringBuilder("connect midea ap failed :").append(error.toString()).toString());
        AddNewDeviceManager.retryStep(this.manager, error);
    }

    @Override
    public final void onComplete(Object rst) {
        // rst is cast to Bundle only for this log line, and the SSID is not stored anywhere.
        LogUtils.d("ConfigureManager", new StringBuilder("connect midea ap success : ").append(((Bundle) rst).getString("ssid")).toString());
        AddNewDeviceManager.notifyStepResult(this.manager);
        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.GET_BASE_INFORMATION);
        AddNewDeviceManager.runCurrentStep(this.manager);
    }
}
