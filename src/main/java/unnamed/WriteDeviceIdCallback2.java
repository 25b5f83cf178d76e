/*
 * Handles the reply to the command that writes a device ID in the AddNewDeviceManager flow. On
 * success, the ID found in the reply message is kept on the manager's device and the flow moves to
 * GET_AO_INFORMATION. On error, both branches set GET_BASE_INFORMATION as the step and call
 * handleFailure. A 4032 is replaced by 4034, and any other error is passed on unchanged.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class WriteDeviceIdCallback2 implements RequestCallback {
    final AddNewDeviceManager manager;

    public WriteDeviceIdCallback2(AddNewDeviceManager addNewDeviceManager) {
        this.manager = addNewDeviceManager;
    }

    public final void onComplete(Object obj) {
        Bundle bundle = (Bundle) obj;
        // The reply Bundle carries a DataMessageAppliances under Code.BUNDLE_KEY_DATA, and its
        // mDeviceID field is both logged and stored.
        DataMessageAppliances ds = (DataMessageAppliances) bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureManager", new StringBuilder("write deviceID success : deviceID=").append(ds.mDeviceID).append("\nresponse = ").append(ds.toString()).toString());
        // The ID is taken from the device's reply and stored before notifyStepResult runs.
        // The step is then set before runCurrentStep starts it.
        AddNewDeviceManager.getDevice(this.manager).setDeviceId(ds.mDeviceID);
        AddNewDeviceManager.notifyStepResult(this.manager);
        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.GET_AO_INFORMATION);
        AddNewDeviceManager.runCurrentStep(this.manager);
    }

    public final void onError(MSmartError mSmartError) {
        LogUtils.e("ConfigureManager", new StringBuilder("write deviceId failed : ").append(mSmartError.toString()).toString());
        // 4032: the device did not answer
        if (mSmartError.getErrorCode() == 4032) {
            AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.GET_BASE_INFORMATION);
            AddNewDeviceManager.handleFailure(this.manager, new MSmartError(4034));
            return;
        }
        // Any code other than 4032 reaches handleFailure as received, so handleFailure gets the
        // original error object.
        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.GET_BASE_INFORMATION);
        AddNewDeviceManager.handleFailure(this.manager, mSmartError);
    }
}
