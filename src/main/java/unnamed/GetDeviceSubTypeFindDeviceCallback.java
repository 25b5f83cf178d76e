/*
 * Handles router search reports during the subtype lookup. Each report carries a result list and a
 * count of remaining tries. The first device found is stored in the manager, and the flow moves on
 * to WRITE_DEVICE_ID. A search error or an exhausted count ends the search. In each ending branch,
 * the find listener is unregistered from BroadcastManager first.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.GetDeviceSubTypeManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.GetDeviceSubTypeStep;

import java.util.ArrayList;

public final class GetDeviceSubTypeFindDeviceCallback implements RequestCallback {

    final GetDeviceSubTypeManager manager;

    public GetDeviceSubTypeFindDeviceCallback(GetDeviceSubTypeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(MSmartError error) {
        BroadcastManager.getInstance().unregisterListener(GetDeviceSubTypeManager.getFindListener(this.manager));
        LogUtils.e("GetDeviceSubTypeManager", "find device failed : " + error.toString());
        // The failing step is recorded before retryOrFail is called.
        GetDeviceSubTypeManager.setStep(this.manager, GetDeviceSubTypeStep.FIND_DEVICE_IN_ROUTER);
        GetDeviceSubTypeManager.retryOrFail(this.manager, error);
    }

    @Override
    public void onComplete(Object obj) {
        Bundle bundle = (Bundle) obj;
        ArrayList resultList = (ArrayList) bundle.getSerializable("resultList");
        int remainTimes = bundle.getInt("remainTimes");
        // For example, remainTimes 2 with an empty list does nothing and waits for the next
        // report. remainTimes 0 fails with 4039 even if that last report held a device.
        if (remainTimes > 0) {
            // an empty result while retries remain means the search is still running
            if (resultList.size() > 0) {
                // Only the first entry is used, and any further devices in the list are ignored.
                DataDevice deviceInfo = (DataDevice) resultList.get(0);
                GetDeviceSubTypeManager.setDevice(this.manager, deviceInfo);
                BroadcastManager.getInstance().unregisterListener(GetDeviceSubTypeManager.getFindListener(this.manager));
                LogUtils.d("GetDeviceSubTypeManager", "find device success");
                GetDeviceSubTypeManager.setStep(this.manager, GetDeviceSubTypeStep.WRITE_DEVICE_ID);
                GetDeviceSubTypeManager.runCurrentStep(this.manager);
            }
        } else {
            BroadcastManager.getInstance().unregisterListener(GetDeviceSubTypeManager.getFindListener(this.manager));
            LogUtils.e("GetDeviceSubTypeManager", "find device in router timeout ");
            // Unlike onError, running out of tries goes straight to reportFailure and not through
            // retryOrFail.
            GetDeviceSubTypeManager.reportFailure(this.manager, new MSmartError(4039));
        }
    }
}
