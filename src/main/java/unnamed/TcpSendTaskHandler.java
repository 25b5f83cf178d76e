/*
 * Relays the outcome of a TCP send task to the callback held by a TcpManager. A failure bundle's
 * MSmartError is logged and passed to Util.callOnFailure; a success bundle is logged and forwarded
 * whole to Util.callOnSuccess.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

public final class TcpSendTaskHandler extends InternalAsyncHandle
{
    final TcpManager tcpManager;

    public TcpSendTaskHandler(TcpManager paramTcpManager)
    {
        this.tcpManager = paramTcpManager;
    }

    @Override
    public final void onFailure(Bundle paramBundle)
    {
        // Expects the error under Code.BUNDLE_KEY_ERROR. A bundle without it yields null, and
        // toString() on the next line then throws NullPointerException.
        MSmartError localMSmartError = (MSmartError)paramBundle.getSerializable(Code.BUNDLE_KEY_ERROR);
        LogUtils.e("execute send task failed :" + localMSmartError.toString());
        // The callback is fetched from the manager at call time, so the one current when the send
        // finishes is used.
        Util.callOnFailure(TcpManager.getCallback(this.tcpManager), localMSmartError);
    }

    @Override
    public final void onSuccess(Bundle paramBundle)
    {
        LogUtils.i("execute send task success :" + paramBundle.toString());
        Util.callOnSuccess(TcpManager.getCallback(this.tcpManager), paramBundle);
    }
}
