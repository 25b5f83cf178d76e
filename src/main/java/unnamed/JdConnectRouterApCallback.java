/*
 * Handles the result of connecting to the router's Wi-Fi in the JD add-device flow. On success it
 * reads the SSID from the result Bundle for the log, reports progress, and moves the shared
 * AddJDDeviceManager to FIND_DEVICE_IN_ROUTER before running that step. On error it passes the
 * received error to the manager unchanged.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddJDDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddJDDeviceStep;

/**
 * 连接路由器Wi-Fi回调
 */
public final class JdConnectRouterApCallback implements RequestCallback {
    final AddJDDeviceManager manager;

    public JdConnectRouterApCallback(AddJDDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        LogUtils.e("AddJDDeviceManager", "connect router ap failed :" + mSmartError.toString());
        // Unlike the device steps, a failure here is not retried; the error goes straight to
        // doHandleFailure.
        AddJDDeviceManager.doHandleFailure(this.manager, mSmartError);
    }

    @Override
    public final void onComplete(Object object) {
        // The result must be a Bundle. If the "ssid" key is missing, getString gives null, and
        // that null is only logged.
        Bundle bundle = (Bundle) object;
        String ssid = bundle.getString("ssid");

        LogUtils.d("AddJDDeviceManager", "connect router ap success : " + ssid);

        // 通知进度变化
        AddJDDeviceManager.doReportProgress(this.manager);

        AddJDDeviceManager.setStep(this.manager, AddJDDeviceStep.FIND_DEVICE_IN_ROUTER);
        AddJDDeviceManager.doProcessStep(this.manager);
    }
}
