/*
 * Captures the parameterized type BaseResult<ApplianceListGetResult> through Gson's TypeToken
 * subclassing, so getType() can give the handler the full generic type for parsing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

/**
 * The type token used for the appliance list .
 */
final class ApplianceListResultType extends TypeToken<BaseResult<ApplianceListGetResult>>
{
    final FamilyJoinTask task;

    ApplianceListResultType( FamilyJoinTask task )
    {
        this.task = task;
    }
}
