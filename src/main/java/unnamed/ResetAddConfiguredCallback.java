/*
 * Bridges the RequestCallback for resetting an added, configured device to a plain MSmartListener.
 * Completion ignores its result object, logs success and calls onComplete with no data. An error
 * is logged in full and its code and message are passed to onError.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class ResetAddConfiguredCallback implements RequestCallback {
    final MSmartListener listener;
    final MSmartFamilyDeviceManagerImpl manager;

    public ResetAddConfiguredCallback(MSmartFamilyDeviceManagerImpl mSmartFamilyDeviceManagerImpl, MSmartListener mSmartListener) {
        this.manager = mSmartFamilyDeviceManagerImpl;
        this.listener = mSmartListener;
    }

    @Override
    public final void onComplete(Object obj) {
        // The result object is not read, so the listener gets only a completion signal.
        LogUtils.d("FamilyDeviceManagerImpl", "reset add configured device success");
        this.listener.onComplete();
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        LogUtils.e("FamilyDeviceManagerImpl", new StringBuilder("reset add configured device failed :").append(mSmartError.toString()).toString());
        // Only the error code and message reach the listener; the full error text goes to the log.
        this.listener.onError(mSmartError.getErrorCode(), mSmartError.getErrorMsg());
    }
}
