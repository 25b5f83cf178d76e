/*
 * Handles the reply to the Wi-Fi configuration write in the ConfigureDeviceManager flow. Every
 * error sets WRITE_WIFI_CONFIGURE and goes to retry, with 4032 replaced by 4035. A reply whose
 * result is 0 finishes the step and moves to SWIFT_AP_TO_STA, the step whose reply
 * ConfigureDeviceApToStaCallback handles.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceStep;

public final class ConfigureDeviceWifiConfigCallback implements RequestCallback{

    public ConfigureDeviceWifiConfigCallback(ConfigureDeviceManager manager) {
        this.manager = manager;
    }

    /**
     * The manager whose step, task flow and failure this callback drives.
     */
    final ConfigureDeviceManager manager;

    @Override
    public final void onError(MSmartError error) {
            LogUtils.e("ConfigureDeviceManager", "write wifi configure failed ："+ error.toString());
        // Only 4032 is translated, to 4035. Other codes reach retry unchanged. Both branches set
        // WRITE_WIFI_CONFIGURE so that retry reruns this step.
        if(error.getErrorCode()== 4032){
            ConfigureDeviceManager.setCurrentStep(manager, ConfigureDeviceStep.WRITE_WIFI_CONFIGURE);
            ConfigureDeviceManager.retry(manager, new MSmartError(4035));
        }else{
            ConfigureDeviceManager.setCurrentStep(manager, ConfigureDeviceStep.WRITE_WIFI_CONFIGURE);
            ConfigureDeviceManager.retry(manager, error);
        }
    }

    @Override
    public final void onComplete(Object result) {
        Bundle bundle = (Bundle) result;
        // The message is read from the bundle under Code.BUNDLE_KEY_DATA. Its mDataBody carries
        // the result code checked below.
        DataMessageAppliances response = (DataMessageAppliances) bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureDeviceManager", "write wifi configure success : response = " + response.toString());

        DataBodyNetConfigWifiResponse responseBody = (DataBodyNetConfigWifiResponse) response.mDataBody;
        // Only a result of 0 counts as written. Any other result goes straight to fail
        // with 4036 and is never retried.
        if(responseBody.result==0){
            //wifiInfo写入成功
            ConfigureDeviceManager.finishStep(manager);
            // The next step is set after finishStep and before continueTask, which then starts
            // SWIFT_AP_TO_STA.
            ConfigureDeviceManager.setCurrentStep(manager, ConfigureDeviceStep.SWIFT_AP_TO_STA);
            ConfigureDeviceManager.continueTask(manager);
        }else{
            LogUtils.e("ConfigureDeviceManager","write wifi configure failed : result = " + responseBody.result);
            ConfigureDeviceManager.fail(manager, new MSmartError(4036));
        }
    }
}
