/*
 * Keeps a device's LAN channel alive by repeatedly checking or opening the channel and sending a
 * query message built by DeviceChannel. The device's ip, port and sn are copied at construction,
 * so later changes to the device address do not redirect a running heartbeat. When the loop stops,
 * the LAN channel is released and no further beats are sent.
 */
package unnamed;

import com.branoro.msmartsdk.common.configure.InternalHandleInterface;
import com.branoro.msmartsdk.common.configure.InternalRequest;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class HeartBeatRequest extends InternalRequest {
    final DeviceChannel channel;
    private boolean running = true;
    private AtomicBoolean wakeFlag;
    private int port;
    private String ip;
    private String sn;

    public HeartBeatRequest(DeviceChannel channel, InternalHandleInterface handle) {
        super(handle);
        this.channel = channel;
        this.ip = channel.getDevice().getIP();
        this.port = channel.getDevice().getPort();
        this.sn = channel.getDevice().getSN();
        wakeFlag = new AtomicBoolean();
    }

    @Override
    protected void runRequest() throws InterruptedException {
        // sends a heart beat every 10 seconds until the channel or a send fails
        while (running) {
            // A ready channel for the same ip and port is reused; only if there is none is a new
            // one created.
            boolean isReady = DeviceChannel.isChannelReady(channel, ip, port) ? true : DeviceChannel.createLanChannel(channel, ip, port);
            // Each failure path clears running and releases the LAN channel before the loop
            // condition is checked again, so the loop exits after one pass.
            if (!isReady) {
                running = false;
                channel.releaseLanChannel();
                LogUtils.e(TAG, "send heart beat failed : check tcp failed");
            } else {
                boolean result = DeviceChannel.sendLanData(channel, DeviceChannel.buildQueryMessage(channel));
                LogUtils.d(TAG, "send heart beat : sn = " + sn + " | ip=" + ip + " | port = " + port + " | result= " + result);
                if (result) {
                    // The pause waits on wakeFlag for up to 10 * 1000 = 10000 before the next
                    // beat.
                    waitForNextMove(wakeFlag, 10 * 1000);
                } else {
                    running = false;
                    channel.releaseLanChannel();
                    LogUtils.e(TAG, "send heart beat failed: send failed");
                }
            }
        }
    }
}
