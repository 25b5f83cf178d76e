/*
 * Gson TypeToken subclass giving the raw BaseResult type that DeleteDeviceResponseHandler parses
 * the delete response into.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class DeleteDeviceResultType extends TypeToken<BaseResult> {
    final DeleteDeviceTask owner;

    DeleteDeviceResultType(final DeleteDeviceTask owner) {

        this.owner = owner;
    }
}
