/*
 * Handles the reply to the command that switches the device's Wi-Fi mode in the
 * AddNewDeviceManager flow. The reply Bundle holds a DataMessageAppliances under
 * Code.BUNDLE_KEY_DATA, whose body is read as a DataBodyNetSwitchWifiModeResponse. Mode 2 moves on
 * to CONNECT_ROUTER_AP and any other mode is retried with 4037. Request errors set the step to
 * SWIFT_AP_TO_STA and go to handleFailure.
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
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class SwitchApToStaCallback implements RequestCallback {
    final AddNewDeviceManager manager;

    public SwitchApToStaCallback(AddNewDeviceManager addNewDeviceManager) {
        this.manager = addNewDeviceManager;
    }

    public final void onComplete(Object obj) {
        Bundle bundle = (Bundle) obj;
        DataMessageAppliances ds = (DataMessageAppliances) bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureManager", new StringBuilder("swift ap to sta success : response = ").append(ds.toString()).toString());
        DataBodyNetSwitchWifiModeResponse dataBodyNetSwitchWifiModeResponse = (DataBodyNetSwitchWifiModeResponse) ds.mDataBody;
        // Mode 2: the device has switched to station mode
        if (dataBodyNetSwitchWifiModeResponse.mode == 2) {
            AddNewDeviceManager.notifyStepResult(this.manager);
            // The shared TcpManager is reset, with a null argument, after the step result is
            // reported and before CONNECT_ROUTER_AP is set and run.
            TcpManager.getInstance().reset(null);
            AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.CONNECT_ROUTER_AP);
            AddNewDeviceManager.runCurrentStep(this.manager);
            return;
        }
        LogUtils.e("ConfigureManager", new StringBuilder("write wifi configure failed : mode = ").append(dataBodyNetSwitchWifiModeResponse.mode).toString());
        // Any mode but 2, for example 1 or 3, leads to retryStep with 4037, and this callback
        // leaves the stored step as it is.
        AddNewDeviceManager.retryStep(this.manager, new MSmartError(4037));
    }

    public final void onError(MSmartError mSmartError) {
        LogUtils.e("ConfigureManager", "write deviceId failed");
        // A missing answer is also reported as 4037. It goes through handleFailure, whereas
        // a wrong mode goes through retryStep.
        if (mSmartError.getErrorCode() == 4032) {
            AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.SWIFT_AP_TO_STA);
            AddNewDeviceManager.handleFailure(this.manager, new MSmartError(4037));
            return;
        }
        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.SWIFT_AP_TO_STA);
        // Errors other than 4032 reach handleFailure unchanged.
        AddNewDeviceManager.handleFailure(this.manager, mSmartError);
    }
}
