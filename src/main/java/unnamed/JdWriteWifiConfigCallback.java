/*
 * Handles the reply to the request that writes the Wi-Fi configuration to the device in the JD
 * add-device flow. On error the step stays at WRITE_WIFI_CONFIGURE and retry is called. On a
 * reply, the body is cast to the Wi-Fi-config response and its result is checked. A result of 0
 * reports progress and moves on to SWIFT_AP_TO_STA, so this callback sits between the device-ID
 * write and the AP-to-STA switch.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddJDDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddJDDeviceStep;

/**
 * 写入Wi-Fi配置信息回调
 */
public final class JdWriteWifiConfigCallback implements RequestCallback {
    final AddJDDeviceManager manager;

    public JdWriteWifiConfigCallback(AddJDDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        LogUtils.e("AddJDDeviceManager", "write wifi configure failed \uff1a" + mSmartError.toString());
        // 4032 is passed to retry as 4035. Both branches repeat WRITE_WIFI_CONFIGURE; only the
        // error handed on differs.
        if (mSmartError.getErrorCode() == 4032) {
            AddJDDeviceManager.setStep(this.manager, AddJDDeviceStep.WRITE_WIFI_CONFIGURE);
            AddJDDeviceManager.retry(this.manager, new MSmartError(4035));
        } else {
            // 再次发送配置Wi-Fi请求
            AddJDDeviceManager.setStep(this.manager, AddJDDeviceStep.WRITE_WIFI_CONFIGURE);
            AddJDDeviceManager.retry(this.manager, mSmartError);
        }
    }

    @Override
    public final void onComplete(Object object) {
        Bundle bundle = (Bundle) object;
        // The message must be stored under Code.BUNDLE_KEY_DATA, because it is logged and
        // dereferenced with no null check.
        DataMessageAppliances response = (DataMessageAppliances) bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("AddJDDeviceManager", "write wifi configure success : response = " + response.toString());
        // Casting mDataBody assumes the device answered with a Wi-Fi-config response. A body of
        // another type throws ClassCastException here and is not caught, unlike in the A0 callback
        // of the MSC flow.
        DataBodyNetConfigWifiResponse body = (DataBodyNetConfigWifiResponse) response.mDataBody;
        // A reply is not enough on its own: only result 0 moves on. Any other result ends the flow
        // with 4036 through doHandleFailure and is not retried.
        if (body.result == 0) {

            // 通知进度变化
            AddJDDeviceManager.doReportProgress(this.manager);

            // 发送切换AP至STA接口请求
            AddJDDeviceManager.setStep(this.manager, AddJDDeviceStep.SWIFT_AP_TO_STA);
            AddJDDeviceManager.doProcessStep(this.manager);
        } else {
            LogUtils.e("AddJDDeviceManager", "write wifi configure failed : result = " + body.result);
            AddJDDeviceManager.doHandleFailure(this.manager, new MSmartError(4036));
        }
    }
}
