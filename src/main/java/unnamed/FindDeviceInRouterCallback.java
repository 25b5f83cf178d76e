/*
 * Handles each result of searching the router's network for a configured device and drives
 * AddConfiguredDeviceManager's state machine. A result with retries left either moves on to
 * writing the device id when the SSID matches, or waits for the next result. Running out of
 * retries, a search error, or a device that needs identification resets the manager with an error.
 * Every exit that ends the search first unregisters the manager's device callback from
 * BroadcastManager.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.AddConfiguredDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.AddConfiguredDeviceStep;

import java.util.ArrayList;

public final class FindDeviceInRouterCallback implements RequestCallback {

    final AddConfiguredDeviceManager manager;

    public FindDeviceInRouterCallback(AddConfiguredDeviceManager manager) {
        this.manager = manager;
    }

    public final void onError(MSmartError msmartError) {
        // The listener is removed before the reset, so no further search results arrive for a
        // manager that has already failed.
        BroadcastManager.getInstance().unregisterListener(AddConfiguredDeviceManager.getDeviceCallback(manager));
        StringBuilder stringbuilder = new StringBuilder("find device in router failed : ");
        LogUtils.e("AddConfiguredManager", stringbuilder.append(msmartError.toString()).toString());
        AddConfiguredDeviceManager.resetWithError(manager, msmartError);
    }

    public final void onComplete(Object obj) {
        Bundle bundle = (Bundle) obj;
        ArrayList<DataDevice> deviceList = (ArrayList<DataDevice>) bundle.getSerializable("resultList");
        // With retries left and no SSID match, the code falls through to the return below and the
        // broadcast listener stays registered; for example, remainTimes 3 waits for the next
        // round. When remainTimes is 0, the code jumps to the timeout branch.
        if (bundle.getInt("remainTimes") > 0) {
            for (DataDevice dataDevice : deviceList) {
                // This is an exact, case-sensitive comparison with the SSID the manager is looking
                // for.
                if (dataDevice.getSSID().equals(AddConfiguredDeviceManager.getSsid(manager))) {
                    BroadcastManager.getInstance().unregisterListener(AddConfiguredDeviceManager.getDeviceCallback(manager));
                    AddConfiguredDeviceManager.setDevice(manager, dataDevice);
                    StringBuilder stringbuilder = new StringBuilder("find device in router success : ");
                    LogUtils.d("AddConfiguredManager", stringbuilder.append(dataDevice.toString()).toString());
                    // Only an identification timeout of zero moves on. The step is set to
                    // WRITE_DEVICE_ID before runStateMachine, so the machine runs that step. Any
                    // other value resets the manager with error 4070.
                    if (dataDevice.getIdentificationTimeOut() == 0) {
                        AddConfiguredDeviceManager.setStep(manager, AddConfiguredDeviceStep.WRITE_DEVICE_ID);
                        AddConfiguredDeviceManager.runStateMachine(manager);
                        return;
                    }
                    LogUtils.e("AddConfiguredManager", "need identification");
                    AddConfiguredDeviceManager.resetWithError(manager, new MSmartError(4070));
                    return;
                }
            }
            return;
        }
        // no retries left: give up searching
        BroadcastManager.getInstance().unregisterListener(AddConfiguredDeviceManager.getDeviceCallback(manager));
        LogUtils.e("AddConfiguredManager", "find device in router timeout ");
        AddConfiguredDeviceManager.resetWithError(manager, new MSmartError(4039));
    }

}
