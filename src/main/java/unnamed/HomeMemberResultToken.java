/*
 * Captures BaseResult<HomeMemberGetResult> through a Gson TypeToken subclass, so getType() gives
 * the type that matches the result FamilyMemberListHandler receives.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

public final class HomeMemberResultToken extends TypeToken<BaseResult<HomeMemberGetResult>> {
    final MSmartFamilyManagerImpl familyManager;

    public HomeMemberResultToken(MSmartFamilyManagerImpl familyManager) {
        super();
        this.familyManager = familyManager;
    }
}
