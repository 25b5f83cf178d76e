/*
 * Handles the reply to the request that switches the device from AP to STA mode in the
 * ConfigureDeviceManager flow. Every error sets SWIFT_AP_TO_STA and goes to retry, with 4032
 * replaced by 4037. A reply whose body reports mode 2 resets the TCP connection and marks the
 * manager finished. Any other mode ends the flow through fail.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceStep;

public final class ConfigureDeviceApToStaCallback implements RequestCallback {

    public ConfigureDeviceApToStaCallback(ConfigureDeviceManager manager){
        this.manager=manager;
    }

    /**
     * The manager whose step, finish state and failure this callback drives.
     */
    final ConfigureDeviceManager manager;

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("ConfigureDeviceManager", "swift ap to sta failed");
        // Only 4032 is swapped, for 4037. Any other code reaches retry unchanged. Both branches
        // set SWIFT_AP_TO_STA first, so retry reruns this step.
        if(error.getErrorCode()== 4032){
            ConfigureDeviceManager.setCurrentStep(manager, ConfigureDeviceStep.SWIFT_AP_TO_STA);
            ConfigureDeviceManager.retry(manager, new MSmartError(4037));
        }else{
            ConfigureDeviceManager.setCurrentStep(manager, ConfigureDeviceStep.SWIFT_AP_TO_STA);
            ConfigureDeviceManager.retry(manager, error);
        }
    }

    @Override
    public final void onComplete(Object result) {

        Bundle bundle=(Bundle)result;
        // The reply message is read from the bundle under Code.BUNDLE_KEY_DATA. Its mDataBody
        // carries the mode checked below.
        DataMessageAppliances response=(DataMessageAppliances)bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureDeviceManager","swift ap to sta success : response = "+response.toString());

        DataBodyNetSwitchWifiModeResponse responseBody=(DataBodyNetSwitchWifiModeResponse)response.mDataBody;
        // Mode 2 is the only accepted reply. finishStep runs once before the TCP reset and
        // again after markFinished, so listeners get two updates here. Any other mode fails with
        // 4037 and is not retried.
        if(responseBody.mode==2){
            ConfigureDeviceManager.finishStep(manager);
            //tcp重置连接
            TcpManager.getInstance().reset(null);
            // No step is set and continueTask is not called, so the task does not advance past
            // this point after the manager is marked finished.
            ConfigureDeviceManager.markFinished(manager);
            ConfigureDeviceManager.finishStep(manager);
        }else{
            LogUtils.e("ConfigureDeviceManager","swift ap to sta  : mode = " + responseBody.mode);
            ConfigureDeviceManager.fail(manager, new MSmartError(4037));
        }
    }
}
