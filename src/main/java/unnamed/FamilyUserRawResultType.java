/*
 * TypeToken capturing the raw BaseResult type with no generic payload. The user manager passed in
 * is stored and not used.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

public final class FamilyUserRawResultType extends TypeToken<BaseResult> {
    final MSmartFamilyUserManagerImpl userManager;

    public FamilyUserRawResultType(MSmartFamilyUserManagerImpl userManager) {
        super();
        this.userManager = userManager;
    }
}
