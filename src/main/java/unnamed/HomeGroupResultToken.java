/*
 * Gson TypeToken subclass that captures BaseResult<HomeGroup<HomeNumberSearch>>. Its getType()
 * gives a response handler the full generic type of a reply holding one home group.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

public final class HomeGroupResultToken extends TypeToken<BaseResult<HomeGroup<HomeNumberSearch>>> {
    final MSmartFamilyManagerImpl familyManager;

    public HomeGroupResultToken(MSmartFamilyManagerImpl familyManager) {
        super();
        this.familyManager = familyManager;
    }
}
