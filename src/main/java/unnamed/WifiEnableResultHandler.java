/*
 * Relays the outcome of the set-wifi-enabled task to the wifi enable callback held by the given
 * WifiConnectivity, logging each outcome first. On failure, the MSmartError stored in the bundle
 * is passed on; on success, no data is.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.configure.WifiConnectivity;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

/**
 * Callback for the set-wifi-enabled task. It forwards success or the error to the connectivity's
 * wifi enable callback.
 */
public final class WifiEnableResultHandler extends InternalAsyncHandle
{
    final WifiConnectivity connectivity;

    public WifiEnableResultHandler(WifiConnectivity wificonnectivity)
    {
        super();
        connectivity = wificonnectivity;
    }

    @Override
    public final void onSuccess(Bundle bundle)
    {
        LogUtils.v("set wifi enabled success ");
        // Success carries no result, so null is passed as the data.
        Util.callOnSuccess(WifiConnectivity.getWifiEnableCallback(connectivity), null);
    }

    @Override
    public final void onFailure(Bundle bundle)
    {
        // Reads the error the task stored under this key; the toString on the next line needs it
        // to be present.
        MSmartError msmarterror = (MSmartError)bundle.getSerializable(Code.BUNDLE_KEY_ERROR);
        LogUtils.e((new StringBuilder("set wifi enabled task failed :  ")).append(msmarterror.toString()).toString());
        Util.callOnFailure(WifiConnectivity.getWifiEnableCallback(connectivity), msmarterror);
    }
}
