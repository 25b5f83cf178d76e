/*
 * Turns progress reports from the configure manager into listener calls for a ReconfigureTask.
 * Each onComplete copies totalStep, currentStep and the step description into a map. It sends that
 * map under code 6005 to the task's status listener if there is one, and logs the finished flag.
 * On the finishing report it converts the device with Util.convertDataDeviceToMap and passes the
 * result to the map listener. Errors are logged and forwarded to the map listener.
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

final class ReconfigureProgressCallback implements RequestCallback {
    final ReconfigureTask task;

    ReconfigureProgressCallback(ReconfigureTask reconfigureTask) {
        this.task = reconfigureTask;
    }

    @Override
    public final void onComplete(Object obj) {
        Bundle bundle = (Bundle) obj;
        int totalStep = bundle.getInt("totalStep");
        int currentStep = bundle.getInt("currentStep");
        String description = bundle.getString("currentStepDescription");
        boolean isFinished = bundle.getBoolean("isFinished");
        // currentStepDescription is sent as description; for example, currentStep 1 of totalStep 3
        // gives {totalStep=3, currentStep=1, description=...}.
        Map map = new HashMap<>();
        map.put("totalStep", totalStep);
        map.put("currentStep", currentStep);
        map.put("description", description);
        // statusListener is optional; without it only the final result is delivered.
        if (this.task.statusListener != null) {
            this.task.statusListener.onNotify(6005, map);
        }
        DataDevice device = (DataDevice) bundle.getSerializable("device");
        // The finished flag is logged on every report, not just the last one.
        LogUtils.i(new StringBuilder("isFinished ").append(isFinished).toString());
        if (isFinished) {
            LogUtils.i("FamilyDeviceManagerImpl", new StringBuilder("configure success : ").append(device.toString()).toString());
            // Unlike the JD callbacks, this uses Util.convertDataDeviceToMap rather than
            // convertScanDeviceResultToMap.
            this.task.mapListener.onComplete(Util.convertDataDeviceToMap(device, true));
        }
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        LogUtils.e("FamilyDeviceManagerImpl", new StringBuilder("configure device failed :").append(mSmartError.toString()).toString());
        this.task.mapListener.onError(mSmartError.getErrorCode(), mSmartError.getErrorMsg());
    }
}
