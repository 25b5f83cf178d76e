/*
 * Lifecycle callbacks for the multicast sending task. Starting acquires the Wi-Fi multicast lock
 * and cancelling releases it. Success only logs, while failure takes the MSmartError from the
 * result bundle and forwards it to the RequestCallback.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.MSCManager;

/**
 * Handle of the multicast sending task.
 */
public final class MulticastStartHandle extends InternalAsyncHandle
{
    final MSCManager manager;
    final RequestCallback callback;

    public MulticastStartHandle( MSCManager configurator, RequestCallback callback )
    {
        this.manager = configurator;
        this.callback = callback;
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // The lock is requested after the base class's onStart has run.
        WifiConnectivityManager.getInstance().requestMulticastLock();//acquire multicast lock
        LogUtils.i( "MSCManager" , "send multicast started!");
    }

    @Override
    public final void onCancel()
    {
        super.onCancel();
        // Releases the multicast lock acquired in onStart, after the base class has handled the
        // cancel.
        WifiConnectivityManager.getInstance().releaseMulticastLock();
        LogUtils.i( "MSCManager" , "send multicast has been cancelled!");
    }

    @Override
    public final void onSuccess( Bundle bundle )
    {
        LogUtils.i( "MSCManager", "send multicast Success!" );
    }

    @Override
    public final void onFailure( Bundle bundle )
    {
        MSmartError error = (MSmartError) bundle.getSerializable( Code.BUNDLE_KEY_ERROR );
        // The callback is notified before the failure is logged.
        Util.callOnFailure( callback, error );
        LogUtils.e( "MSCManager", "send multicast failed : " + error.toString() );
    }
}
