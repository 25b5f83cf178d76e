/*
 * Reacts to the end of a scan request. Errors go to the manager's scan callback. On completion,
 * scanning is re-enabled and message 1 is posted to the manager's handler, which ScanTimerHandler
 * treats as a request for scan results.
 */
package unnamed;

import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;

/**
 * Scan finish callback
 */
public final class ScanFinishCallback implements RequestCallback {
  final WifiConnectivityManager manager;
   public ScanFinishCallback(WifiConnectivityManager manager)
   {
      this.manager = manager;
   }
   
   @Override
   public final void onError(MSmartError error)
   {
     WifiConnectivityManager.getScanCallback(manager).onError(error);
   }
   
   @Override
   public final void onComplete(Object obj)
   {
     WifiConnectivityManager.enableScanning(manager);
     WifiConnectivityManager.getHandler(manager).sendEmptyMessage(1);
   }
}
