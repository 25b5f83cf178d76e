/*
 * Picks an access point from each scan round and connects to it. Each round's Bundle carries the
 * matching results and the rounds left. The strongest match is connected as a visible network.
 * Once rounds run out with no match, it falls back to a hidden-network connect using the stored
 * SSID and capabilities, or reports failure 4042 to the wrapped callback.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.List;

public final class ApConnectCallback implements RequestCallback {
  final String password;
  final RequestCallback callback;
  final String capabilities;
  final String hiddenSsid;
  final WifiConnectivityManager manager;
  public ApConnectCallback(
      WifiConnectivityManager manager,
      String password, RequestCallback callback,
      String capabilities, String hiddenSsid) {
    this.manager = manager;
    this.password = password;
    this.callback = callback;
    this.capabilities = capabilities;
    this.hiddenSsid = hiddenSsid;
  }

  @Override public final void onError(MSmartError e) {
    callback.onError(e);
  }

  @Override public final void onComplete(Object obj) {
    Bundle bundle = (Bundle) obj;
    List<ScanResult> resultList = bundle.getParcelableArrayList("resultList");
    int remainTimes = bundle.getInt("remainTimes");
    if (resultList.size() > 0) {
      LogUtils.d("find ap success  times= " + remainTimes);
      manager.stopScan();
      // Scanning stops before connecting, and when there are several matches the one with the
      // highest level is used.
      ScanResult result = Util.getMaxLevel(resultList);
      WifiConnectivityManager.connectViaManager(
          manager, result.SSID, password, result.capabilities, false, callback);
    } else {
      LogUtils.d("find ap failed  times= " + remainTimes);
      // An empty round with rounds still left does nothing and waits for the next round's
      // callback.
      if (remainTimes <= 0) {
        manager.stopScan();
        // The hidden fallback runs only when capabilities were supplied, and only then is true
        // passed where the visible path passes false.
        if (!TextUtils.isEmpty(capabilities)) {
          LogUtils.d("start connect hidden AP");
          WifiConnectivityManager.connectViaManager(
        		  manager, hiddenSsid, password, capabilities, true, callback);
        } else {
          Util.callOnFailure(callback, 4042);
        }
      }
    }
  }
}
