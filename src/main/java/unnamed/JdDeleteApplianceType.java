/*
 * Gson TypeToken that supplies the raw BaseResult type used to parse JdReconfigureTask's
 * delete-appliance response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class JdDeleteApplianceType extends TypeToken<BaseResult> {
    final JdReconfigureTask task;

    JdDeleteApplianceType(JdReconfigureTask jdReconfigureTask) {
        this.task = jdReconfigureTask;
    }
}
