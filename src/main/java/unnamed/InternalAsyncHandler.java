/*
 * Bridges an Android Handler to an InternalAsyncHandle: each message delivered on the given
 * Looper's thread is passed straight to the handle, so the handle's work runs on that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;

public final class InternalAsyncHandler extends Handler
{
    
    public InternalAsyncHandler(InternalAsyncHandle internalAsyncHandle, Looper looper)
    {
        super(looper);
        asyncHandle = internalAsyncHandle;
    }

    public final void handleMessage(Message message)
    {
        asyncHandle.handleMessage(message);
    }

    private final InternalAsyncHandle asyncHandle;
}
