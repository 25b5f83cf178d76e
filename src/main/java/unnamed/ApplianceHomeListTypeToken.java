/*
 * Gson type token capturing BaseResult<ApplianceHomeListGetResult>, so getType keeps the generic
 * argument the list handler parses with; it holds its task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceHomeListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ApplianceHomeListTypeToken extends TypeToken<BaseResult<ApplianceHomeListGetResult>>
{
    ApplianceHomeListTypeToken(ApplianceHomeListTask paramApplianceHomeListTask)
    {
        task = paramApplianceHomeListTask;
    }

    final ApplianceHomeListTask task;
}
