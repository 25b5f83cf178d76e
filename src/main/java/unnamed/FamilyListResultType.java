/*
 * Captures the parameterized type BaseResult<HomeListGetResult> through Gson's TypeToken, so the
 * family-list handler can parse the response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;

/**
 * The type token used for HomeListGetResult .
 */
final class FamilyListResultType extends TypeToken<BaseResult<HomeListGetResult>>
{
    final FamilyMapLoadTask task;

    FamilyListResultType( FamilyMapLoadTask task )
    {
        this.task = task;
    }
}
