/*
 * Handles the reply to writing a device id during the add-configured-device flow and chooses the
 * next AddConfiguredDeviceManager step. On success it stores the returned id on the manager's
 * device and moves on to GET_AO_INFORMATION. On failure it steps back to FIND_DEVICE_IN_ROUTER and
 * calls retryOrFail.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.AddConfiguredDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.AddConfiguredDeviceStep;

public final class WriteDeviceIdCallback implements RequestCallback {

    final AddConfiguredDeviceManager manager;

    public WriteDeviceIdCallback(AddConfiguredDeviceManager manager) {
        this.manager = manager;
    }

    public final void onError(MSmartError msmartError) {
        StringBuilder stringBuilder = new StringBuilder("write deviceId failed : ");
        LogUtils.e("AddConfiguredManager", stringBuilder.append(msmartError.toString()).toString());
        // Both branches rewind to router search before retryOrFail and differ only in the error
        // they pass on. Code 4032 is replaced by a new 4034 error, while any other code is passed
        // unchanged.
        if (msmartError.getErrorCode() == 4032) {
            AddConfiguredDeviceManager.setStep(manager, AddConfiguredDeviceStep.FIND_DEVICE_IN_ROUTER);
            AddConfiguredDeviceManager.retryOrFail(manager, new MSmartError(4034));
        } else {
            AddConfiguredDeviceManager.setStep(manager, AddConfiguredDeviceStep.FIND_DEVICE_IN_ROUTER);
            AddConfiguredDeviceManager.retryOrFail(manager, msmartError);
        }
    }

    public final void onComplete(Object obj) {
        Bundle bundle = (Bundle) obj;
        DataMessageAppliances appliances =
                (DataMessageAppliances) bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        StringBuilder stringbuilder = new StringBuilder("write deviceID success : deviceID=");
        LogUtils.d("AddConfiguredManager", stringbuilder
                .append(appliances.mDeviceID)
                .append("\nresponse = ")
                .append(appliances.toString())
                .toString());
        // The id from the response is stored on the manager's device before the step is set and
        // runStateMachine runs, so the GET_AO_INFORMATION step sees it.
        AddConfiguredDeviceManager.getDevice(manager).setDeviceId(appliances.mDeviceID);
        AddConfiguredDeviceManager.setStep(manager, AddConfiguredDeviceStep.GET_AO_INFORMATION);
        AddConfiguredDeviceManager.runStateMachine(manager);
    }
}
