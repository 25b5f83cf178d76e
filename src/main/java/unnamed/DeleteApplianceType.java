/*
 * Gson TypeToken that supplies the raw BaseResult type used to parse ReconfigureTask's
 * delete-appliance response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class DeleteApplianceType extends TypeToken<BaseResult> {
    final ReconfigureTask task;

    DeleteApplianceType(ReconfigureTask reconfigureTask) {
        this.task = reconfigureTask;
    }
}
