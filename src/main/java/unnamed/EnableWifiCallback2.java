package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddJDDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddJDDeviceStep;

/**
 * Success moves on to FIND_ROUTER_AP. A failure goes to retry with the original error
 * and leaves the current step unchanged, unlike the scan callbacks, which reset the step.
 */
public final class EnableWifiCallback2 implements RequestCallback {
    final AddJDDeviceManager manager;

    public EnableWifiCallback2(AddJDDeviceManager addJDDeviceManager) {
        this.manager = addJDDeviceManager;
    }

    public final void onComplete(Object obj) {
        LogUtils.d("AddJDDeviceManager", "enable wifi success");
        AddJDDeviceManager.doReportProgress(this.manager);
        AddJDDeviceManager.setStep(this.manager, AddJDDeviceStep.FIND_ROUTER_AP);
        AddJDDeviceManager.doProcessStep(this.manager);
    }

    public final void onError(MSmartError mSmartError) {
        LogUtils.e("AddJDDeviceManager", new StringBuilder("enable wifi failed :").append(mSmartError.toString()).toString());
        AddJDDeviceManager.retry(this.manager, mSmartError);
    }
}
