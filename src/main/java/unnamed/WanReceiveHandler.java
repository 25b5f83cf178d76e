/*
 * Relays WAN replies to FamilyTransportManager's static notifiers. Success takes the data bytes,
 * message id and device id out of the bundle and calls notifyDataSuccess. Failure takes the
 * message id, device id and error and calls notifySendDataFail2. Both paths pass the device and
 * message id along with the outcome.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.transport.family.FamilyTransportManager;

/**
 *
 * Receive WAN handler
 */
public final class WanReceiveHandler extends InternalAsyncHandle {
    final FamilyTransportManager transportManager;

    public WanReceiveHandler(FamilyTransportManager transportManager) {
        super();
        this.transportManager = transportManager;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        LogUtils.i("TransportManager", "receive wan success : " + bundle.toString());
        byte[] data;
        short messageId;
        data = bundle.getByteArray(Code.BUNDLE_KEY_DATA);
        // A missing key makes getShort return 0 and getByteArray return null, so an incomplete
        // bundle still reaches notifyDataSuccess with those values.
        messageId = bundle.getShort(Code.BUNDLE_KEY_MESSAGE_ID);
        String deviceId = bundle.getString(Code.BUNDLE_KEY_DEVICE_ID);
        FamilyTransportManager.notifyDataSuccess(deviceId, data, messageId);
    }

    @Override
    public final void onFailure(Bundle bundle) {
        short messageId = bundle.getShort(Code.BUNDLE_KEY_MESSAGE_ID);
        String deviceId = bundle.getString(Code.BUNDLE_KEY_DEVICE_ID);
        MSmartError error = (MSmartError) bundle.getSerializable(Code.BUNDLE_KEY_ERROR);
        FamilyTransportManager.notifySendDataFail2(deviceId, messageId, error);
        LogUtils.e("TransportManager", "receive wan failed: " + error.toString());
    }
}
