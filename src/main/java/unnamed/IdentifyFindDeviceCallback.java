/*
 * Handles router search reports during device identification. When a report holds a device, the
 * device is stored in the manager and a DeviceChannel is built for it and pointed at its IP and
 * port. Progress is then reported and the flow runs WRITE_DEVICE_ID. A search error, or a report
 * with no tries left, goes to retryOrFail at FIND_DEVICE_IN_ROUTER.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyStep;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.ArrayList;

public final class IdentifyFindDeviceCallback implements RequestCallback {

    final IdentifyManager manager;

    public IdentifyFindDeviceCallback(IdentifyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(MSmartError error) {
        BroadcastManager.getInstance().unregisterListener(IdentifyManager.getFindCallback(this.manager));
        LogUtils.e(IdentifyManager.getLogTag(), "find device failed : " + error.toString());
        IdentifyManager.setStep(this.manager, IdentifyStep.FIND_DEVICE_IN_ROUTER);
        IdentifyManager.retryOrFail(this.manager, error);
    }

    @Override
    public void onComplete(Object obj) {
        Bundle bundle = (Bundle) obj;
        ArrayList resultList = (ArrayList) bundle.getSerializable("resultList");
        int remainTimes = bundle.getInt("remainTimes");
        // For example, remainTimes 0 becomes retryOrFail with a new 4033, whereas the subtype
        // lookup's search callback reports failure outright in that case.
        if (remainTimes > 0) {
            // an empty result while retries remain means the search is still running
            if (resultList.size() > 0) {
                // Only the first device in the list is used.
                DataDevice deviceInfo = (DataDevice) resultList.get(0);

                // Unregistering here stops further search reports from reaching this callback once
                // a device is chosen.
                BroadcastManager.getInstance().unregisterListener(IdentifyManager.getFindCallback(this.manager));
                IdentifyManager.setDevice(this.manager, deviceInfo);

                // The channel reads the device through getDevice, so setDevice must run before
                // this line. The manager is passed for both listener arguments.
                DeviceChannel channel = new DeviceChannel(MSmartSDK.getInstance().getAppContext(), IdentifyManager.getDevice(this.manager),
                        this.manager, this.manager);

                IdentifyManager.setChannel(this.manager, channel);

                // The new channel is pointed at the IP and port that the search found.
                IdentifyManager.getChannel(this.manager).updateChannel(IdentifyManager.getDevice(this.manager).getIP(),
                        IdentifyManager.getDevice(this.manager).getPort());

                LogUtils.d(IdentifyManager.getLogTag(), "find device success : " + deviceInfo.toString());

                // Progress is reported once the device is found and its channel is set up.
                IdentifyManager.notifyProgress(this.manager);

                IdentifyManager.setStep(this.manager, IdentifyStep.WRITE_DEVICE_ID);
                IdentifyManager.runStep(this.manager);
            }
        } else {
            IdentifyManager.setStep(this.manager, IdentifyStep.FIND_DEVICE_IN_ROUTER);
            IdentifyManager.retryOrFail(this.manager, new MSmartError(4033));
        }
    }
}
