/*
 * Sends one encrypted message to a device over LAN and waits for its reply. It reuses or opens the
 * channel for the device address copied at construction and registers a PendingRequest in the
 * channel's pending map, keyed by its nanoTime stamp. It then sends the bytes and decodes them for
 * logging and the result. It blocks until the request's done flag is set or the timeout passes. It
 * reports through the handle with a bundle holding the device id, the message id as a short, and
 * either data or an MSmartError.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalHandleInterface;
import com.branoro.msmartsdk.common.configure.InternalRequest;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;
import com.branoro.msmartsdk.common.utils.BodyManager;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SecurityUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LanSendRequest extends InternalRequest {
    
    final DeviceChannel channel;
    private AtomicBoolean done;
    /**
     * Limit on the wait for a reply, passed unchanged to waitForNextMove.
     */
    private int timeout;
    private byte[] data;
    private int messageId;
    private int port;
    private String ip;
    /**
     * Only the second constructor sets this, so with the first, every result bundle carries a null
     * device id.
     */
    private String deviceId;

    /**
     * The device's ip and port are read now, so the request targets the address the device had
     * when it was built.
     */
    public LanSendRequest(DeviceChannel channel, InternalHandleInterface handle, int timeout, int messageId, byte[] data) {
        super(handle);
        this.channel = channel;
        this.ip = channel.getDevice().getIP();
        this.port = channel.getDevice().getPort();
        this.timeout = timeout;
        this.data = data;
        this.messageId = messageId;
        done = new AtomicBoolean();
        done.set(false);
    }

    public LanSendRequest(DeviceChannel channel, InternalHandleInterface handle, int timeout, int messageId, byte[] data, String deviceId) {
        super(handle);
        this.channel = channel;
        this.ip = channel.getDevice().getIP();
        this.port = channel.getDevice().getPort();
        this.timeout = timeout;
        this.data = data;
        this.messageId = messageId;
        done = new AtomicBoolean();
        done.set(false);
        this.deviceId = deviceId;
    }

    @Override
    protected void runRequest() throws InterruptedException {
        // A ready channel for the same ip and port is reused; otherwise one is created, and if
        // that fails the final else branch reports the error.
        boolean isReady = DeviceChannel.isChannelReady(channel, ip, port) ? true : DeviceChannel.createLanChannel(channel, ip, port);
        Bundle data = new Bundle();
        if (isReady) {
            // The PendingRequest gets its own fresh done flag, and that flag, not this.done, is
            // the one waited on below.
            PendingRequest request = new PendingRequest(channel, new AtomicBoolean(), messageId);
            Long timestamp = request.timestamp;
            // The entry must be in the map before sending so a reply can find it and set its done
            // flag.
            DeviceChannel.getPendingRequests(channel).put(timestamp, request);
            // A failed send removes the pending entry so it does not linger in the map, then fails
            // with 4031.
            if (!DeviceChannel.sendLanData(channel, this.data)) {
                data.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4031));
                data.putString(Code.BUNDLE_KEY_DEVICE_ID, deviceId);
                // The cast keeps the low 16 bits, so a messageId of 70000 is reported as 70000 -
                // 65536 = 4464.
                data.putShort(Code.BUNDLE_KEY_MESSAGE_ID, (short) messageId);
                DeviceChannel.getPendingRequests(channel).remove(timestamp);
                callOnFailed(data);
                return;
            }
            final SecurityUtils security = new SecurityUtils();
            // The bytes passed in for sending are decrypted here; a null result removes the
            // pending entry and fails with 4084.
            DataMessageAppliances lanMessage = security.getLanDecrypt(this.data);
            if (lanMessage == null) {
                LogUtils.e(TAG, " transparent send failed : code = 4084 | msg = " + Code.getCodeMessage(4084));
                data.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4084));
                data.putString(Code.BUNDLE_KEY_DEVICE_ID, deviceId);
                data.putShort(Code.BUNDLE_KEY_MESSAGE_ID, (short) messageId);
                DeviceChannel.getPendingRequests(channel).remove(timestamp);
                callOnFailed(data);
                return;
            }
            BodyManager bodyManager = new BodyManager();
            // The parcelled bytes are logged and, on success, returned as the result data.
            byte[] bytes = bodyManager.parcel(lanMessage);
            LogUtils.i("Send : " + Util.bytesToSpaceHexString(bytes) + "\nMessageId : " + messageId);
            // wait until the reply marks the request as done or the timeout passes
            waitForNextMove(request.done, timeout);
            // done is read after the wait; false means no reply came within the timeout. A reply
            // handler may have released the channel (clearing the map) by then, so it is not looked up.
            boolean result = request.done.get();
            // Both branches remove the entry by its timestamp. On a reply, the bytes go under
            // BUNDLE_KEY_DATA as a Serializable; with no reply, the request fails with 4032.
            if (result) {
                DeviceChannel.getPendingRequests(channel).remove(timestamp);
                data.putSerializable(Code.BUNDLE_KEY_DATA, bytes);
                data.putString(Code.BUNDLE_KEY_DEVICE_ID, deviceId);
                data.putShort(Code.BUNDLE_KEY_MESSAGE_ID, (short) messageId);
                callOnSuccess(data);
            } else {
                DeviceChannel.getPendingRequests(channel).remove(timestamp);
                data.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4032));
                data.putString(Code.BUNDLE_KEY_DEVICE_ID, deviceId);
                data.putShort(Code.BUNDLE_KEY_MESSAGE_ID, (short) messageId);
                callOnFailed(data);
            }
        } else {
            // No channel could be made: the request fails with 4031, and the LAN channel is
            // released only after the failure callback has run.
            data.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4031));
            data.putString(Code.BUNDLE_KEY_DEVICE_ID, deviceId);
            data.putShort(Code.BUNDLE_KEY_MESSAGE_ID, (short) messageId);
            callOnFailed(data);
            channel.releaseLanChannel();
        }
    }

}
