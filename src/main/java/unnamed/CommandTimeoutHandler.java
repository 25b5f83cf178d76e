/*
 * Turns delayed messages into command timeouts for a card fragment. If the id stored under "id" is
 * still pending, the fragment gets TO_TIMEOUT with empty data and the id is dropped, so an id
 * already removed by a reply makes the message a no-op.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.branoro.msmartsdk.middleware.plugin.MyCardFragment;

public final class CommandTimeoutHandler extends Handler {

    final MyCardFragment cardFragment;

    public CommandTimeoutHandler(final MyCardFragment fragment) {
        super();
        this.cardFragment = fragment;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (MyCardFragment.getCommandIds(this.cardFragment) != null) {
            int commandId = msg.getData().getInt("id");
            if (MyCardFragment.getCommandIds(this.cardFragment).contains(String.valueOf(commandId))) {
                this.cardFragment.callData(MyCardFragment.TO_TIMEOUT, "", commandId);
                this.cardFragment.removeCommandIds(String.valueOf(commandId));
            }
        }
    }
}
