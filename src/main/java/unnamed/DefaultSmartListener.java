/*
 * Implements MSmartListener with empty bodies, so any completion or error reported to it is
 * dropped. The MSmartFamilyDeviceManagerImpl it holds is stored, but neither callback touches it.
 */
package unnamed;

import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class DefaultSmartListener implements MSmartListener {

    final MSmartFamilyDeviceManagerImpl impl;

    public DefaultSmartListener(MSmartFamilyDeviceManagerImpl impl) {
        this.impl = impl;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {

    }
}
