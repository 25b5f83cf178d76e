package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

/**
 * Parse type of the share and bind requests, which carry no result the SDK reads.
 */
public final class DeviceShareResultType extends TypeToken<BaseResult> {
    final MSmartFamilyDeviceManagerImpl manager;

    public DeviceShareResultType(MSmartFamilyDeviceManagerImpl manager) {
        this.manager = manager;
    }
}
