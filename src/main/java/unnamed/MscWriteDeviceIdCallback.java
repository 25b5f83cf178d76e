/*
 * Handles the reply to the write-device-ID request in the MSC add-device flow. On success it
 * stores the returned ID on the manager's device and moves on to GET_AO_INFORMATION. Any error,
 * whatever its code, sets the step back to GET_UDP_RESPONSE and reports 4034 through
 * doHandleFailure, so the received error appears only in the log.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceStep;

/**
 * 写入设备ID请求回调
 */
public final class MscWriteDeviceIdCallback implements RequestCallback {
    final AddMSCDeviceManager manager;

    public MscWriteDeviceIdCallback(AddMSCDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        LogUtils.e("AddMSCDeviceManager", "write deviceId failed : " + mSmartError.toString());

        // The JD flow passes the received error on for codes other than 4032, but here every error
        // becomes 4034.
        AddMSCDeviceManager.setStep(this.manager, AddMSCDeviceStep.GET_UDP_RESPONSE);
        AddMSCDeviceManager.doHandleFailure(this.manager, new MSmartError(4034));
    }

    @Override
    public final void onComplete(Object data) {
        Bundle bundle = (Bundle) data;
        DataMessageAppliances response = (DataMessageAppliances) bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        StringBuilder sb = new StringBuilder();
        sb.append("write deviceID success : ");
        sb.append("deviceID=" + response.mDeviceID);
        sb.append("\n");
        sb.append("response = " + response.toString());
        LogUtils.d("AddMSCDeviceManager", sb.toString());
        // The ID is set before GET_AO_INFORMATION is processed, so the device already carries it
        // when the A0 step runs.
        AddMSCDeviceManager.getDevice(this.manager).setDeviceId(response.mDeviceID);

        // 获取A0信息
        AddMSCDeviceManager.setStep(this.manager, AddMSCDeviceStep.GET_AO_INFORMATION);
        AddMSCDeviceManager.doProcessStep(this.manager);
    }
}
