/*
 * Gives Gson the parameterized type BaseResult<HomeGroup<HomeNumberSearch>>, which FamilyJoinTask
 * uses for both the family-number search and the family-id search responses.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;

/**
 * The type token used for family search .
 */
final class FamilySearchResultType extends TypeToken<BaseResult<HomeGroup<HomeNumberSearch>>>
{
    final FamilyJoinTask task;

    FamilySearchResultType( FamilyJoinTask task )
    {
        this.task = task;
    }
}
