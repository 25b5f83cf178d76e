/*
 * TypeToken for a raw BaseResult without a type argument, so no payload type is captured. The user
 * manager reference is kept but not read here.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

public final class FamilyUserEmptyResultTypeB extends TypeToken<BaseResult> {
    final MSmartFamilyUserManagerImpl userManager;

    public FamilyUserEmptyResultTypeB(MSmartFamilyUserManagerImpl userManager) {
        super();
        this.userManager = userManager;
    }
}
