/*
 * Handles each UDP-response result in the MSC add-device flow and picks the device to configure.
 * The Bundle carries a device list under "resultList" and an int under "remainTimes". If
 * remainTimes is positive and the list is non-empty, the first device is kept, the listener is
 * unregistered and the flow goes to WRITE_DEVICE_ID, unless an identification timeout is set.
 * Errors, and a remainTimes of zero or less, set GET_UDP_RESPONSE and call doHandleFailure.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceStep;

import java.util.ArrayList;
import java.util.List;

public final class MscGetUdpResponseCallback implements RequestCallback {
    final AddMSCDeviceManager manager;

    public MscGetUdpResponseCallback(AddMSCDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        // The UDP listener is unregistered before the error is logged and passed on. The success
        // path also unregisters it, but only once a device is found.
        BroadcastManager.getInstance().unregisterListener(AddMSCDeviceManager.getUdpResponseListener(this.manager));
        StringBuilder sb = new StringBuilder();
        sb.append("get UDP response errror! ");
        sb.append(" errorMsg= ");
        sb.append(mSmartError.getErrorMsg());
        sb.append(",errorCode =");
        sb.append(mSmartError.getErrorCode());
        LogUtils.d("AddMSCDeviceManager", sb.toString());
        AddMSCDeviceManager.setStep(this.manager, AddMSCDeviceStep.GET_UDP_RESPONSE);
        AddMSCDeviceManager.doHandleFailure(this.manager, mSmartError);
    }

    @Override
    public final void onComplete(Object object) {
        Bundle bundle = (Bundle) object;
        List<DataDevice> devicelist = (ArrayList) bundle.getSerializable("resultList");
        int remainTimes = bundle.getInt("remainTimes");
        // A remainTimes of 0 or less sends 4069 to doHandleFailure. If remainTimes is positive but
        // the list is empty, nothing is done and the listener stays registered.
        if (remainTimes > 0) {
            if (devicelist.size() > 0) {
                // Only the first entry is used. For example, if three devices reply, entries 1 and
                // 2 are ignored.
                AddMSCDeviceManager.setDevice(this.manager, devicelist.get(0));
                BroadcastManager.getInstance().unregisterListener(AddMSCDeviceManager.getUdpResponseListener(this.manager));
                LogUtils.d("AddMSCDeviceManager", "get UDP response success!");
                // Only an identification timeout of 0 moves on. Any other value ends with 4070
                // through doReportFailure, by which point the device is already set and the
                // listener already unregistered.
                if (AddMSCDeviceManager.getDevice(this.manager).getIdentificationTimeOut() == 0x0) {
                    // 写入设备ID
                    AddMSCDeviceManager.setStep(this.manager, AddMSCDeviceStep.WRITE_DEVICE_ID);
                    AddMSCDeviceManager.doProcessStep(this.manager);
                    return;
                }
                LogUtils.e("AddMSCDeviceManager", "need identification");
                AddMSCDeviceManager.doReportFailure(this.manager, new MSmartError(4070));
                return;
            }
        } else {
            LogUtils.d("AddMSCDeviceManager", "get UDP response timeout!");
            AddMSCDeviceManager.setStep(this.manager, AddMSCDeviceStep.GET_UDP_RESPONSE);
            AddMSCDeviceManager.doHandleFailure(this.manager, new MSmartError(4069));
        }
    }
}
