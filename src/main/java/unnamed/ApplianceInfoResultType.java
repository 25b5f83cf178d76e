/*
 * Gson TypeToken subclass whose getType() yields BaseResult<ApplianceInfoGetResult>, the type
 * ApplianceInfoResponseHandler parses the info response into.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ApplianceInfoResultType extends TypeToken<BaseResult<ApplianceInfoGetResult>> {
    final ActivateDeviceBySnTask owner;

    ApplianceInfoResultType(final ActivateDeviceBySnTask owner) {

        this.owner = owner;
    }
}
