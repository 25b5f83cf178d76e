/*
 * Handles a successful channel connection: it posts a CreateDeviceChannelEvent with true on the
 * default EventBus and passes the sn, ip and port from the result bundle to the channel's
 * listener.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.event.CreateDeviceChannelEvent;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;

public final class ConnectSuccessHandle extends InternalAsyncHandle {

    final DeviceChannel channel;

    public ConnectSuccessHandle(DeviceChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSuccess(Bundle data) {
        // Both the event and the callback are skipped when the channel has no listener.
        if (DeviceChannel.getListener(channel) != null) {
            EventBus.getDefault().post(new CreateDeviceChannelEvent(true,DeviceChannel.getDeviceOf(channel)));
            DeviceChannel.getListener(channel).onConnected(data.getString("sn"), data.getString("ip"), data.getInt("port"));
        }
    }

    /**
     * Failures are ignored.
     */
    @Override
    public void onFailure(Bundle data) {

    }
}
