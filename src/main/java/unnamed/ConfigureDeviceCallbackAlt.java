/*
 * Forwards each configuration progress report from the startConfigure call made by
 * DeleteAndConfigureWithDeviceIdTask to that task's listeners. Every onComplete call builds a step
 * map for the status listener, if one was given. The call whose bundle is marked isFinished then
 * delivers the configured device to the map listener. Errors reach only the map listener.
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

final class ConfigureDeviceCallbackAlt implements RequestCallback {

    final DeleteAndConfigureWithDeviceIdTask task;

    ConfigureDeviceCallbackAlt(DeleteAndConfigureWithDeviceIdTask task) {
        this.task = task;
    }

    public final void onError(MSmartError msmartError) {
        StringBuilder stringBuilder = new StringBuilder("configure device failed :");
        LogUtils.e("FamilyDeviceManagerImpl", stringBuilder.append(msmartError.toString()).toString());
        // Only mapListener is told of the failure, and it is used without a null check.
        task.mapListener.onError(msmartError.getErrorCode(), msmartError.getErrorMsg());
    }

    public final void onComplete(Object obj) {
        Bundle bundle = (Bundle) obj;
        int totalStep = bundle.getInt("totalStep");
        int currentStep = bundle.getInt("currentStep");
        String description = bundle.getString("currentStepDescription");
        boolean finished = bundle.getBoolean("isFinished");
        // The step map renames currentStepDescription to description. Reporting step 3 of 4 gives
        // {totalStep=4, currentStep=3, description=...}.
        Map<String, Object> map = new HashMap<>();
        map.put("totalStep", totalStep);
        map.put("currentStep", currentStep);
        map.put("description", description);
        // Without a status listener, no 6005 notice is sent, but the finished check below still
        // runs.
        if (task.statusListener != null) {
            task.statusListener.onNotify(6005, map);
        }
        DataDevice dataDevice = (DataDevice) bundle.getSerializable("device");
        LogUtils.i((new StringBuilder("isFinished ")).append(finished).toString());
        // Non-final reports end here. The final one must carry a device under the device key,
        // because it is converted and passed to mapListener.onComplete.
        if (finished) {
            LogUtils.i("FamilyDeviceManagerImpl", (new StringBuilder("configure success : ")).append(dataDevice.toString()).toString());
            task.mapListener.onComplete(Util.convertDataDeviceToMap(dataDevice, true));
        }
    }
}
