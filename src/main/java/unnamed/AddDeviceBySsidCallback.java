/*
 * Reports an add-device-by-SSID result to a map listener. On error it logs and forwards the
 * failure through Util.callOnFailure. On completion it expects a Bundle carrying a serializable
 * DataDevice under "device" and gives the listener that device converted to a map.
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

public final class AddDeviceBySsidCallback implements RequestCallback {
    final MSmartMapListener listener;
    final MSmartFamilyDeviceManagerImpl manager;
    
    public AddDeviceBySsidCallback(MSmartFamilyDeviceManagerImpl manager, MSmartMapListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    public final void onError(MSmartError error) {
        LogUtils.e("FamilyDeviceManagerImpl", "add device by ssid failed :" + error.toString());
        Util.callOnFailure(this.listener, error);
    }

    public final void onComplete(Object object) {
        // The object must be a Bundle holding a DataDevice under "device"; any other type makes
        // the casts throw ClassCastException.
        this.listener.onComplete(Util.convertDataDeviceToMap((DataDevice) ((Bundle) object).getSerializable("device"), true));
    }
}
