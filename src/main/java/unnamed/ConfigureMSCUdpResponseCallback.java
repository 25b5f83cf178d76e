/*
 * Receives results of the UDP broadcast search in the ConfigureMSCDeviceManager flow as a Bundle
 * holding a device list and a remaining-attempts count. The first device found becomes the
 * manager's device, and the listener from getBaseInfoCallBack is unregistered. The flow then moves
 * to WRITE_DEVICE_ID unless the device reports a non-zero identification timeout. Errors
 * unregister the listener and rerun GET_UDP_RESPONSE. Running out of attempts reruns it with 4069.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceStep;

import java.util.ArrayList;

public final class ConfigureMSCUdpResponseCallback implements RequestCallback {

    public ConfigureMSCUdpResponseCallback(ConfigureMSCDeviceManager manager) {
        this.manager = manager;
    }

    final ConfigureMSCDeviceManager manager;

    @Override
    public final void onError(MSmartError error) {
        // The listener is removed, GET_UDP_RESPONSE is set, and the error reaches retry unchanged.
        BroadcastManager.getInstance().unregisterListener(ConfigureMSCDeviceManager.getBaseInfoCallBack(manager));
        LogUtils.d("ConfigureMSCDeviceManager", "get UDP response errror!  "
                + "errorMsg= " + error.getErrorMsg() + "," + "errorCode =" + error.getErrorCode());
        ConfigureMSCDeviceManager.setCurrentStep(manager, ConfigureMSCDeviceStep.GET_UDP_RESPONSE);
        ConfigureMSCDeviceManager.retry(manager, error);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onComplete(Object arg) {
        Bundle result = (Bundle) arg;
        ArrayList<DataDevice> resultList = (ArrayList<DataDevice>) result.getSerializable("resultList");
        // While remainTimes is above 0, an empty list is ignored and the listener stays registered
        // for further results.
        int remainTimes = result.getInt("remainTimes");
        if (remainTimes > 0) {
            if (resultList.size() > 0) {
                // Only index 0 is taken. The identification check below reads this device, so it
                // must be set first.
                ConfigureMSCDeviceManager.setDataDevice(manager, resultList.get(0));
                BroadcastManager.getInstance().unregisterListener(ConfigureMSCDeviceManager.getBaseInfoCallBack(manager));
                LogUtils.d("ConfigureMSCDeviceManager", "get UDP response success!");
                // An identification timeout of 0 continues to WRITE_DEVICE_ID. Any other value
                // stops with 4070 through fail and is not retried.
                if (ConfigureMSCDeviceManager.getDataDevice(manager).getIdentificationTimeOut() == 0) {
                    ConfigureMSCDeviceManager.setCurrentStep(manager, ConfigureMSCDeviceStep.WRITE_DEVICE_ID);
                    ConfigureMSCDeviceManager.continueTask(manager);
                } else {
                    LogUtils.e("ConfigureMSCDeviceManager", "need identification");
                    ConfigureMSCDeviceManager.fail(manager, new MSmartError(4070));
                }
            }
        } else {
            LogUtils.d("ConfigureMSCDeviceManager", "get UDP response timeout!");
            ConfigureMSCDeviceManager.setCurrentStep(manager, ConfigureMSCDeviceStep.GET_UDP_RESPONSE);
            // With remainTimes at 0 or below, the step reruns with 4069, and the listener is not
            // unregistered on this path.
            ConfigureMSCDeviceManager.retry(manager, new MSmartError(4069));
        }
    }
}
