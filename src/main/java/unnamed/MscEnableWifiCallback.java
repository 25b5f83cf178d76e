/*
 * Handles the result of enabling Wi-Fi in the MSC add-device flow. On success it ignores the
 * result object and moves on to CONNECT_ROUTER_AP. On error it passes the error unchanged to
 * doReportFailure.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceStep;

/**
 * 手机APP打开Wi-Fi回调
 */
public final class MscEnableWifiCallback implements RequestCallback {
    final AddMSCDeviceManager manager;

    public MscEnableWifiCallback(AddMSCDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        LogUtils.e("AddMSCDeviceManager", "enable wifi failed :" + mSmartError.toString());
        // Unlike the A0 and UDP callbacks, this one sets no step before the failure is reported,
        // and it calls doReportFailure rather than doHandleFailure.
        AddMSCDeviceManager.doReportFailure(this.manager, mSmartError);
    }

    @Override
    public final void onComplete(Object object) {
        LogUtils.d("AddMSCDeviceManager", "enable wifi success");
        // 连接路由器Wi-Fi
        AddMSCDeviceManager.setStep(this.manager, AddMSCDeviceStep.CONNECT_ROUTER_AP);
        AddMSCDeviceManager.doProcessStep(this.manager);
    }
}
