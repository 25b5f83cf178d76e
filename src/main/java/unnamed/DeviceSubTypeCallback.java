/*
 * Adapts a RequestCallback for a device subtype lookup to a map listener. On completion the result
 * object is cast to a Bundle and its "device" entry to DataDevice.
 * Util.convertGetSubTypeResultToMap, called with false, builds the map passed to onComplete. On
 * error the code and message are logged and forwarded to onError.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

public final class DeviceSubTypeCallback implements RequestCallback {
    final MSmartMapListener listener;
    final MSmartFamilyDeviceManagerImpl manager;

    public DeviceSubTypeCallback(MSmartFamilyDeviceManagerImpl mSmartFamilyDeviceManagerImpl, MSmartMapListener mSmartMapListener) {
        this.manager = mSmartFamilyDeviceManagerImpl;
        this.listener = mSmartMapListener;
    }

    @Override
    public final void onComplete(Object obj) {
        // The request must deliver a Bundle; any other object makes this cast throw
        // ClassCastException.
        Bundle bundle = (Bundle) obj;
        LogUtils.d("FamilyDeviceManagerImpl", "get device subType success");
        // Bundle.get returns null when the "device" key is absent, and that null is what the
        // conversion then receives.
        this.listener.onComplete(Util.convertGetSubTypeResultToMap((DataDevice) bundle.get("device"), false));
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        // The whole MSmartError's toString is logged, while only its code and message reach the
        // listener.
        LogUtils.e("FamilyDeviceManagerImpl", new StringBuilder("get device subType failed :").append(mSmartError.toString()).toString());
        this.listener.onError(mSmartError.getErrorCode(), mSmartError.getErrorMsg());
    }
}
