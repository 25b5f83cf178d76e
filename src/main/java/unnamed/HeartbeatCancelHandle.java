/*
 * Handle for a channel's heartbeat task that ignores success and failure and only logs when it is
 * cancelled.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;
import com.branoro.msmartsdk.common.utils.LogUtils;

public final class HeartbeatCancelHandle extends InternalAsyncHandle {
  final DeviceChannel channel;

  public HeartbeatCancelHandle(DeviceChannel channel) {
    this.channel = channel;
  }

  @Override public final void onSuccess(Bundle bundle) {
  }

  @Override public final void onFailure(Bundle bundle) {
  }

  /**
   * The base cancel logic runs first; then the device's serial number and IP are logged to tie the
   * cancellation to its device.
   */
  @Override public final void onCancel() {
    super.onCancel();
    LogUtils.i("DeviceChannel", "heart beat task has been cancelled :"
        + " sn = " + channel.getDevice().getSN()
        + " | ip = " + channel.getDevice().getIP());
  }
}
