/*
 * Captures BaseResult<HomeNameSearch> for Gson, which matches the reply type that
 * FamilySearchByNameHandler receives in onSuccess.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeNameSearch;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

public final class HomeNameSearchToken extends TypeToken<BaseResult<HomeNameSearch>> {
    final MSmartFamilyManagerImpl familyManager;

    public HomeNameSearchToken(MSmartFamilyManagerImpl familyManager) {
        super();
        this.familyManager = familyManager;
    }
}
