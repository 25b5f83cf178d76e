/*
 * Handles the appliance info response for ActivateDeviceBySnTask. On success it marks the task's
 * device activated both in the device database and in memory, then records its WAN online status
 * from the response and posts the matching online or offline notice. On failure it only logs and
 * leaves the task's error untouched.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

import java.lang.reflect.Type;

final class ApplianceInfoResponseHandler extends BaseJsonHttpResponseHandler<ApplianceInfoGetResult> {
    final ActivateDeviceBySnTask owner;

    ApplianceInfoResponseHandler(final ActivateDeviceBySnTask owner, Type type) {
        super(type);

        this.owner = owner;
    }

    public final void onSuccess(String rawJsonResponse, BaseResult<ApplianceInfoGetResult> baseResult) {
        // Activation is stored before the online check, so it is recorded whether the device is
        // reported online or offline.
        MSmartFamilyDeviceManagerImpl.getDeviceDB().updateActivateStatus(this.owner.device.getSN(), true);
        this.owner.device.setActivateStatus(true);
        if (baseResult.getResult().isOnline()) {
            MSmartFamilyDeviceManagerImpl.getDeviceDB().updateWanOnlineStatus(this.owner.device.getSN(), true);
            MSmartFamilyDeviceManagerImpl.postWanDeviceOnline(this.owner.device);
            return;
        }
        MSmartFamilyDeviceManagerImpl.getDeviceDB().updateWanOnlineStatus(this.owner.device.getSN(), false);
        MSmartFamilyDeviceManagerImpl.postWanDeviceOffline(this.owner.device, true);
    }

    public final void onFailure(MSmartError error) {
        LogUtils.e("FamilyDeviceManagerImpl", "activate failed :Code  =" + error.getErrorCode() + "   msg = " + error.getErrorMsg());
    }
}
