/*
 * Gson type token for BaseResult<ApplianceTransparentSendResult>; its getType() tells the WAN
 * response handler how to parse the reply, and it keeps a reference to its request.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceTransparentSendResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class WanSendResultType extends TypeToken<BaseResult<ApplianceTransparentSendResult>> {
    final WanSendRequest owner;
    WanSendResultType(WanSendRequest owner) {
        this.owner = owner;
    }
}
