/*
 * Bridges the RequestCallback for a configure reset to a plain MSmartListener. Success ignores the
 * result object, logs and calls onComplete. An error is logged with its toString and forwarded to
 * onError as its code and message.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class ResetConfigureCallback2 implements RequestCallback {
    final MSmartListener listener;
    final MSmartFamilyDeviceManagerImpl manager;

    public ResetConfigureCallback2(MSmartFamilyDeviceManagerImpl mSmartFamilyDeviceManagerImpl, MSmartListener mSmartListener) {
        this.manager = mSmartFamilyDeviceManagerImpl;
        this.listener = mSmartListener;
    }

    @Override
    public final void onComplete(Object obj) {
        // The result object carries nothing the listener needs, so it is dropped.
        LogUtils.d("FamilyDeviceManagerImpl", "reset configure success");
        this.listener.onComplete();
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        LogUtils.e("FamilyDeviceManagerImpl", new StringBuilder("reset configure failed :").append(mSmartError.toString()).toString());
        // The listener receives the code and message separately, not the MSmartError itself.
        this.listener.onError(mSmartError.getErrorCode(), mSmartError.getErrorMsg());
    }
}
