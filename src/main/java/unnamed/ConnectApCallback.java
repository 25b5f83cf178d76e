/*
 * Relays the outcome of an access-point connect task to the connect callback held by a
 * WifiConnectivity. Success forwards the result bundle unchanged. Failure takes the MSmartError
 * out of the bundle and forwards it. On cancel, if the connectivity's retry flag is set, the flag
 * is cleared and a new connect starts with the same stored ssid, password, capabilities, hidden
 * flag and callback; the connect state is reset on every cancel.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.configure.WifiConnectivity;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

public final class ConnectApCallback extends InternalAsyncHandle {
    final WifiConnectivity connectivity;

    public ConnectApCallback(WifiConnectivity wifiConnectivity) {
        this.connectivity = wifiConnectivity;
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        LogUtils.w("connect ap task cancelled ");
        if (WifiConnectivity.getRetrying(this.connectivity).get()) {
            // Clearing the flag before reconnecting means a cancel of the retried connect does not
            // retry again, so one set of the flag gives at most one retry.
            WifiConnectivity.getRetrying(this.connectivity).set(false);
            LogUtils.i("WifiConnectivity", "isRetryConnect is true");
            String ssid = WifiConnectivity.getSsid(this.connectivity);
            String password = WifiConnectivity.getPassword(this.connectivity);
            String capabilities = WifiConnectivity.getCapabilities(this.connectivity);
            boolean isHidden = WifiConnectivity.isHidden(this.connectivity);
            WifiConnectivity.startConnect(this.connectivity, ssid, password, capabilities, isHidden, WifiConnectivity.getConnectCallback(this.connectivity));
        }
        // This runs on both paths, and on the retry path it runs after startConnect has been
        // called.
        WifiConnectivity.resetConnectState(this.connectivity);
    }

    @Override
    public final void onSuccess(Bundle data) {
        LogUtils.v("connect ap task success ");
        Util.callOnSuccess(WifiConnectivity.getConnectCallback(this.connectivity), data);
    }

    @Override
    public final void onFailure(Bundle data) {
        // The bundle must hold an MSmartError under Code.BUNDLE_KEY_ERROR, because the next line
        // calls toString() on it.
        MSmartError error = (MSmartError) data.getSerializable(Code.BUNDLE_KEY_ERROR);
        LogUtils.e("connect ap task failed :  " + error.toString());
        Util.callOnFailure(WifiConnectivity.getConnectCallback(this.connectivity), error);
    }
}
