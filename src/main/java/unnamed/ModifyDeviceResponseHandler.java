/*
 * Handles the modify-appliance-info response for ModifyDeviceTask. Success is only logged. A
 * failure is logged and stored in the task's error field, which stops the task from writing the
 * new name and description locally.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class ModifyDeviceResponseHandler extends BaseJsonHttpResponseHandler<Void> {
    final ModifyDeviceTask owner;

    ModifyDeviceResponseHandler(final ModifyDeviceTask owner, Type type) {
        super(type);

        this.owner = owner;
    }

    public final void onSuccess(String rawJsonResponse, BaseResult<Void> baseResult) {
        LogUtils.d("FamilyDeviceManagerImpl", "request modify device success!");
    }

    public final void onFailure(MSmartError error) {
        LogUtils.e("FamilyDeviceManagerImpl", "request modify device failed \uff1acode = " + error.getErrorCode() + "| msg = " + error.getErrorMsg());
        this.owner.error = error;
    }
}
