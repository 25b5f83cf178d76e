/*
 * Tears a channel down after a disconnect. It posts a CreateDeviceChannelEvent with false, cancels
 * LAN client requests, clears the channel, the last message and id and the pending requests, and
 * resets the device address to an empty IP and port 0. Only then does it notify the listener.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.event.CreateDeviceChannelEvent;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;

public final class DisconnectSuccessHandle extends InternalAsyncHandle {

    final DeviceChannel channel;

    public DisconnectSuccessHandle(DeviceChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSuccess(Bundle data) {
    	EventBus.getDefault().post(new CreateDeviceChannelEvent(false,DeviceChannel.getDeviceOf(channel)));
    	DeviceChannel.getLanClient(channel).cancelAllRequests();
    	DeviceChannel.clearChannelOf(channel);
		DeviceChannel.getLastMessage(channel).set(null);
		DeviceChannel.resetLastMessageId(channel);
		DeviceChannel.getPendingRequests(channel).clear();
        channel.getDevice().setIP("");
        channel.getDevice().setPort(0);
        // The connected flag guards the callback, so the listener hears onDisconnected only if the
        // channel was connected, and the flag is cleared first. The sn, ip and port come from the
        // bundle, not from the device, whose address was just reset.
        if (DeviceChannel.getConnectedFlag(channel).get()) {
        	DeviceChannel.getConnectedFlag(channel).set(false);
            if (DeviceChannel.getListener(channel) != null) {
            	DeviceChannel.getListener(channel).onDisconnected(data.getString("sn"), data.getString("ip"), data.getInt("port"));
            }
        }
    }

    /**
     * Failures are ignored.
     */
    @Override
    public void onFailure(Bundle data) {
    }
}
