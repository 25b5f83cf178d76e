/*
 * Relays a Wi-Fi request's outcome to the wrapped callback: errors pass unchanged, and a success
 * passes as the same object after a cast to Bundle.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;

public final class ForwardingCallback implements RequestCallback {
  final RequestCallback callback;
  final WifiConnectivityManager manager;

  public ForwardingCallback(WifiConnectivityManager manager, RequestCallback callback) {
    this.manager = manager;
    this.callback = callback;
  }

  @Override public final void onError(MSmartError error) {
    callback.onError(error);
  }

  /**
   * Because of the cast, a result that is not a Bundle throws ClassCastException here instead of
   * reaching the callback.
   */
  @Override public final void onComplete(Object obj) {
    Bundle bundle = (Bundle) obj;
    callback.onComplete(bundle);
  }
}
