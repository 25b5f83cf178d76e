/*
 * Handles the reply to the request that switches the device from AP to STA mode in the JD
 * add-device flow. On error the step is set back to SWIFT_AP_TO_STA and retry is called, with 4032
 * turned into 4037. On a reply, the message is read from the Bundle under Code.BUNDLE_KEY_DATA and
 * its body is cast to the switch-mode response. When the mode is 2, it reports progress, resets
 * the TcpManager connection and moves on to CONNECT_ROUTER_AP.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddJDDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddJDDeviceStep;

/**
 * 切换AP至STA回调
 */
public final class JdSwitchApToStaCallback implements RequestCallback {
    final AddJDDeviceManager manager;

    public JdSwitchApToStaCallback(AddJDDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        LogUtils.e("AddJDDeviceManager", "swift ap to sta failed");
        // 4032 is passed to retry as 4037, the same code used below when the reply reports the
        // wrong mode.
        if (mSmartError.getErrorCode() == 4032) {
            AddJDDeviceManager.setStep(this.manager, AddJDDeviceStep.SWIFT_AP_TO_STA);
            AddJDDeviceManager.retry(this.manager, new MSmartError(4037));
        } else {
            // 再次发送切换AP至STA接口请求
            AddJDDeviceManager.setStep(this.manager, AddJDDeviceStep.SWIFT_AP_TO_STA);
            AddJDDeviceManager.retry(this.manager, mSmartError);
        }
    }

    @Override
    public final void onComplete(Object object) {
        Bundle bundle = (Bundle) object;
        // The Bundle must carry the message under Code.BUNDLE_KEY_DATA, because the log line below
        // calls toString on it with no null check.
        DataMessageAppliances response = (DataMessageAppliances) bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("AddJDDeviceManager", "swift ap to sta success : response = " + response.toString());
        // The cast assumes the body is a switch-mode response. A body of any other type throws
        // ClassCastException, and this method does not catch it.
        DataBodyNetSwitchWifiModeResponse body = (DataBodyNetSwitchWifiModeResponse) response.mDataBody;
        // Only mode 2 counts as success. Any other mode ends the flow with 4037 through doHandleFailure,
        // with no retry.
        if (body.mode == 2) {
            // 通知进度变化
            AddJDDeviceManager.doReportProgress(this.manager);

            // 重置TCP连接
            TcpManager.getInstance().reset(null);

            // 连接路由器Wi-Fi
            AddJDDeviceManager.setStep(this.manager, AddJDDeviceStep.CONNECT_ROUTER_AP);
            AddJDDeviceManager.doProcessStep(this.manager);
        } else {
            LogUtils.e("AddJDDeviceManager", "swift ap to sta  : mode = " + body.mode);
            AddJDDeviceManager.doHandleFailure(this.manager, new MSmartError(4037));
        }
    }
}
