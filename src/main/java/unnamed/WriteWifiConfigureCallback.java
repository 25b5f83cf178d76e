/*
 * Handles the reply to the command that writes Wi-Fi settings to the device in the
 * AddNewDeviceManager flow. The reply Bundle holds a DataMessageAppliances under
 * Code.BUNDLE_KEY_DATA, whose body is read as a DataBodyNetConfigWifiResponse. Result 0 reports
 * the step, sets SWIFT_AP_TO_STA and runs it, in that order. Request errors set the step to
 * WRITE_WIFI_CONFIGURE and call handleFailure.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class WriteWifiConfigureCallback implements RequestCallback {
    final AddNewDeviceManager manager;

    public WriteWifiConfigureCallback(AddNewDeviceManager addNewDeviceManager) {
        this.manager = addNewDeviceManager;
    }

    public final void onComplete(Object obj) {
        Bundle bundle = (Bundle) obj;
        DataMessageAppliances ds = (DataMessageAppliances) bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureManager", new StringBuilder("write wifi configure success : response = ").append(ds.toString()).toString());
        DataBodyNetConfigWifiResponse dataBodyNetConfigWifiResponse = (DataBodyNetConfigWifiResponse) ds.mDataBody;
        // A reply can arrive and still report failure. Only result 0 advances. Any other value
        // goes to retryStep with 4036 rather than to handleFailure.
        if (dataBodyNetConfigWifiResponse.result == 0) {
            AddNewDeviceManager.notifyStepResult(this.manager);
            AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.SWIFT_AP_TO_STA);
            AddNewDeviceManager.runCurrentStep(this.manager);
            return;
        }
        LogUtils.e("ConfigureManager", new StringBuilder("write wifi configure failed : result = ").append(dataBodyNetConfigWifiResponse.result).toString());
        // For example, result 1 is logged and retried as 4036. The step is not set here, so the
        // one already stored stays.
        AddNewDeviceManager.retryStep(this.manager, new MSmartError(4036));
    }

    public final void onError(MSmartError mSmartError) {
        LogUtils.e("ConfigureManager", new StringBuilder("write wifi configure failed ：").append(mSmartError.toString()).toString());
        // 4032 is replaced by 4035 before handleFailure. Both error branches first set the step to
        // WRITE_WIFI_CONFIGURE.
        if (mSmartError.getErrorCode() == 4032) {
            AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.WRITE_WIFI_CONFIGURE);
            AddNewDeviceManager.handleFailure(this.manager, new MSmartError(4035));
            return;
        }
        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.WRITE_WIFI_CONFIGURE);
        // Other error codes are forwarded unchanged.
        AddNewDeviceManager.handleFailure(this.manager, mSmartError);
    }
}
