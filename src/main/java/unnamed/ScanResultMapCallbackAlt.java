/*
 * Delivers a Bundle result to an MSmartMapListener. Success converts the entire bundle with
 * Util.convertScanResultBundleToMap, and failure is forwarded through Util.callOnFailure.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

public final class ScanResultMapCallbackAlt implements RequestCallback {

    final MSmartFamilyDeviceManagerImpl impl;
    final MSmartMapListener listener;

    public ScanResultMapCallbackAlt(MSmartFamilyDeviceManagerImpl impl, MSmartMapListener listener) {
        this.impl = impl;
        this.listener = listener;
    }

    @Override
    public void onError(MSmartError msmartError) {
        Util.callOnFailure(listener, msmartError);
    }

    @Override
    public void onComplete(Object obj) {
        Bundle bundle = (Bundle) obj;
        // The bundle is converted as a whole; no entry is read or checked here before conversion.
        listener.onComplete(Util.convertScanResultBundleToMap(bundle));
    }
}
