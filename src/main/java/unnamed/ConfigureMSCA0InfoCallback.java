/*
 * Handles the reply to the A0 information request in the ConfigureMSCDeviceManager flow. A success
 * copies the body's subtype and the message's protocol version onto the manager's device and moves
 * to CHANNEL_IS_CREATE. Error 4032 does the same with both values set to 0. Any other error, or a
 * body that is not a DataBodyDevGetInformationResponse, reruns GET_AO_INFORMATION through retry.
 * No finishStep call is made before moving on.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceStep;

public final class ConfigureMSCA0InfoCallback implements RequestCallback {

    public ConfigureMSCA0InfoCallback(ConfigureMSCDeviceManager manager) {
        this.manager = manager;
    }

    final ConfigureMSCDeviceManager manager;

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("ConfigureMSCDeviceManager", "get a0 information failed : " + error.toString());
        int errorCode = error.getErrorCode();
        // A 4032 error is not retried: a zero subtype and protocol version are written, and the
        // flow continues to CHANNEL_IS_CREATE.
        if (errorCode == 4032) {
            LogUtils.w("ConfigureMSCDeviceManager", "a0 has no response,set value by default(0)");
            ConfigureMSCDeviceManager.getDataDevice(manager).setSubType((short) 0);
            ConfigureMSCDeviceManager.getDataDevice(manager).setProtocolVersion((byte) 0);
            ConfigureMSCDeviceManager.setCurrentStep(manager, ConfigureMSCDeviceStep.CHANNEL_IS_CREATE);
            ConfigureMSCDeviceManager.continueTask(manager);
        } else {
            // Other errors set GET_AO_INFORMATION first, so retry reruns this request with the
            // error unchanged.
            ConfigureMSCDeviceManager.setCurrentStep(manager, ConfigureMSCDeviceStep.GET_AO_INFORMATION);
            ConfigureMSCDeviceManager.retry(manager, error);
        }
    }

    @Override
    public final void onComplete(Object result) {
        Bundle bundle = (Bundle) result;
        DataMessageAppliances response = (DataMessageAppliances) bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureMSCDeviceManager", "get a0 information success : response = " + response.toString());

        try {
            DataBodyDevGetInformationResponse responseBody = (DataBodyDevGetInformationResponse) response.mDataBody;
            ConfigureMSCDeviceManager.getDataDevice(manager).setSubType(responseBody.mDeviceSubType);
            ConfigureMSCDeviceManager.getDataDevice(manager).setProtocolVersion(response.mDeviceProtocol);
            // The step is set before continueTask, which then starts CHANNEL_IS_CREATE.
            ConfigureMSCDeviceManager.setCurrentStep(manager, ConfigureMSCDeviceStep.CHANNEL_IS_CREATE);
            ConfigureMSCDeviceManager.continueTask(manager);
        } catch (ClassCastException e) {
            LogUtils.e("ConfigureMSCDeviceManager", "getA0Information failed : " + e.toString());
            ConfigureMSCDeviceManager.setCurrentStep(manager, ConfigureMSCDeviceStep.GET_AO_INFORMATION);
            ConfigureMSCDeviceManager.retry(manager, new MSmartError(4032));
        }
    }
}
