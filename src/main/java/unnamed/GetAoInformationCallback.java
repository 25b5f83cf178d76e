/*
 * Handles the reply to the a0 information query in the AddNewDeviceManager flow. The reply Bundle
 * holds a DataMessageAppliances under Code.BUNDLE_KEY_DATA. Its body gives the device subtype and
 * the message gives the protocol version, and both are saved on the manager's device. A usable
 * reply or a 4032 error moves the flow to WRITE_WIFI_CONFIGURE. Other errors, and a reply with the
 * wrong body type, put the step back to GET_AO_INFORMATION and call handleFailure.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class GetAoInformationCallback implements RequestCallback {
    final AddNewDeviceManager manager;

    public GetAoInformationCallback(AddNewDeviceManager addNewDeviceManager) {
        this.manager = addNewDeviceManager;
    }

    public final void onComplete(Object obj) {
        Bundle bundle = (Bundle) obj;
        DataMessageAppliances ds = (DataMessageAppliances) bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureManager", new StringBuilder("get a0 information success : response = ").append(ds.toString()).toString());
        try {
            // This cast throws when the reply carries another body type. That case is reported as
            // 4032 through handleFailure, so it stops the flow, while a 4032 in onError
            // continues with defaults.
            DataBodyDevGetInformationResponse dataBodyDevGetInformationResponse = (DataBodyDevGetInformationResponse) ds.mDataBody;
            // The subtype comes from the response body, while the protocol version is read from
            // the message itself (mDeviceProtocol), not from the body.
            AddNewDeviceManager.getDevice(this.manager).setSubType(dataBodyDevGetInformationResponse.mDeviceSubType);
            AddNewDeviceManager.getDevice(this.manager).setProtocolVersion(ds.mDeviceProtocol);
            // notifyStepResult runs before setStep changes the stored step. runCurrentStep is then
            // called with WRITE_WIFI_CONFIGURE stored.
            AddNewDeviceManager.notifyStepResult(this.manager);
            AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.WRITE_WIFI_CONFIGURE);
            AddNewDeviceManager.runCurrentStep(this.manager);
        } catch (ClassCastException e) {
            LogUtils.e("ConfigureManager", new StringBuilder("getA0Information failed : ").append(e.toString()).toString());
            // The step is written back to GET_AO_INFORMATION before handleFailure, so that is the
            // stored step when handleFailure runs.
            AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.GET_AO_INFORMATION);
            AddNewDeviceManager.handleFailure(this.manager, new MSmartError(4032));
        }
    }

    public final void onError(MSmartError mSmartError) {
        LogUtils.e("ConfigureManager", new StringBuilder("get a0 information failed : ").append(mSmartError.toString()).toString());
        // No answer to the a0 query: continue with default values
        if (mSmartError.getErrorCode() == 4032) {
            LogUtils.w("ConfigureManager", "a0 has no response,set value by default(0)");
            // Both defaults are 0, typed short for the subtype and byte for the protocol version,
            // the same setters the success path uses.
            AddNewDeviceManager.getDevice(this.manager).setSubType((short) 0);
            AddNewDeviceManager.getDevice(this.manager).setProtocolVersion((byte) 0);
            AddNewDeviceManager.notifyStepResult(this.manager);
            AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.WRITE_WIFI_CONFIGURE);
            AddNewDeviceManager.runCurrentStep(this.manager);
            return;
        }
        // Other errors keep the step at GET_AO_INFORMATION for handleFailure.
        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.GET_AO_INFORMATION);
        AddNewDeviceManager.handleFailure(this.manager, mSmartError);
    }
}
