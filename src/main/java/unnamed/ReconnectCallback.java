/*
 * Wraps a caller's callback around a reconnect request of AddNewDeviceManager. However the request
 * ends, the manager's stored info is cleared first and the outcome is then forwarded to the
 * caller.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class ReconnectCallback implements RequestCallback {
    final RequestCallback callback;
    final AddNewDeviceManager manager;

    public ReconnectCallback(AddNewDeviceManager manager, RequestCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onError(MSmartError error) {
        LogUtils.i("ConfigureManager", new StringBuilder("reconnect failed : ").append(error.toString()).toString());
        // The info is cleared before the caller hears of the failure, so code run from the
        // caller's callback already finds it cleared.
        AddNewDeviceManager.clearInfo(this.manager);
        Util.callOnFailure(this.callback, error);
    }

    @Override
    public final void onComplete(Object rst) {
        LogUtils.i("ConfigureManager", new StringBuilder("reconnect success : ").append(((Bundle) rst).getString("ssid")).toString());
        AddNewDeviceManager.clearInfo(this.manager);
        // Success carries no data, and the SSID in the Bundle is only logged.
        Util.callOnSuccess(this.callback, null);
    }
}
