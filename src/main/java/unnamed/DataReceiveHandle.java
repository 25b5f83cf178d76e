/*
 * Delivers bytes arriving on a device channel to that channel's receiver, reading them from the
 * key Code.BUNDLE_KEY_DATA; failures are ignored.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;

/**
 * 数据接收回调处理
 */
public final class DataReceiveHandle extends InternalAsyncHandle {
  final DeviceChannel channel;

  public DataReceiveHandle(DeviceChannel channel) {
    this.channel = channel;
  }

  /**
   * When the channel has no receiver, the bytes are dropped without error.
   */
  @Override public final void onSuccess(Bundle bundle) {
    if (DeviceChannel.getReceiver(channel) != null) {
      DeviceChannel.getReceiver(channel)
          .onReceive(bundle.getByteArray(Code.BUNDLE_KEY_DATA));
    }
  }

  @Override public final void onFailure(Bundle bundle) {
  }
}
