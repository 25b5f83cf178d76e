/*
 * Captures the same BaseResult<HomeGroup<HomeNumberSearch>> type as HomeGroupResultToken through
 * Gson's TypeToken, but is constructed with a family manager instead of a join task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

public final class HomeGroupSearchTypeToken extends TypeToken<BaseResult<HomeGroup<HomeNumberSearch>>> {
    final MSmartFamilyManagerImpl familyManager;

    public HomeGroupSearchTypeToken(MSmartFamilyManagerImpl familyManager) {
        super();
        this.familyManager = familyManager;
    }
}
