/*
 * Gson TypeToken for BaseResult; its getType() tells DeleteApplianceResponseHandlerAlt how to
 * parse the delete reply for DeleteAndConfigureWithDeviceIdTask.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class DeleteApplianceTypeToken extends TypeToken<BaseResult> {

    final DeleteAndConfigureWithDeviceIdTask task;

    DeleteApplianceTypeToken(DeleteAndConfigureWithDeviceIdTask task) {
        this.task = task;
    }
}
