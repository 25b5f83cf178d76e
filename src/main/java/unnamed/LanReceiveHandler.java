/*
 * Reports the outcome of a LAN exchange. Success is only logged. Failure reads the message id,
 * device id and error from the bundle and passes them to FamilyTransportManager's static
 * notifySendDataFail2, so the failure is reported against that device and message.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.transport.family.FamilyTransportManager;

public final class LanReceiveHandler extends InternalAsyncHandle {
    final FamilyTransportManager transportManager;

    public LanReceiveHandler(FamilyTransportManager transportManager) {
        super();
        this.transportManager = transportManager;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        LogUtils.i("TransportManager", "receive lan success ");
    }

    @Override
    public final void onFailure(Bundle bundle) {
        // Bundle.getShort returns 0 when the key is absent, so a failure bundle without a message
        // id is reported as message 0.
        short messageId = bundle.getShort(Code.BUNDLE_KEY_MESSAGE_ID);
        String deviceId = bundle.getString(Code.BUNDLE_KEY_DEVICE_ID);
        MSmartError error = (MSmartError) bundle.getSerializable(Code.BUNDLE_KEY_ERROR);
        FamilyTransportManager.notifySendDataFail2(deviceId, messageId, error);
        LogUtils.e("TransportManager", "receive lan failed: " + error.toString());
    }
}
