/*
 * Receives results of the broadcast search for the device's base information as a Bundle holding a
 * device list and a remaining-attempts count. The manager's base-info listener is removed from
 * BroadcastManager when a device is taken or an error arrives. It stays registered while results
 * keep coming and after the attempts run out.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceStep;

import java.util.ArrayList;

/**
 * Handles the base-information reply. On success it keeps the first device found and moves on to
 * WRITE_DEVICE_ID; otherwise it reruns GET_BASE_INFORMATION through retry.
 */
public final class ConfigureDeviceBaseInfoCallback implements RequestCallback {

    public ConfigureDeviceBaseInfoCallback(ConfigureDeviceManager manager) {
        this.manager = manager;
    }

    final ConfigureDeviceManager manager;

    @Override
    public final void onError(MSmartError error) {
        // The listener from getBaseInfoCallBack is removed before the error is logged and passed
        // unchanged to retry.
        BroadcastManager.getInstance().unregisterListener(ConfigureDeviceManager.getBaseInfoCallBack(manager));
        LogUtils.e("ConfigureDeviceManager", "get base information failed : " + error.toString());
        ConfigureDeviceManager.setCurrentStep(manager, ConfigureDeviceStep.GET_BASE_INFORMATION);
        ConfigureDeviceManager.retry(manager, error);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onComplete(Object arg) {
        Bundle result = (Bundle) arg;
        ArrayList<DataDevice> resultList = (ArrayList<DataDevice>) result.getSerializable("resultList");
        // While remainTimes is above 0, a call with an empty list does nothing, leaving the
        // listener registered for the next result.
        int remainTimes = result.getInt("remainTimes");
        if (remainTimes > 0) {
            if (resultList.size() > 0) {
                // Only the first device is kept. For example, a list of three devices sets index 0
                // as the manager's device and ignores the other two.
                ConfigureDeviceManager.setDataDevice(manager, resultList.get(0));
                BroadcastManager.getInstance().unregisterListener(ConfigureDeviceManager.getBaseInfoCallBack(manager));
                LogUtils.d("ConfigureDeviceManager", "getBaseInformation success");
                ConfigureDeviceManager.finishStep(manager);
                ConfigureDeviceManager.setCurrentStep(manager, ConfigureDeviceStep.WRITE_DEVICE_ID);
                ConfigureDeviceManager.continueTask(manager);
            }
        } else {
            // 超时 发现不到设备
            ConfigureDeviceManager.setCurrentStep(manager, ConfigureDeviceStep.GET_BASE_INFORMATION);
            // With remainTimes at 0 or below, the step reruns with 4033, and the listener is not
            // unregistered on this path.
            ConfigureDeviceManager.retry(manager, new MSmartError(4033));
        }
    }
}
