/*
 * Handles the reply to the write-device-ID request in the JD add-device flow. On success it stores
 * the returned device ID on the manager's device, reports progress and moves on to
 * WRITE_WIFI_CONFIGURE. On any error the step is set to GET_BASE_INFORMATION before retry is
 * called, not back to this write.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddJDDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddJDDeviceStep;

/**
 * 写入设备ID请求回调
 */
public final class JdWriteDeviceIdCallback implements RequestCallback {
    final AddJDDeviceManager manager;

    public JdWriteDeviceIdCallback(AddJDDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        LogUtils.e("AddJDDeviceManager", "write deviceId failed : " + mSmartError.toString());
        // 4032: 设备无应答
        if (mSmartError.getErrorCode() == 4032) {
            // On 4032 the flow goes back to GET_BASE_INFORMATION, not to this write, and retry
            // gets 4034 instead of the received error.
            AddJDDeviceManager.setStep(this.manager, AddJDDeviceStep.GET_BASE_INFORMATION);
            AddJDDeviceManager.retry(this.manager, new MSmartError(4034));
        } else {
            // The non-4032 branch also resets to GET_BASE_INFORMATION. The only difference is the
            // error handed to retry: here it is the received one rather than 4034.
            AddJDDeviceManager.setStep(this.manager, AddJDDeviceStep.GET_BASE_INFORMATION);
            AddJDDeviceManager.retry(this.manager, mSmartError);
        }
    }

    @Override
    public final void onComplete(Object object) {
        Bundle bundle = (Bundle) object;
        DataMessageAppliances response = (DataMessageAppliances) bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        StringBuilder sb = new StringBuilder();
        sb.append("write deviceID success : ");
        sb.append("devsiceID=" + response.mDeviceID);
        sb.append("\n");
        sb.append("response = " + response.toString());
        LogUtils.d("AddJDDeviceManager", sb.toString());

        // The ID is set on the manager's device before doProcessStep runs, so the device already
        // carries it when WRITE_WIFI_CONFIGURE is processed.
        AddJDDeviceManager.getDevice(this.manager).setDeviceId(response.mDeviceID);

        // 通知进度变化
        AddJDDeviceManager.doReportProgress(this.manager);

        // 发送配置Wi-Fi请求
        AddJDDeviceManager.setStep(this.manager, AddJDDeviceStep.WRITE_WIFI_CONFIGURE);
        AddJDDeviceManager.doProcessStep(this.manager);
    }
}
