/*
 * Handles the reply to writing the device ID during the subtype lookup. On success, the ID carried
 * in the reply is stored on the manager's device and the flow moves on to GET_AO_INFORMATION, so
 * the a0 request runs only after this write succeeds. Each error marks WRITE_DEVICE_ID and goes to
 * retryOrFail.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.GetDeviceSubTypeManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.GetDeviceSubTypeStep;

public final class GetDeviceSubTypeWriteDeviceIdCallback implements RequestCallback {

    final GetDeviceSubTypeManager manager;

    public GetDeviceSubTypeWriteDeviceIdCallback(GetDeviceSubTypeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(MSmartError error) {
        LogUtils.e("GetDeviceSubTypeManager", "write deviceId failed : " + error.toString());
        // For example, an error with code 4032 reaches retryOrFail as a new 4034 error, while any
        // other code is passed on unchanged.
        if (error.getErrorCode() == 4032) {
            GetDeviceSubTypeManager.setStep(GetDeviceSubTypeWriteDeviceIdCallback.this.manager, GetDeviceSubTypeStep.WRITE_DEVICE_ID);
            GetDeviceSubTypeManager.retryOrFail(GetDeviceSubTypeWriteDeviceIdCallback.this.manager, new MSmartError(4034));
        } else {
            GetDeviceSubTypeManager.setStep(GetDeviceSubTypeWriteDeviceIdCallback.this.manager, GetDeviceSubTypeStep.WRITE_DEVICE_ID);
            GetDeviceSubTypeManager.retryOrFail(GetDeviceSubTypeWriteDeviceIdCallback.this.manager, error);
        }
    }

    @Override
    public void onComplete(Object obj) {
        Bundle bundle = (Bundle) obj;
        DataMessageAppliances response = (DataMessageAppliances) bundle.getSerializable(Code.BUNDLE_KEY_DATA);

        LogUtils.d(
                "GetDeviceSubTypeManager",
                "write deviceID success : " + "deviceID=" + response.mDeviceID + "\n" + "response = "
                        + response.toString());

        // The ID stored is the one carried in the reply message.
        GetDeviceSubTypeManager.getDevice(GetDeviceSubTypeWriteDeviceIdCallback.this.manager).setDeviceId(response.mDeviceID);
        GetDeviceSubTypeManager.setStep(GetDeviceSubTypeWriteDeviceIdCallback.this.manager, GetDeviceSubTypeStep.GET_AO_INFORMATION);
        // Both steps of the lookup run in sequence: the next request starts from inside this
        // callback.
        GetDeviceSubTypeManager.runCurrentStep(GetDeviceSubTypeWriteDeviceIdCallback.this.manager);
    }
}
