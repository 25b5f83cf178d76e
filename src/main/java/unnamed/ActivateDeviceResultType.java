/*
 * Gson TypeToken subclass whose getType() yields BaseResult<ApplianceFamilyBindResult>, the type
 * ActivateDeviceResponseHandler parses the bind response into.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceFamilyBindResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ActivateDeviceResultType extends TypeToken<BaseResult<ApplianceFamilyBindResult>> {
    final ActivateDeviceBySnTask owner;

    ActivateDeviceResultType(final ActivateDeviceBySnTask owner) {

        this.owner = owner;
    }
}
