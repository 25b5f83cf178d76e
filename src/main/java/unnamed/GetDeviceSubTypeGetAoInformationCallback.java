/*
 * Handles the reply to the a0 information request, the last step of the subtype lookup. On
 * success, the reply's body supplies the device subtype and the message supplies the protocol
 * version. Both are written into the manager's device before complete is called. Error 4032 is
 * treated as no reply and completes with both values set to 0. Other errors, and a body of the
 * wrong type, go to retryOrFail at GET_AO_INFORMATION.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.GetDeviceSubTypeManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.GetDeviceSubTypeStep;

public final class GetDeviceSubTypeGetAoInformationCallback implements RequestCallback {

    final GetDeviceSubTypeManager manager;

    public GetDeviceSubTypeGetAoInformationCallback(GetDeviceSubTypeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(MSmartError error) {
        LogUtils.e("GetDeviceSubTypeManager", "get a0 information failed : " + error.toString());
        // A 4032 is not retried here; the lookup finishes anyway, with default values.
        if (error.getErrorCode() == 4032) {
            LogUtils.w("GetDeviceSubTypeManager", "a0 has no response,set value by default(0)");
            GetDeviceSubTypeManager.getDevice(GetDeviceSubTypeGetAoInformationCallback.this.manager).setSubType((short) 0);
            GetDeviceSubTypeManager.getDevice(GetDeviceSubTypeGetAoInformationCallback.this.manager).setProtocolVersion((byte) 0);
            GetDeviceSubTypeManager.complete(GetDeviceSubTypeGetAoInformationCallback.this.manager);
        } else {
            // Any other error records GET_AO_INFORMATION as the failing step before retryOrFail.
            GetDeviceSubTypeManager.setStep(GetDeviceSubTypeGetAoInformationCallback.this.manager, GetDeviceSubTypeStep.GET_AO_INFORMATION);
            GetDeviceSubTypeManager.retryOrFail(GetDeviceSubTypeGetAoInformationCallback.this.manager, error);
        }
    }

    @Override
    public void onComplete(Object obj) {
        Bundle bundle = (Bundle) obj;
        DataMessageAppliances response = (DataMessageAppliances) bundle.getSerializable(Code.BUNDLE_KEY_DATA);

        LogUtils.d("GetDeviceSubTypeManager", "get a0 information success : " + "response = " + response.toString());

        try {
            // If mDataBody is not a DataBodyDevGetInformationResponse, this cast throws and the
            // catch below takes over before anything is written to the device.
            DataBodyDevGetInformationResponse body = (DataBodyDevGetInformationResponse) response.mDataBody;
            GetDeviceSubTypeManager.getDevice(GetDeviceSubTypeGetAoInformationCallback.this.manager).setSubType(body.mDeviceSubType);
            // The subtype comes from the body, while the protocol version comes from the message
            // header field.
            GetDeviceSubTypeManager.getDevice(GetDeviceSubTypeGetAoInformationCallback.this.manager).setProtocolVersion(response.mDeviceProtocol);
            GetDeviceSubTypeManager.complete(GetDeviceSubTypeGetAoInformationCallback.this.manager);

        } catch (ClassCastException e) {
            LogUtils.e("GetDeviceSubTypeManager", "getA0Information failed : " + e.toString());
            GetDeviceSubTypeManager.setStep(GetDeviceSubTypeGetAoInformationCallback.this.manager, GetDeviceSubTypeStep.GET_AO_INFORMATION);
            // A body of the wrong type is passed on as error 4032, yet it goes through retryOrFail
            // rather than the default-value path that onError takes for 4032.
            GetDeviceSubTypeManager.retryOrFail(GetDeviceSubTypeGetAoInformationCallback.this.manager,
                    new MSmartError(4032));
        }

    }
}
