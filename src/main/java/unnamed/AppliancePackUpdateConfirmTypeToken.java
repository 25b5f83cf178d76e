package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

/**
 * 确认设备固件升级
 */
public final class AppliancePackUpdateConfirmTypeToken extends TypeToken<BaseResult<Void>> {
    final MSmartFamilyServerManagerImpl serverManager;

    /**
     * Subclassing TypeToken captures BaseResult<Void>, which a plain class literal cannot carry
     * because of erasure.
     */
    public AppliancePackUpdateConfirmTypeToken(MSmartFamilyServerManagerImpl serverManager) {
        super();
        this.serverManager = serverManager;
    }
}
