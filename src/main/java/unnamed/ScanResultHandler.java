/*
 * Receives the outcome of a Wi-Fi scan task for one WifiConnectivity and relays it through that
 * connectivity's accessors. Success hands the "resultList" entry of the bundle to the scan
 * callback, and failure hands it the bundled MSmartError. On cancel, a pending connect retry is
 * started again with the stored SSID, password and capabilities, if an SSID is present. The scan
 * state is reset on every cancel.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.configure.WifiConnectivity;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.ArrayList;

public final class ScanResultHandler extends InternalAsyncHandle
{
    /**
     * Connectivity whose retry flag, stored credentials, callbacks and scan state these callbacks
     * read and change.
     */
    final WifiConnectivity connectivity;

    public ScanResultHandler(WifiConnectivity wificonnectivity)
    {
        super();
        connectivity = wificonnectivity;
    }

    @Override
    public final void onCancel()
    {
        super.onCancel();
        LogUtils.w("get scan result task cancelled ");
        if (WifiConnectivity.getRetrying(connectivity).get() && WifiConnectivity.getSsid(connectivity) != null)
        {
            // The flag is cleared before reconnecting, so a later cancel starts no second retry
            // unless the flag is set again.
            WifiConnectivity.getRetrying(connectivity).set(false);
            LogUtils.i("WifiConnectivity", "isRetryConnect is true");
            String ssid = WifiConnectivity.getSsid(connectivity);
            String capabilities = WifiConnectivity.getCapabilities(connectivity);
            String password = WifiConnectivity.getPassword(connectivity);
            // Arguments go in the order ssid, password, capabilities, which differs from the order
            // they were read above.
            WifiConnectivity.startConnect(connectivity, ssid, password, capabilities, false, WifiConnectivity.getConnectCallback(connectivity));
        }
        // Runs whether or not a retry was started.
        WifiConnectivity.resetScanState(connectivity);
    }

    @Override
    public final void onSuccess(Bundle bundle)
    {
        LogUtils.v("get scan result success ");
        // getParcelableArrayList returns null when the key is absent, and that null is passed to
        // the callback as is.
        ArrayList arraylist = bundle.getParcelableArrayList("resultList");
        Util.callOnSuccess(WifiConnectivity.getScanCallback(connectivity), arraylist);
    }

    @Override
    public final void onFailure(Bundle bundle)
    {
        // A bundle without this key gives null, and the toString call on the next line then
        // throws.
        MSmartError msmarterror = (MSmartError)bundle.getSerializable(Code.BUNDLE_KEY_ERROR);
        LogUtils.e((new StringBuilder("get scan result task failed :  ")).append(msmarterror.toString()).toString());
        Util.callOnFailure(WifiConnectivity.getScanCallback(connectivity), msmarterror);
    }
}
