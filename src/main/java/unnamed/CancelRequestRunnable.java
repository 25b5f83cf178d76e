/*
 * Runnable that cancels one stored InternalRequest when run, so the cancel can be posted wherever
 * a Runnable is accepted.
 */
package unnamed;

import com.branoro.msmartsdk.common.configure.InternalHandle;
import com.branoro.msmartsdk.common.configure.InternalRequest;

public final class CancelRequestRunnable implements Runnable {

    final InternalHandle handle;
    /**
     * The request that run cancels; it is set once in the constructor.
     */
    final InternalRequest request;

    public CancelRequestRunnable(InternalHandle handle, InternalRequest request) {
        this.handle = handle;
        this.request = request;
    }

    @Override
    public void run() {
        this.request.cancel();
    }
}
