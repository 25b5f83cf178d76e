/*
 * Switches Wi-Fi on or off and waits for the change. The constructor stores the callback and the
 * target state on the shared WifiConnectivity. runRequest sets the state-changing flag and calls
 * WifiManager.setWifiEnabled. It then waits up to 30 seconds on the connectivity-changing flag.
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

public final class WifiEnableRequest extends InternalRequest {
  final WifiConnectivity connectivity;
    public WifiEnableRequest(WifiConnectivity connectivity, InternalHandleInterface handleInterface, RequestCallback callback, boolean enabled)
    {
      super(handleInterface);
        this.connectivity = connectivity;
      WifiConnectivity.setWifiEnableCallback(connectivity, callback);
      // The target state is kept in the connect-pending flag, which runRequest later passes to
      // setWifiEnabled and logs.
      WifiConnectivity.setConnectPending(connectivity, enabled);
    }
    
    @Override
    protected final void runRequest() throws InterruptedException
    {
      WifiConnectivity.getWifiStateChanging(connectivity).set(true);
       whetherCancelRequest();
       WifiConnectivity.getWifiManager(connectivity).setWifiEnabled(WifiConnectivity.isConnectPending(connectivity));
      LogUtils.d("start set wifi enabled:" + WifiConnectivity.isConnectPending(connectivity));
       whetherCancelRequest();
       waitForNextMove(WifiConnectivity.getConnectivityChanging(connectivity), 30000);
      // If the flag is still false after the wait, failure 4049 is sent. In either case the change
      // state is reset only after the callback.
      if (WifiConnectivity.getConnectivityChanging(connectivity).get())
      {
        callOnSuccess(null);
         WifiConnectivity.resetStateChangeState(connectivity);
        return;
      }
      Bundle bundle = new Bundle();
      bundle.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4049));
       callOnFailed(bundle);
      WifiConnectivity.resetStateChangeState(connectivity);
    }
}
