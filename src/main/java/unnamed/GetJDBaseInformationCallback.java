/*
 * Processes each round of the broadcast scan for a device's base information in the
 * AddJDDeviceManager flow. Every call brings a Bundle with "resultList" and "remainTimes". The
 * first round that finds any device ends the scan and moves to WRITE_DEVICE_ID. Running out of
 * rounds yields error 4033, and a scan error is passed on unchanged, both with the step set to
 * GET_BASE_INFORMATION.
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

public final class GetJDBaseInformationCallback implements RequestCallback {
    final AddJDDeviceManager manager;

    public GetJDBaseInformationCallback(AddJDDeviceManager addJDDeviceManager) {
        this.manager = addJDDeviceManager;
    }

    public final void onComplete(Object obj) {
        Bundle bundle = (Bundle) obj;
        ArrayList arrayList = (ArrayList) bundle.getSerializable("resultList");
        int i = bundle.getInt("remainTimes");
        // While scans remain, an empty result just waits for the next one
        if (i > 0) {
            if (arrayList.size() > 0) {
                // Only the first entry is used: if a round returns three devices, index 0 becomes
                // the manager's device and the other two are dropped.
                AddJDDeviceManager.setDevice(this.manager, (DataDevice) arrayList.get(0));
                BroadcastManager.getInstance().unregisterListener(AddJDDeviceManager.getBaseInfoListener(this.manager));
                LogUtils.d("AddJDDeviceManager", "getBaseInformation success");
                AddJDDeviceManager.doReportProgress(this.manager);
                AddJDDeviceManager.setStep(this.manager, AddJDDeviceStep.WRITE_DEVICE_ID);
                AddJDDeviceManager.doProcessStep(this.manager);
            }
        } else if (i <= 0) {
            AddJDDeviceManager.setStep(this.manager, AddJDDeviceStep.GET_BASE_INFORMATION);
            AddJDDeviceManager.doHandleFailure(this.manager, new MSmartError(4033));
        }
    }

    public final void onError(MSmartError mSmartError) {
        BroadcastManager.getInstance().unregisterListener(AddJDDeviceManager.getBaseInfoListener(this.manager));
        LogUtils.e("AddJDDeviceManager", new StringBuilder("get base information failed : ").append(mSmartError.toString()).toString());
        AddJDDeviceManager.setStep(this.manager, AddJDDeviceStep.GET_BASE_INFORMATION);
        AddJDDeviceManager.doHandleFailure(this.manager, mSmartError);
    }
}
