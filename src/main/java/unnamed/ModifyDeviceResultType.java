/*
 * Gson TypeToken subclass giving the raw BaseResult type that ModifyDeviceResponseHandler parses
 * the modify response into.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ModifyDeviceResultType extends TypeToken<BaseResult> {
    final ModifyDeviceTask owner;

    ModifyDeviceResultType(final ModifyDeviceTask owner) {

        this.owner = owner;
    }
}
