/*
 * Handles the reply to the device-ID write in the ConfigureDeviceManager flow. On success, the
 * reply's mDeviceID is stored on the manager's device and the flow moves to GET_AO_INFORMATION. On
 * error, the current step is set back to GET_BASE_INFORMATION rather than to this step. Retry is
 * therefore handed the search step whose results ConfigureDeviceBaseInfoCallback handles.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceStep;

public final class ConfigureDeviceWriteIdCallback implements RequestCallback {

    public ConfigureDeviceWriteIdCallback(ConfigureDeviceManager manager) {
        this.manager = manager;
    }

    /**
     * The manager whose device and step this callback updates.
     */
    final ConfigureDeviceManager manager;

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("ConfigureDeviceManager", "write deviceId failed : " + error.toString());
        // 4032 becomes 4034 before retry. Other codes pass through unchanged. Both branches set
        // the same step.
        if (error.getErrorCode() == 4032) {
            ConfigureDeviceManager.setCurrentStep(manager, ConfigureDeviceStep.GET_BASE_INFORMATION);
            ConfigureDeviceManager.retry(manager, new MSmartError(4034));
        } else {
            ConfigureDeviceManager.setCurrentStep(manager, ConfigureDeviceStep.GET_BASE_INFORMATION);
            ConfigureDeviceManager.retry(manager, error);
        }

    }

    @Override
    public final void onComplete(Object arg) {
        Bundle result = (Bundle) arg;
        // The reply message is read from the bundle under Code.BUNDLE_KEY_DATA. Its mDeviceID is
        // both logged and stored.
        DataMessageAppliances response = (DataMessageAppliances) result.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureDeviceManager", "write deviceID success : "
                + "devsiceID=" + response.mDeviceID + "\n" + "response = " + response.toString());
        // getDataDevice must already hold the device set by the base-information step.
        ConfigureDeviceManager.getDataDevice(manager).setDeviceId(response.mDeviceID);
        ConfigureDeviceManager.finishStep(manager);
        // GET_AO_INFORMATION runs next, and its reply is handled by ConfigureDeviceA0InfoCallback.
        ConfigureDeviceManager.setCurrentStep(manager, ConfigureDeviceStep.GET_AO_INFORMATION);
        ConfigureDeviceManager.continueTask(manager);
    }
}
