/*
 * Starts or stops broadcasting on the given BroadcastManager whenever the count of UDP subjects
 * changes.
 */
package unnamed;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.UdpSubject;
import com.branoro.msmartsdk.common.utils.LogUtils;

public final class BroadcastSizeListener implements UdpSubject.UdpSubjectListener {
    final BroadcastManager broadcastManager;

    public BroadcastSizeListener(BroadcastManager mgr) {
        broadcastManager = mgr;
    }

    @Override
    public void onSizeChange(int i) {
        LogUtils.i("onsizechange : "+i);
        // A size of zero stops scanning; any other size starts a broadcast request only when the
        // started flag is false, so a broadcast already running is not started twice.
        if (i == 0) {
            // nothing left to broadcast for
            BroadcastManager.callStopScanning(broadcastManager);
        } else if (!BroadcastManager.getStarted(broadcastManager).get()) {
            BroadcastManager.executeBroadcastRequest(broadcastManager);
        }
    }
}
