/*
 * Sends a payload to a device over WAN by posting it to the transparent-send URL through
 * SyncClient. A WanSendResponseHandler decodes the reply and calls back into this request. Only an
 * MSmartError thrown by the post itself is handled here; it becomes a failure bundle holding the
 * error, the device id and the message id.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalHandleInterface;
import com.branoro.msmartsdk.common.configure.InternalRequest;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;

public final class WanSendRequest extends InternalRequest {
    
    final DeviceChannel channel;
    private String payload;
    /**
     * Stays 0 when the four-argument constructor is used, so failure bundles then report message
     * id 0.
     */
    int messageId;
    /**
     * Package-private, like messageId, so the response handler in the same package can read both.
     */
    String deviceId;

    public WanSendRequest(DeviceChannel channel, InternalHandleInterface handle, String payload, String deviceId) {
        super(handle);
        this.channel = channel;
        this.payload = payload;
        this.deviceId = deviceId;
    }

    public WanSendRequest(DeviceChannel channel, InternalHandleInterface handle, String payload, String deviceId, int messageId) {
        super(handle);
        this.channel = channel;
        this.payload = payload;
        this.deviceId = deviceId;
        this.messageId = messageId;
    }

    @Override
    protected void runRequest() {
        try {
            // The token from WanSendResultType gives the base handler the full generic type
            // BaseResult<ApplianceTransparentSendResult> to parse into.
            SyncClient.post(Urls.command_appliance_transparent_send
                    , new DeviceRequest().applianceTransparentSend(payload, deviceId)
                    , new WanSendResponseHandler(this, new WanSendResultType(this).getType()));

        } catch (MSmartError e) {
            LogUtils.e(TAG, "send by wan failed : " + e.toString());
            Bundle data = new Bundle();
            data.putSerializable(Code.BUNDLE_KEY_ERROR, e);
            data.putString(Code.BUNDLE_KEY_DEVICE_ID, deviceId);
            data.putShort(Code.BUNDLE_KEY_MESSAGE_ID, (short) messageId);
            callOnFailed(data);
        }
    }
}
