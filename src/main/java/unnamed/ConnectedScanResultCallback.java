/*
 * Unwraps the scan result of the connected network from a result Bundle, logs it, and passes that
 * single ScanResult on to the wrapped callback.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.List;

public final class ConnectedScanResultCallback implements RequestCallback {
  final RequestCallback callback;
  final WifiConnectivityManager manager;
  public ConnectedScanResultCallback(
      WifiConnectivityManager manager, RequestCallback callback) {
    this.manager = manager;
    this.callback = callback;
  }

  /**
   * Errors are logged, then passed on unchanged.
   */
  @Override public final void onError(MSmartError e) {
    LogUtils.e("get connected scanResult failed :" + e.toString());
    callback.onError(e);
  }

  /**
   * Only the first entry of resultList is logged and forwarded, so the producer must supply at
   * least one result.
   */
  @Override public final void onComplete(Object obj) {
    Bundle bundle = (Bundle) obj;
    List<ScanResult> results = bundle.getParcelableArrayList("resultList");
    LogUtils.d("get connected scanResult success : "
        + Util.covertScanResultToString(results.get(0)));
    callback.onComplete(results.get(0));
  }
}
