/*
 * Receives the bind response for ActivateDeviceBySnTask. On success it stores the returned bind
 * id, and on failure it logs and stores the error, so the task can send the follow-up info request
 * or report the failure.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceFamilyBindResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class ActivateDeviceResponseHandler extends BaseJsonHttpResponseHandler<ApplianceFamilyBindResult> {
    final ActivateDeviceBySnTask owner;

    ActivateDeviceResponseHandler(final ActivateDeviceBySnTask owner, Type type) {
        super(type);

        this.owner = owner;
    }

    public final void onSuccess(String rawJsonResponse, BaseResult<ApplianceFamilyBindResult> baseResult) {
        // The task passes this id to the appliance info request.
        this.owner.bindId = baseResult.getResult().getId();
    }

    public final void onFailure(MSmartError error) {
        LogUtils.e("FamilyDeviceManagerImpl", "activate failed :Code  =" + error.getErrorCode() + "   msg = " + error.getErrorMsg());
        this.owner.error = error;
    }
}
