/*
 * Captures the parameterized type BaseResult<ApplianceListGetResult> through a Gson TypeToken
 * subclass, so getType() yields the full generic type for parsing an appliance list reply.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

public final class ApplianceListResultToken extends TypeToken<BaseResult<ApplianceListGetResult>> {
    final MSmartFamilyManagerImpl familyManager;

    public ApplianceListResultToken(MSmartFamilyManagerImpl familyManager) {
        super();
        this.familyManager = familyManager;
    }
}
