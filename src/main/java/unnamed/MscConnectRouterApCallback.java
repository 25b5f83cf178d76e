/*
 * Handles the result of connecting to the router's Wi-Fi in the MSC add-device flow. On success it
 * reads the "ssid" and "capabilities" strings from the result Bundle, stores the capabilities on
 * the AddMSCDeviceManager and moves on to MSC_MULTI_BROADCAST. On error it passes the received
 * error to doReportFailure.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceStep;

/**
 * 连接路由器Wi-Fi回调
 */
public final class MscConnectRouterApCallback implements RequestCallback {
    final AddMSCDeviceManager manager;

    public MscConnectRouterApCallback(AddMSCDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        LogUtils.e("AddMSCDeviceManager", "connect router ap failed :" + mSmartError.toString());
        // A failed connection is not retried; the error goes straight to doReportFailure.
        AddMSCDeviceManager.doReportFailure(this.manager, mSmartError);
    }

    @Override
    public final void onComplete(Object object) {
        Bundle connectRouterApsuccessbundle = (Bundle) object;
        String ssid = connectRouterApsuccessbundle.getString("ssid");

        String capabilities = connectRouterApsuccessbundle.getString("capabilities");

        LogUtils.d("AddMSCDeviceManager", "connect router ap success : " + ssid);

        // The capabilities are saved before the step changes, so they are already set when
        // MSC_MULTI_BROADCAST is processed. If the key is missing, null is stored.
        AddMSCDeviceManager.setCapabilities(this.manager, capabilities);

        // 发送MSC多播
        AddMSCDeviceManager.setStep(this.manager, AddMSCDeviceStep.MSC_MULTI_BROADCAST);
        AddMSCDeviceManager.doProcessStep(this.manager);
    }
}
