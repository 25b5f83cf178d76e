/*
 * Runs one Wi-Fi scan and reports what it found. The constructor clears the shared result list and
 * stores the callback. runRequest sets the scanning flag and calls WifiManager.startScan. It then
 * waits up to 15 seconds on the scan-done flag.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalHandleInterface;
import com.branoro.msmartsdk.common.configure.InternalRequest;
import com.branoro.msmartsdk.common.configure.WifiConnectivity;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;

public final class WifiScanRequest extends InternalRequest {
    final WifiConnectivity connectivity;
     public WifiScanRequest(WifiConnectivity connectivity, InternalHandleInterface handleInterface, RequestCallback callback)
     {
       super(handleInterface);
        this.connectivity = connectivity;
       // Clearing happens here rather than in runRequest, so earlier results are dropped as soon
       // as a new request is built.
       WifiConnectivity.getScanResults(connectivity).clear();
       WifiConnectivity.setScanCallback(connectivity, callback);
     }
     
     @Override
     protected final void runRequest() throws InterruptedException
     {
       WifiConnectivity.getScanning(connectivity).set(true);
        whetherCancelRequest();
        WifiConnectivity.getWifiManager(connectivity).startScan();
        whetherCancelRequest();
       LogUtils.d("start scan");
        waitForNextMove(WifiConnectivity.getScanDone(connectivity), 15000);
       // On success the shared list goes under resultList, the key the scan callbacks read. On
       // timeout, failure 4046 is sent. Scan state is reset after either callback.
       if (WifiConnectivity.getScanDone(connectivity).get())
       {
         Bundle bundle = new Bundle();
         bundle.putParcelableArrayList("resultList", WifiConnectivity.getScanResults(connectivity));
          callOnSuccess(bundle);
          WifiConnectivity.resetScanState(connectivity);
         return;
       }
       Bundle bundle = new Bundle();
       bundle.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4046));
        callOnFailed(bundle);
        WifiConnectivity.resetScanState(connectivity);
     }
}
