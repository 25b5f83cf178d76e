/*
 * Supplies the raw BaseResult type for QuitFamilyHandler, whose success path never reads the
 * payload.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class QuitFamilyResultTypeToken extends TypeToken<BaseResult>
{
    final QuitFamilyTask task;
    QuitFamilyResultTypeToken(QuitFamilyTask quitTask)
    {
        task = quitTask;
    }
}
