/*
 * Handles the results of the base-information broadcast search in the new-device flow. Each result
 * arrives as a Bundle holding a device list under resultList and a count under remainTimes. On
 * success the first device becomes the manager's device, the listener from getBaseInfoCallback is
 * removed and the flow moves on to WRITE_DEVICE_ID.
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

public final class BaseInformationCallback implements RequestCallback {
    final AddNewDeviceManager manager;

    public BaseInformationCallback(AddNewDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(MSmartError error) {
        BroadcastManager.getInstance().unregisterListener(AddNewDeviceManager.getBaseInfoCallback(this.manager));
        LogUtils.e("ConfigureManager", new StringBuilder("get base information failed : ").append(error.toString()).toString());
        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.GET_BASE_INFORMATION);
        AddNewDeviceManager.handleFailure(this.manager, error);
    }

    @Override
    public final void onComplete(Object result) {
        Bundle bundle = (Bundle) result;
        ArrayList<DataDevice> baseInformationList = (ArrayList) bundle.getSerializable("resultList");
        // A positive remainTimes means the search is still running: a batch with devices ends it,
        // and an empty batch returns and waits for the next one. At zero even a non-empty list
        // fails with 4033; for example, remainTimes 0 with one device still fails.
        if (bundle.getInt("remainTimes") > 0) {
            if (baseInformationList.size() > 0) {
                // Only the first device of the batch is kept, and any others are ignored.
                AddNewDeviceManager.setDevice(this.manager, baseInformationList.get(0));
                BroadcastManager.getInstance().unregisterListener(AddNewDeviceManager.getBaseInfoCallback(this.manager));
                LogUtils.d("ConfigureManager", "getBaseInformation success");
                AddNewDeviceManager.notifyStepResult(this.manager);
                AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.WRITE_DEVICE_ID);
                AddNewDeviceManager.runCurrentStep(this.manager);
                return;
            }
            return;
        }
        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.GET_BASE_INFORMATION);
        AddNewDeviceManager.handleFailure(this.manager, new MSmartError(4033));
    }
}
