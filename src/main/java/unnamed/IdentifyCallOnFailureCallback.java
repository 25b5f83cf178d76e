/*
 * Request callback that, however the request ends, forwards one error fixed at construction to the
 * IdentifyManager's callback through Util.callOnFailure. The error passed to onError is ignored,
 * and onComplete logs the stored error under the manager's log tag first.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyManager;

public final class IdentifyCallOnFailureCallback implements RequestCallback {

    final IdentifyManager manager;
    /**
     * The failure reported on both paths, captured when the callback is built.
     */
    final MSmartError error;

    public IdentifyCallOnFailureCallback(IdentifyManager manager, MSmartError error) {
        this.manager = manager;
        this.error = error;
    }

    @Override
    public void onError(MSmartError error) {
        Util.callOnFailure(IdentifyManager.getCallback(this.manager), this.error);
    }

    @Override
    public void onComplete(Object obj) {
        LogUtils.e(IdentifyManager.getLogTag(), "call on failure : " + this.error.toString());
        Util.callOnFailure(IdentifyManager.getCallback(this.manager), this.error);
    }
}
