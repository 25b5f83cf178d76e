/*
 * Turns system Wi-Fi broadcasts into state changes on a shared WifiConnectivity object. It handles
 * four actions: scan results, connectivity changes, Wi-Fi on/off changes and supplicant state
 * changes. Each action reads or flips the object's atomic flags (connecting, scanning, finished,
 * state changing) and may retry a connect, post a WifiConnectivityChangeEvent on EventBus, or fail
 * the pending scan or connect callback and cancel the client's requests. Any other action is
 * ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;

import com.branoro.msmartsdk.common.configure.WifiConnectivity;
import com.branoro.msmartsdk.common.event.WifiConnectivityChangeEvent;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

public final class WifiStateReceiver extends BroadcastReceiver {
    final WifiConnectivity connectivity;

    public WifiStateReceiver(WifiConnectivity wificonnectivity) {
        this.connectivity = wificonnectivity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Scan results are handed to the connectivity object without any check of the current
        // flags.
        if (action.equals("android.net.wifi.SCAN_RESULTS"))
            WifiConnectivity.handleScanResults(connectivity);
        else
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE"))
        {
            // While the receiver flag is set, a connectivity change clears it and posts no event;
            // only later changes reach EventBus.
            if (WifiConnectivity.isReceiverActive(connectivity))
            {
                WifiConnectivity.deactivateReceiver(connectivity);
            } else
            {
                // The extra defaults to false, so a broadcast without it is reported as connected
                // (true in the event).
                boolean noConnectivity = intent.getBooleanExtra("noConnectivity", false);
                EventBus.getDefault().post(new WifiConnectivityChangeEvent(!noConnectivity));
            }
            // This check runs for every connectivity change, whether or not an event was posted
            // above.
            if (connectivity.isWifiConnected())
            {
                LogUtils.i("WIFI connected");
                // Only a connect attempt in progress cares which network came up; otherwise a
                // Wi-Fi connection needs no action here.
                if (WifiConnectivity.getConnecting(connectivity).get())
                {
                    WifiInfo wifiinfo = connectivity.getConnectInfo();
                    LogUtils.d((new StringBuilder()).append("is connect to :").append(wifiinfo != null ? wifiinfo.getSSID() : "invalid!").toString());
                    // A null WifiInfo counts as the wrong network and leads to a retry rather than
                    // an error.
                    if (wifiinfo != null && Util.getSSIDFromWifiInfo(wifiinfo).equals(WifiConnectivity.getSsid(connectivity)))
                    {
                        LogUtils.d((new StringBuilder()).append("connect ap success ssid = ").append(WifiConnectivity.getSsid(connectivity)).toString());
                        // connecting is cleared before connectFinished is set, so code waiting on
                        // connectFinished never sees both flags set together.
                        WifiConnectivity.getConnecting(connectivity).set(false);
                        WifiConnectivity.getConnectFinished(connectivity).set(true);
                        return;
                    } else
                    {
                        // Connected to some other SSID, or SSID unknown, so the connect is retried
                        // instead of being finished.
                        WifiConnectivity.retryConnect(connectivity);
                        return;
                    }
                }
            }
        }
        else
        if (action.equals("android.net.wifi.WIFI_STATE_CHANGED"))
        {
            // Android's Wi-Fi states are 0 disabling, 1 disabled, 2 enabling, 3 enabled and 4
            // unknown; a missing extra reads as 0 and is skipped below.
            int wifiState = intent.getIntExtra("wifi_state", 0);
            LogUtils.d("WifiConnectivity", (new StringBuilder()).append("WIFI_STATE_CHANGED_ACTION : ").append(intent.getExtras().toString()).toString());
            // The transitional states 2 and 0 are ignored, so only 1, 3 and 4 go on, and 4 is
            // treated the same as disabled.
            if (wifiState != 2 && wifiState != 0)
            {
                boolean enabled = wifiState == 3;
                LogUtils.d((new StringBuilder()).append("wifi state changed : isWifiEnable = ").append(enabled).toString());
                // For example, when a state change is in progress and the pending flag is true, a
                // change to enabled (state 3) sets connectivityChanging; if the flag is false, a
                // change to disabled does.
                if (WifiConnectivity.getWifiStateChanging(connectivity).get() && WifiConnectivity.isConnectPending(connectivity) == enabled)
                    WifiConnectivity.getConnectivityChanging(connectivity).set(true);
                if (!enabled)
                {
                    // Scanning and connecting are checked separately, so both callbacks can get
                    // 4041 and the requests are cancelled once for each.
                    if (WifiConnectivity.getScanning(connectivity).get())
                    {
                        LogUtils.e("scan interrupt by wifi disabled");
                        Util.callOnFailure(WifiConnectivity.getScanCallback(connectivity), 4041);
                        WifiConnectivity.getClient(connectivity).cancelRequests(WifiConnectivity.getContext(connectivity));
                    }
                    if (WifiConnectivity.getConnecting(connectivity).get())
                    {
                        LogUtils.e("connect ap interrupt by wifi disabled");
                        Util.callOnFailure(WifiConnectivity.getConnectCallback(connectivity), 4041);
                        WifiConnectivity.getClient(connectivity).cancelRequests(WifiConnectivity.getContext(connectivity));
                    }
                }
            }
        } else
        if (action.equals("android.net.wifi.supplicant.STATE_CHANGE"))
        {
            // The parcelable is cast to SupplicantState without a null check; the logging on the
            // next line calls toString on it.
            SupplicantState supplicantstate = (SupplicantState)intent.getParcelableExtra("newState");
            LogUtils.i("WifiConnectivity", (new StringBuilder()).append("connect get warming : SUPPLICANT_STATE_CHANGED_ACTION : ").append(supplicantstate.toString()).toString());
            // The error path runs only for a valid state that carries a supplicant error extra
            // while a connect is in progress; other supplicant changes are just logged.
            if (SupplicantState.isValidState(supplicantstate) && intent.hasExtra("supplicantError") && WifiConnectivity.getConnecting(connectivity).get())
            {
                LogUtils.w("WifiConnectivity", "connect get warming : EXTRA_SUPPLICANT_ERROR");
                // An error during a handshake state triggers a retry and stops here, so the
                // password check below is not reached.
                if (WifiConnectivity.isHandshakeState(supplicantstate))
                {
                    LogUtils.e("WifiConnectivity", (new StringBuilder()).append("SUPPLICANT_ERROR: ").append(supplicantstate.toString()).append(" failed ,reconnect").toString());
                    WifiConnectivity.retryConnect(connectivity);
                    return;
                }
                LogUtils.e("WifiConnectivity", (new StringBuilder()).append("SUPPLICANT_ERROR: other situation: ").append(supplicantstate.name()).append("   bundle : ").append(intent.getExtras().toString()).toString());
                // Error value 1 is Android's authentication error, which this code reports as an
                // invalid password with code 4044. The callback is cleared after use so it is not
                // failed twice; any other error value is only logged.
                if (intent.getIntExtra("supplicantError", 1) == 1)
                {
                    LogUtils.e((new StringBuilder()).append("SUPPLICANT_ERROR: connect password is invalid ! :").append(intent.toString()).toString());
                    Util.callOnFailure(WifiConnectivity.getConnectCallback(connectivity), 4044);
                    WifiConnectivity.setConnectCallback(connectivity,(RequestCallback)null);
                    WifiConnectivity.getClient(connectivity).cancelRequests(WifiConnectivity.getContext(connectivity));
                }
            }
        }
    }
}
