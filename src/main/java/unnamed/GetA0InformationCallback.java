/*
 * Reads the A0 information reply for a device in the configured-device flow. It stores the reply's
 * subtype and protocol version on the manager's device, then moves on to CHANNEL_IS_CREATE through
 * runStateMachine. Error 4032 counts as the device not answering and is filled with defaults
 * instead of failing. Other errors, and replies whose body has the wrong type, set the step back
 * to GET_AO_INFORMATION and let retryOrFail decide.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.AddConfiguredDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.AddConfiguredDeviceStep;

public final class GetA0InformationCallback implements RequestCallback {
    final AddConfiguredDeviceManager manager;

    public GetA0InformationCallback(AddConfiguredDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("AddConfiguredManager", new StringBuilder("get a0 information failed : ").append(error.toString()).toString());
        // The defaults are subtype 0 and protocol version 1, and after them the flow continues
        // just as it does after a real reply.
        if (error.getErrorCode() == 4032) {
            LogUtils.w("AddConfiguredManager", "a0 has no response,set value by default(0)");
            AddConfiguredDeviceManager.getDevice(this.manager).setSubType((short) 0);
            AddConfiguredDeviceManager.getDevice(this.manager).setProtocolVersion((byte) 1);
            LogUtils.i("AddConfiguredManager", "get a0 information success");
            AddConfiguredDeviceManager.setStep(this.manager, AddConfiguredDeviceStep.CHANNEL_IS_CREATE);
            AddConfiguredDeviceManager.runStateMachine(this.manager);
            return;
        }
        LogUtils.e("AddConfiguredManager", new StringBuilder("getA0Information failed : ").append(error.toString()).toString());
        // The step is set back first so that retryOrFail works on the A0 query.
        AddConfiguredDeviceManager.setStep(this.manager, AddConfiguredDeviceStep.GET_AO_INFORMATION);
        AddConfiguredDeviceManager.retryOrFail(this.manager, error);
    }

    @Override
    public final void onComplete(Object rst) {
        Bundle bundle = (Bundle) rst;
        DataMessageAppliances message = (DataMessageAppliances) bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("AddConfiguredManager", new StringBuilder("get a0 information success : response = ").append(message.toString()).toString());
        try {
            // The cast is the part that can throw, and it runs before any device field is written,
            // so a bad reply leaves the subtype and version untouched.
            DataBodyDevGetInformationResponse getA0InfoResponse = (DataBodyDevGetInformationResponse) message.mDataBody;
            AddConfiguredDeviceManager.getDevice(this.manager).setSubType(getA0InfoResponse.mDeviceSubType);
            AddConfiguredDeviceManager.getDevice(this.manager).setProtocolVersion(message.mDeviceProtocol);
            LogUtils.i("AddConfiguredManager", "get a0 information success");
            AddConfiguredDeviceManager.setStep(this.manager, AddConfiguredDeviceStep.CHANNEL_IS_CREATE);
            AddConfiguredDeviceManager.runStateMachine(this.manager);
        } catch (ClassCastException e) {
            // the response body is not an information response
            LogUtils.e("AddConfiguredManager", new StringBuilder("getA0Information failed : ").append(e.toString()).toString());
            AddConfiguredDeviceManager.setStep(this.manager, AddConfiguredDeviceStep.GET_AO_INFORMATION);
            // Here 4032 goes straight to retryOrFail and not to the default path, because that
            // check runs only in onError.
            AddConfiguredDeviceManager.retryOrFail(this.manager, new MSmartError(4032));
        }
    }
}
