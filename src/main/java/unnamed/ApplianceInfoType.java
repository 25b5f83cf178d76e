/*
 * Captures the generic type BaseResult<ApplianceInfoGetResult> by subclassing Gson's TypeToken, so
 * getType() returns the full parameterized type that ApplianceInfoHandler's constructor needs for
 * parsing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

public final class ApplianceInfoType extends TypeToken<BaseResult<ApplianceInfoGetResult>> {
    final MSmartFamilyDeviceManagerImpl manager;

    public ApplianceInfoType(MSmartFamilyDeviceManagerImpl mSmartFamilyDeviceManagerImpl) {
        this.manager = mSmartFamilyDeviceManagerImpl;
    }
}
