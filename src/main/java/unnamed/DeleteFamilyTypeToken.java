/*
 * Supplies the raw BaseResult type for DeleteFamilyHandler, whose success path never reads the
 * result's payload.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class DeleteFamilyTypeToken extends TypeToken<BaseResult>
{
    final DeleteFamilyTask task;
    DeleteFamilyTypeToken(DeleteFamilyTask deleteTask)
    {
        task = deleteTask;
    }
}
