/*
 * Matches broadcast search results against the device being added, to learn its address on the
 * router network. Each Bundle carries a device list under resultList and a count under
 * remainTimes. The first entry whose SN equals the manager device's SN supplies the decimal device
 * id, IP and port; the listener from getRouterFindCallback is then removed and the flow moves on
 * to CHANNEL_IS_CREATE. A request error and a finished search both mark FIND_DEVICE_IN_ROUTER as
 * failed.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class FindDeviceInRouterCallback2 implements RequestCallback {
    final AddNewDeviceManager manager;

    public FindDeviceInRouterCallback2(AddNewDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(MSmartError error) {
        BroadcastManager.getInstance().unregisterListener(AddNewDeviceManager.getRouterFindCallback(this.manager));
        LogUtils.e("ConfigureManager", new StringBuilder("find device in router failed : ").append(error.toString()).toString());
        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.FIND_DEVICE_IN_ROUTER);
        AddNewDeviceManager.handleFailure(this.manager, error);
    }

    @Override
    public final void onComplete(Object result) {
        Bundle bundle = (Bundle) result;
        ArrayList<DataDevice> devicelist = (ArrayList) bundle.getSerializable("resultList");
        // While remainTimes is positive, a batch with no match returns quietly and keeps the
        // listener registered for the next batch. At zero the search has run out and fails with
        // 4039, whatever the list holds.
        if (bundle.getInt("remainTimes") > 0) {
            Iterator<DataDevice> it = devicelist.iterator();
            while (true) {
                if (it.hasNext()) {
                    DataDevice device = it.next();
                    // equals is called on the received device's SN, so the manager's device must
                    // already be set, as BaseInformationCallback does, before any results arrive.
                    if (device.getSN().equals(AddNewDeviceManager.getDevice(this.manager).getSN())) {
                        BroadcastManager.getInstance().unregisterListener(AddNewDeviceManager.getRouterFindCallback(this.manager));
                        // Only these three values are copied from the match into the manager's
                        // device; every other field stays as it was.
                        AddNewDeviceManager.getDevice(this.manager).getDeviceEntity().setDevice_id(device.getDecDeviceId());
                        AddNewDeviceManager.getDevice(this.manager).setIP(device.getIP());
                        AddNewDeviceManager.getDevice(this.manager).setPort(device.getPort());
                        LogUtils.d("ConfigureManager", "find device in router success");
                        AddNewDeviceManager.notifyStepResult(this.manager);
                        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.CHANNEL_IS_CREATE);
                        AddNewDeviceManager.runCurrentStep(this.manager);
                        return;
                    }
                } else {
                    return;
                }
            }
        } else {
            LogUtils.d("ConfigureManager", "find device in router 广播扫描超时");
            BroadcastManager.getInstance().unregisterListener(AddNewDeviceManager.getRouterFindCallback(this.manager));
            AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.FIND_DEVICE_IN_ROUTER);
            AddNewDeviceManager.handleFailure(this.manager, new MSmartError(4039));
        }
    }
}
