/*
 * Gson type token capturing BaseResult<ApplianceManagerGroupGetResult>, so the group handler gets
 * the full generic type it parses with; it holds its task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceManagerGroupGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ApplianceManagerGroupTypeToken extends TypeToken<BaseResult<ApplianceManagerGroupGetResult>>
{
    ApplianceManagerGroupTypeToken(ApplianceManagerGroupTask paramApplianceManagerGroupTask)
    {
        task = paramApplianceManagerGroupTask;
    }

    final ApplianceManagerGroupTask task;
}
