/*
 * Gives JoinFamilyTask the parameterized type BaseResult<HomeGroup<HomeNumberSearch>>, which it
 * passes to FamilyByIdResponseHandler for its last request.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;

/**
 * home group search parse token
 */
final class HomeGroupSearchToken extends TypeToken<BaseResult<HomeGroup<HomeNumberSearch>>> {
    final JoinFamilyTask task;

    HomeGroupSearchToken(JoinFamilyTask task) {
        super();
        this.task = task;
    }
}
