/*
 * Receives the outcome of the request that joins the device's own access point in the
 * AddJDDeviceManager flow, working only through the manager's static helpers. On success it
 * reports progress, stores the next step, and only then calls doProcessStep, so the step held by
 * the manager at that call is the new one. The reply must be a Bundle, and its "ssid" entry is
 * read only for the log line.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddJDDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddJDDeviceStep;

/**
 * After CONNECT_MIDEA_AP succeeds, the flow goes on to GET_BASE_INFORMATION. Errors are passed to
 * retry unchanged, with the step left as it is.
 */
public final class ConnectMideaApCallback implements RequestCallback {
    final AddJDDeviceManager manager;

    public ConnectMideaApCallback(AddJDDeviceManager addJDDeviceManager) {
        this.manager = addJDDeviceManager;
    }

    public final void onComplete(Object obj) {
        LogUtils.d("AddJDDeviceManager", new StringBuilder("connect midea ap success : ").append(((Bundle) obj).getString("ssid")).toString());
        AddJDDeviceManager.doReportProgress(this.manager);
        AddJDDeviceManager.setStep(this.manager, AddJDDeviceStep.GET_BASE_INFORMATION);
        AddJDDeviceManager.doProcessStep(this.manager);
    }

    public final void onError(MSmartError mSmartError) {
        LogUtils.e("AddJDDeviceManager", new StringBuilder("connect midea ap failed :").append(mSmartError.toString()).toString());
        AddJDDeviceManager.retry(this.manager, mSmartError);
    }
}
