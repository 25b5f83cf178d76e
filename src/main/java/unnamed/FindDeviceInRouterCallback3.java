/*
 * Processes each round of a broadcast scan that looks for the just-configured device once it has
 * joined the router. Each call carries a Bundle with "resultList" and "remainTimes". While rounds
 * remain, the list is searched for the device's serial number, and a match copies the device's
 * network details onto the manager's device and marks the flow finished. When rounds run out, or
 * the scan reports an error, the device-found listener is removed and the failure is handled with
 * the step at FIND_DEVICE_IN_ROUTER.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddJDDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddJDDeviceStep;

import java.util.ArrayList;
import java.util.Iterator;

public final class FindDeviceInRouterCallback3 implements RequestCallback {
    final AddJDDeviceManager manager;

    public FindDeviceInRouterCallback3(AddJDDeviceManager addJDDeviceManager) {
        this.manager = addJDDeviceManager;
    }

    public final void onComplete(Object obj) {
        Bundle bundle = (Bundle) obj;
        ArrayList arrayList = (ArrayList) bundle.getSerializable("resultList");
        // The list is searched only while remainTimes is above zero. With remainTimes 1 a match
        // succeeds, but the call with remainTimes 0 goes straight to failure with 4039 even if its
        // list holds the device.
        if (bundle.getInt("remainTimes") > 0) {
            // Look for the configured device by its serial number
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                DataDevice dataDevice = (DataDevice) it.next();
                // On a match the listener is unregistered before the scanned entry's decoded
                // device ID, IP, port, identification timeout and identification type are copied
                // onto the manager's device.
                if (dataDevice.getSN().equals(AddJDDeviceManager.getDevice(this.manager).getSN())) {
                    BroadcastManager.getInstance().unregisterListener(AddJDDeviceManager.getDeviceFoundListener(this.manager));
                    AddJDDeviceManager.getDevice(this.manager).getDeviceEntity().setDevice_id(dataDevice.getDecDeviceId());
                    AddJDDeviceManager.getDevice(this.manager).setIP(dataDevice.getIP());
                    AddJDDeviceManager.getDevice(this.manager).setPort(dataDevice.getPort());
                    AddJDDeviceManager.getDevice(this.manager).setIdentificationTimeOut(dataDevice.getIdentificationTimeOut());
                    AddJDDeviceManager.getDevice(this.manager).setIdentificationType(dataDevice.getIdentificationType());
                    LogUtils.d("AddJDDeviceManager", "find device in router success");
                    // markFinished runs before doReportProgress. This callback does
                    // not set or run a next step itself.
                    AddJDDeviceManager.markFinished(this.manager);
                    AddJDDeviceManager.doReportProgress(this.manager);
                    return;
                }
            }
            // No match in this round: the listener stays registered and nothing else happens until
            // the next round arrives.
            return;
        }
        LogUtils.d("AddJDDeviceManager", "find device in router 广播扫描超时");
        BroadcastManager.getInstance().unregisterListener(AddJDDeviceManager.getDeviceFoundListener(this.manager));
        AddJDDeviceManager.setStep(this.manager, AddJDDeviceStep.FIND_DEVICE_IN_ROUTER);
        AddJDDeviceManager.doHandleFailure(this.manager, new MSmartError(4039));
    }

    public final void onError(MSmartError mSmartError) {
        BroadcastManager.getInstance().unregisterListener(AddJDDeviceManager.getDeviceFoundListener(this.manager));
        LogUtils.e("AddJDDeviceManager", new StringBuilder("find device in router failed : ").append(mSmartError.toString()).toString());
        AddJDDeviceManager.setStep(this.manager, AddJDDeviceStep.FIND_DEVICE_IN_ROUTER);
        AddJDDeviceManager.doHandleFailure(this.manager, mSmartError);
    }
}
