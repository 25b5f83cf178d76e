/*
 * Handles the server's home-appliance list response for GetApplianceListTask. On success it
 * flattens every home's devices into the task's deviceList as maps. For each server device whose
 * SN matches a local current-family device with a different dec device id, it posts an
 * UpdateLocalDeviceIDEvent on the default EventBus. On failure code 1005 it fills deviceList from
 * the current user's locally stored devices instead of reporting an error; any other failure is
 * stored in the task's error field.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.event.UpdateLocalDeviceIDEvent;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.http.models.ApplianceHomeListGetResult;
import com.branoro.msmartsdk.common.net.http.models.ApplianceHomeListGetResult.HomeContainer;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

final class GetAllDevicesHandler extends BaseJsonHttpResponseHandler<ApplianceHomeListGetResult> {
    final GetApplianceListTask owner;

    GetAllDevicesHandler(final GetApplianceListTask owner, Type type) {
        super(type);
        this.owner = owner;
    }

    public final void onSuccess(String rawJsonResponse, BaseResult<ApplianceHomeListGetResult> baseResult) {
        // Indexes local devices by SN so each server device needs only one lookup; if two local
        // devices share an SN, the later one replaces the earlier.
        Map<String, DataDevice> userDeviceMap = new HashMap();
        for (DataDevice device : MSmartFamilyDeviceManagerImpl.getDevicesOfCurrentFamily()) {
            userDeviceMap.put(device.getSN(), device);
        }
        for (HomeContainer container : baseResult.getResult().getList()) {
            for (DataDevice _device : container.getDeviceList()) {
                this.owner.deviceList.add(Util.convertDataFamilyDeviceToMap(_device, true));
                // For example, local SN "X1" with id "100" and server SN "X1" with id "200" posts
                // an event for the server device; an SN absent locally never posts.
                if (userDeviceMap.containsKey(_device.getSN()) && !userDeviceMap.get(_device.getSN()).getDecDeviceId().equals(_device.getDecDeviceId())) {
                    EventBus.getDefault().post(new UpdateLocalDeviceIDEvent(_device));
                }
            }
        }
    }

    public final void onFailure(MSmartError error) {
        LogUtils.e("FamilyDeviceManagerImpl", "get all device list from server failed:code = " + error.getErrorCode() + ",errorMsg=" + error.getErrorMsg());
        if (error.getErrorCode() == 1005) {
            for (DataDevice device : MSmartFamilyDeviceManagerImpl.getDevicesOfCurrentUser(this.owner.manager)) {
                this.owner.deviceList.add(Util.convertDataFamilyDeviceToMap(device, true));
            }
            return;
        }
        this.owner.error = error;
    }
}
