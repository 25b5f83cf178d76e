/*
 * Handles the server's delete-appliance response for DeleteDeviceTask. On success it clears the
 * device's activation flag, removes the device from the current family in the local database and
 * posts both LAN and WAN offline notices. On failure it logs and stores the error in the task,
 * which the task then returns as its result.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

import java.lang.reflect.Type;

final class DeleteDeviceResponseHandler extends BaseJsonHttpResponseHandler<Void> {
    final DeleteDeviceTask owner;

    DeleteDeviceResponseHandler(final DeleteDeviceTask owner, Type type) {
        super(type);

        this.owner = owner;
    }

    public final void onSuccess(String rawJsonResponse, BaseResult<Void> baseResult) {
        this.owner.device.setActivateStatus(false);
        // DeleteDeviceTask does this same local cleanup itself for a device that was never
        // activated.
        MSmartFamilyDeviceManagerImpl.deleteDeviceFromDB(MSmartFamilyDeviceManagerImpl.readCurrentFamilyId(), this.owner.device.getSN());
        MSmartFamilyDeviceManagerImpl.postLanDeviceOffline(this.owner.device);
        MSmartFamilyDeviceManagerImpl.postWanDeviceOffline(this.owner.device, false);
    }

    public final void onFailure(MSmartError error) {
        LogUtils.e("FamilyDeviceManagerImpl", "request delete device failed \uff1acode = " + error.getErrorCode() + "  msg = " + error.getErrorMsg());
        this.owner.error = error;
    }
}
