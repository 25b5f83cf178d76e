package unnamed;

import com.branoro.msmartsdk.common.configure.InternalClient;

import java.util.List;

/**
 * Runs InternalClient.cancelList on the given list when this Runnable is executed.
 */
public final class ClientListRunnable implements Runnable {
    final InternalClient client;
    final List list;

    public ClientListRunnable(InternalClient client, List list) {
        this.client = client;
        this.list = list;
    }

    @Override
    public final void run() {
        InternalClient.cancelList(this.list);
    }
}
