/*
 * Handles the reply to the A0 information request in the ConfigureDeviceManager flow. Each outcome
 * first writes the manager's current step, then either continues the task or hands an error to
 * retry. A success copies the body's subtype and the message's protocol version onto the manager's
 * device and moves to WRITE_WIFI_CONFIGURE. Error 4032 does the same with both values set to 0.
 * Any other error, or a body of the wrong type, reruns GET_AO_INFORMATION.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceStep;

public final class ConfigureDeviceA0InfoCallback implements RequestCallback {

    public ConfigureDeviceA0InfoCallback(ConfigureDeviceManager manager) {
        this.manager = manager;
    }

    /**
     * The manager whose device, step and task flow every branch below updates through
     * ConfigureDeviceManager's static helpers.
     */
    final ConfigureDeviceManager manager;

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("ConfigureDeviceManager", "get a0 information failed : " + error.toString());
        int errorCode = error.getErrorCode();
        // A 4032 error is not retried: a zero subtype and protocol version are written, and the
        // flow goes on as if the request had succeeded.
        if (errorCode == 4032) {
            LogUtils.w("ConfigureDeviceManager", "a0 has no response,set value by default(0)");
            ConfigureDeviceManager.getDataDevice(manager).setSubType((short) 0);
            ConfigureDeviceManager.getDataDevice(manager).setProtocolVersion((byte) 0);
            // finishStep runs before the step changes, and continueTask then starts
            // WRITE_WIFI_CONFIGURE.
            ConfigureDeviceManager.finishStep(manager);
            ConfigureDeviceManager.setCurrentStep(manager, ConfigureDeviceStep.WRITE_WIFI_CONFIGURE);
            ConfigureDeviceManager.continueTask(manager);
        } else {
            // The step is set before retry, so retry is handed GET_AO_INFORMATION with the error
            // unchanged.
            ConfigureDeviceManager.setCurrentStep(manager, ConfigureDeviceStep.GET_AO_INFORMATION);
            ConfigureDeviceManager.retry(manager, error);
        }
    }

    @Override
    public final void onComplete(Object result) {
        Bundle bundle = (Bundle) result;
        DataMessageAppliances response = (DataMessageAppliances) bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureDeviceManager", "get a0 information success : response = " + response.toString());

        try {
            DataBodyDevGetInformationResponse responseBody = (DataBodyDevGetInformationResponse) response.mDataBody;
            ConfigureDeviceManager.getDataDevice(manager).setSubType(responseBody.mDeviceSubType);
            ConfigureDeviceManager.getDataDevice(manager).setProtocolVersion(response.mDeviceProtocol);
            ConfigureDeviceManager.finishStep(manager);
            ConfigureDeviceManager.setCurrentStep(manager, ConfigureDeviceStep.WRITE_WIFI_CONFIGURE);
            ConfigureDeviceManager.continueTask(manager);
        } catch (ClassCastException e) {
            LogUtils.e("ConfigureDeviceManager", "getA0Information failed : " + e.toString());
            ConfigureDeviceManager.setCurrentStep(manager, ConfigureDeviceStep.GET_AO_INFORMATION);
            ConfigureDeviceManager.retry(manager, new MSmartError(4032));
            return;
        }
    }
}
