/*
 * Runs on the given Looper and turns message 1 into a scan-result request on the manager; it
 * ignores other messages.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;

public final class ScanTimerHandler extends Handler {
  final WifiConnectivityManager manager;
  
  public ScanTimerHandler(WifiConnectivityManager manager, Looper looper)
  {
    super(looper);
    this.manager = manager;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 1:
      // Queued copies of message 1 are removed, so a delayed trigger and an immediate trigger
      // cannot both start a request.
      removeMessages(1);
      WifiConnectivityManager.requestScanResult(manager);
      break;
    default: 
      break;
    }
  }
}
