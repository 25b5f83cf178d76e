/*
 * TypeToken for the raw, unparameterised BaseResult, for replies without a typed payload. The user
 * manager field is set but never read here.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

public final class FamilyUserRawResultTypeB extends TypeToken<BaseResult> {
    final MSmartFamilyUserManagerImpl userManager;

    public FamilyUserRawResultTypeB(MSmartFamilyUserManagerImpl userManager) {
        super();
        this.userManager = userManager;
    }
}
