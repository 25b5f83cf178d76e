/*
 * Gson type token capturing BaseResult<ResetMobilePwdVerify>, so the verify handler can call
 * getResetId on a typed result; it holds its task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ResetMobilePwdVerify;

final class ResetMobilePwdVerifyTypeToken extends TypeToken<BaseResult<ResetMobilePwdVerify>>
{
    ResetMobilePwdVerifyTypeToken(ResetMobilePasswordTask paramResetMobilePasswordTask)
    {
        task = paramResetMobilePasswordTask;
    }

    final ResetMobilePasswordTask task;
}
