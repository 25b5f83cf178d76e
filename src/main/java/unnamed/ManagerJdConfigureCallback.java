/*
 * Turns progress reports from a JD configure run into listener calls for a
 * StatusDeleteAndConfigureTask, through that task's statusListener and mapListener fields. Each
 * onComplete reads totalStep, currentStep, currentStepDescription and isFinished from the Bundle.
 * It forwards the first three as a map under code 6005 when a status listener exists. On the
 * finishing report it passes the device, converted by Util.convertScanDeviceResultToMap, to the
 * map listener. Errors are logged and forwarded to the map listener.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.HashMap;
import java.util.Map;

final class ManagerJdConfigureCallback implements RequestCallback {
    final StatusDeleteAndConfigureTask task;

    ManagerJdConfigureCallback(StatusDeleteAndConfigureTask statusDeleteAndConfigureTask) {
        this.task = statusDeleteAndConfigureTask;
    }

    @Override
    public final void onComplete(Object obj) {
        Bundle bundle = (Bundle) obj;
        int totalStep = bundle.getInt("totalStep");
        int currentStep = bundle.getInt("currentStep");
        String description = bundle.getString("currentStepDescription");
        boolean isFinished = bundle.getBoolean("isFinished");
        // The description arrives under currentStepDescription but is sent as description; for
        // example, step 3 of 4 yields {totalStep=4, currentStep=3, description=...}.
        Map map = new HashMap<>();
        map.put("totalStep", totalStep);
        map.put("currentStep", currentStep);
        map.put("description", description);
        // Progress is sent only when the task has a status listener; the final result does not
        // depend on it.
        if (this.task.statusListener != null) {
            this.task.statusListener.onNotify(6005, map);
        }
        DataDevice device = (DataDevice) bundle.getSerializable("device");
        // Intermediate reports only update progress; the map listener is completed on the report
        // whose isFinished is true.
        if (isFinished) {
            LogUtils.i("FamilyDeviceManagerImpl", new StringBuilder("configure JD device success : ").append(device.toString()).toString());
            this.task.mapListener.onComplete(Util.convertScanDeviceResultToMap(device, true));
        }
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        LogUtils.e("FamilyDeviceManagerImpl", new StringBuilder("configure Jd device failed :").append(mSmartError.toString()).toString());
        // Failure goes to the same map listener that would have received the device map.
        this.task.mapListener.onError(mSmartError.getErrorCode(), mSmartError.getErrorMsg());
    }
}
