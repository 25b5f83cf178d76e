/*
 * Receives the share user list reply for the family device manager. The base handler parses it
 * with the given Type and calls onSuccess or onFailure. Success flattens each container into one
 * user map, adds the appliance id under the device-id key, and hands the list to the
 * MSmartListListener. Failure logs and passes the error's code and message on.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ShareUserListGetResult;
import com.branoro.msmartsdk.common.utils.ConvertDataDeviceToMap;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Delivers the users the devices are shared with: one map per user and device, the user's fields
 * plus the id of the device shared.
 */
public final class ShareUserListHandler extends BaseJsonHttpResponseHandler<ShareUserListGetResult> {
    final MSmartListListener listener;
    final MSmartFamilyDeviceManagerImpl manager;

    public ShareUserListHandler(MSmartFamilyDeviceManagerImpl manager, Type type, MSmartListListener listener) {
        // The base class parses with this type, so it has to describe
        // BaseResult<ShareUserListGetResult>, as ShareUserListResultType's does.
        super(type);
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String rawJsonResponse, BaseResult<ShareUserListGetResult> baseResult) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (ShareUserListGetResult.Container container : baseResult.getResult().getList()) {
            Map<String, Object> user = Util.convertDataUserToMap(container.getDataUser());
            // The key is borrowed from ConvertDataDeviceToMap, so a user sharing two appliances
            // appears as two maps that differ only in this entry.
            user.put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_ID.getKey(), container.getApplianceId());
            users.add(user);
        }
        // Success writes no log line, unlike failure and the other handlers; the list keeps the
        // order of the reply.
        this.listener.onComplete(users);
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("FamilyDeviceManagerImpl", "get share user list failed : code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg());
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
