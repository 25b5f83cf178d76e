/*
 * Handles the reply to the A0 information query in the MSC add-device flow. On success it sets the
 * sub-type and protocol version on the manager's device, then moves on to CHANNEL_IS_CREATE. A
 * 4032 error sets both to 0 and still moves on. Other errors, and a reply whose body has an
 * unexpected type, set the step back to GET_AO_INFORMATION and call doHandleFailure.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceStep;

/**
 * 获取A0信息回调
 */
public final class MscGetAoInformationCallback implements RequestCallback {
    final AddMSCDeviceManager manager;

    public MscGetAoInformationCallback(AddMSCDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        LogUtils.e("AddMSCDeviceManager", "get a0 information failed : " + mSmartError.toString());
        // 设备无应答时使用默认值继续
        if (mSmartError.getErrorCode() == 4032) {
            LogUtils.w("AddMSCDeviceManager", "a0 has no response,set value by default(0)");
            AddMSCDeviceManager.getDevice(this.manager).setSubType((short) 0);
            AddMSCDeviceManager.getDevice(this.manager).setProtocolVersion((byte) 0);
            AddMSCDeviceManager.setStep(this.manager, AddMSCDeviceStep.CHANNEL_IS_CREATE);
            AddMSCDeviceManager.doProcessStep(this.manager);
        } else {
            // 再次发送获取A0信息请求
            AddMSCDeviceManager.setStep(this.manager, AddMSCDeviceStep.GET_AO_INFORMATION);
            AddMSCDeviceManager.doHandleFailure(this.manager, mSmartError);
        }

    }

    @Override
    public final void onComplete(Object data) {
        Bundle bundle = (Bundle) data;
        DataMessageAppliances response = (DataMessageAppliances) bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("AddMSCDeviceManager", "get a0 information success : " + "response = " + response.toString());
        try {
            // Only this cast is guarded. A body of another type throws ClassCastException before
            // either setter runs, so nothing is stored on the device.
            DataBodyDevGetInformationResponse content = (DataBodyDevGetInformationResponse) response.mDataBody;
            AddMSCDeviceManager.getDevice(this.manager).setSubType(content.mDeviceSubType);
            // The protocol version is taken from the message itself, not from its body as the
            // sub-type is.
            AddMSCDeviceManager.getDevice(this.manager).setProtocolVersion(response.mDeviceProtocol);

            AddMSCDeviceManager.setStep(this.manager, AddMSCDeviceStep.CHANNEL_IS_CREATE);
            AddMSCDeviceManager.doProcessStep(this.manager);

        } catch (ClassCastException e) {
            LogUtils.e("AddMSCDeviceManager", "getA0Information failed : " + e.toString());
            AddMSCDeviceManager.setStep(this.manager, AddMSCDeviceStep.GET_AO_INFORMATION);
            // A malformed reply is reported as 4032 through doHandleFailure, not through onError.
            // So it does not take the default-value path that onError uses for 4032.
            AddMSCDeviceManager.doHandleFailure(this.manager, new MSmartError(4032));
        }
    }
}
