package unnamed;

import com.branoro.msmartsdk.common.net.socket.DeviceChannel;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PendingRequest {
    // creation time, also used as the key in the channel's pending map
    long timestamp;
    /**
     * This flag is what a sender waits on; it must be set true for the request to count as
     * answered.
     */
    public AtomicBoolean done;
    public int messageId;
    final DeviceChannel owner;

    public PendingRequest(DeviceChannel owner, AtomicBoolean done, int messageId) {
        this.owner = owner;
        this.done = done;
        this.messageId = messageId;
        // nanoTime is only good for ordering and elapsed time, not as a wall-clock date.
        this.timestamp = System.nanoTime();
    }
}
