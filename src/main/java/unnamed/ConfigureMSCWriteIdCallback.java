/*
 * Handles the reply to the device-ID write in the ConfigureMSCDeviceManager flow. On success, the
 * reply's mDeviceID is stored on the manager's device and GET_AO_INFORMATION runs next, with its
 * reply handled by ConfigureMSCA0InfoCallback.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceStep;

public final class ConfigureMSCWriteIdCallback implements RequestCallback {

    public ConfigureMSCWriteIdCallback(ConfigureMSCDeviceManager manager) {
        this.manager = manager;
    }

    final ConfigureMSCDeviceManager manager;

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("ConfigureMSCDeviceManager", "write deviceId failed : " + error.toString());
        // Every error, whatever its code, is replaced by 4034 and sets GET_UDP_RESPONSE. Retry is
        // therefore handed the UDP search step that ConfigureMSCUdpResponseCallback handles.
        ConfigureMSCDeviceManager.setCurrentStep(manager, ConfigureMSCDeviceStep.GET_UDP_RESPONSE);
        ConfigureMSCDeviceManager.retry(manager, new MSmartError(4034));
    }

    @Override
    public final void onComplete(Object arg) {
        Bundle result = (Bundle) arg;
        DataMessageAppliances response = (DataMessageAppliances) result.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureMSCDeviceManager", "write deviceID success : "
                + "deviceID=" + response.mDeviceID + "\n" + "response = " + response.toString());
        // getDataDevice's result is used directly, so the device set by the UDP search step must
        // already be present.
        ConfigureMSCDeviceManager.getDataDevice(manager).setDeviceId(response.mDeviceID);
        ConfigureMSCDeviceManager.setCurrentStep(manager, ConfigureMSCDeviceStep.GET_AO_INFORMATION);
        ConfigureMSCDeviceManager.continueTask(manager);
    }
}
