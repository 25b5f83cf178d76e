/*
 * Processes one round of scan results and reports it to the scan callback. It rebuilds the
 * manager's result map, counts down the remaining rounds, schedules the next round through the
 * manager's handler, and reports this round's list together with the rounds left. Errors go to
 * that callback through Util.callOnFailure.
 */
package unnamed;

import android.net.wifi.ScanResult;

import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.CacheScanResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.ArrayList;
import java.util.List;

public final class ScanResultCallback implements RequestCallback {
  final WifiConnectivityManager manager;

  public ScanResultCallback(WifiConnectivityManager manager) {
    this.manager = manager;
  }

  @Override public final void onError(MSmartError e) {
    Util.callOnFailure(WifiConnectivityManager.getScanCallback(manager), e);
  }

  @SuppressWarnings("unchecked") @Override public final void onComplete(Object obj) {
    List<ScanResult> largeList = (List<ScanResult>) obj;
    LogUtils.d("start handle scanResult");
    // The map is cleared first, so each report holds only this round's results. Entries are keyed
    // by BSSID, so a repeated BSSID keeps only its last result.
    WifiConnectivityManager.getScanResultMap(manager).clear();
    // With no scan filter set, every result is kept.
    for (ScanResult result : WifiConnectivityManager.getScanFilter(manager) == null ? largeList :
          WifiConnectivityManager.getScanFilter(manager).filterResults(largeList)) {
      CacheScanResult cacheResult = new CacheScanResult(result);
      WifiConnectivityManager.getScanResultMap(manager).put(result.BSSID, cacheResult);
    }
    WifiConnectivityManager.decrementRemainTimes(manager);
    //上一次扫描已完成，停留5s后进行下一次扫描
    if (WifiConnectivityManager.getRemainTimes(manager) > 0) {
      // The count drops before this check, so with 1 round left no further round is scheduled and
      // the reported count is 0.
      WifiConnectivityManager.getHandler(manager).sendEmptyMessageDelayed(1, 5000L);
    }
    if (WifiConnectivityManager.getScanCallback(manager) != null) {
      WifiConnectivityManager.getScanCallback(manager).onComplete(WifiConnectivityManager.createResultBundle(
          (ArrayList<ScanResult>) WifiConnectivityManager.getScanResultMap(manager).getList(),
          WifiConnectivityManager.getRemainTimes(manager)));
    } else {
      LogUtils.d("mGetScanResultCallBack is null");
    }
  }
}
