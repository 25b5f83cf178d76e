/*
 * Gson type token yielding BaseResult<HomeGroup<HomeNumberSearch>>, the type FamilyJoinTask2 gives
 * FamilySearchHandler2 so the family lookup response is parsed into that nested generic.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;

final class HomeGroupSearchTypeToken2 extends TypeToken<BaseResult<HomeGroup<HomeNumberSearch>>> {

    final FamilyJoinTask2 task;
    
    HomeGroupSearchTypeToken2(final FamilyJoinTask2 task) {
        super();
    	this.task = task;
    }
}
