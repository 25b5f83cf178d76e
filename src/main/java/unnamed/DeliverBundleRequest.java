/*
 * Internal request that does no work of its own: when run, it passes the bundle given at
 * construction straight to its handle's success callback. This lets an already prepared result
 * reach the handle as a request result.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalHandleInterface;
import com.branoro.msmartsdk.common.configure.InternalRequest;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;

public final class DeliverBundleRequest extends InternalRequest {
    final DeviceChannel channel;
    private Bundle bundle;

    public DeliverBundleRequest(DeviceChannel channel, InternalHandleInterface handle, Bundle bundle) {
        super(handle);
        this.channel = channel;
        this.bundle = bundle;
    }

    @Override
    protected void runRequest() {
        callOnSuccess(bundle);
    }
}
