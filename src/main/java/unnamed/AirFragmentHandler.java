/*
 * An Android Handler bound to an AirFragment; handleMessage reads the int under "id" and the
 * string under "data" from each message's bundle and discards both values.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.branoro.msmartsdk.middleware.plugin.AirFragment;

public final class AirFragmentHandler extends Handler {
    final AirFragment fragment;

    public AirFragmentHandler(final AirFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(final Message message) {
        message.getData().getInt("id");
        message.getData().getString("data");
    }
}
