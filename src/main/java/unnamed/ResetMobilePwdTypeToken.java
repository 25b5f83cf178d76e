/*
 * Gson type token whose getType gives BaseResult with no type argument, used to parse the reset
 * step's reply; it holds its task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ResetMobilePwdTypeToken extends TypeToken<BaseResult>
{
    ResetMobilePwdTypeToken(ResetMobilePasswordTask paramResetMobilePasswordTask)
    {
        task = paramResetMobilePasswordTask;
    }

    final ResetMobilePasswordTask task;
}
