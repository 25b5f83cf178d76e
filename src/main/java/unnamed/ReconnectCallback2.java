package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddJDDeviceManager;

/**
 * Wraps a reconnect request. doClearInfo always runs before the wrapped callback is
 * told the result. Success passes null, and a failure forwards the reconnect error as it is.
 */
public final class ReconnectCallback2 implements RequestCallback {
    final AddJDDeviceManager manager;
    final RequestCallback callback;

    public ReconnectCallback2(AddJDDeviceManager addJDDeviceManager, RequestCallback requestCallback) {
        this.manager = addJDDeviceManager;
        this.callback = requestCallback;
    }

    public final void onComplete(Object obj) {
        LogUtils.i("AddJDDeviceManager", new StringBuilder("reconnect success : ").append(((Bundle) obj).getString("ssid")).toString());
        AddJDDeviceManager.doClearInfo(this.manager);
        Util.callOnSuccess(this.callback, null);
    }

    public final void onError(MSmartError mSmartError) {
        LogUtils.i("AddJDDeviceManager", new StringBuilder("reconnect failed : ").append(mSmartError.toString()).toString());
        AddJDDeviceManager.doClearInfo(this.manager);
        Util.callOnFailure(this.callback, mSmartError);
    }
}
