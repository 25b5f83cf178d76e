package unnamed;

import com.branoro.msmartsdk.common.configure.InternalClient;

import java.util.List;

/**
 * When run, hands the captured result list to the static InternalClient.cancelList on the
 * executing thread.
 */
public final class InternalClientTask implements Runnable {
    final InternalClient client;
    final List list;
    public InternalClientTask(InternalClient client, List resultList) {
        this.client = client;
        this.list = resultList;
    }

    @Override
    public final void run() {
        InternalClient.cancelList(this.list);
    }
}
