/*
 * Turns the server's device list for one family into maps for an MSmartListListener, and keeps the
 * local device table in step with it. On success each device is written to the device table under
 * the family id and converted to a map. On failure the cached devices for that family are read
 * back and returned instead, except for the no-right error. Each path ends in exactly one listener
 * call.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class FamilyDeviceListHandler extends BaseJsonHttpResponseHandler<ApplianceListGetResult> {
    /**
     * Decimal family id, converted to a long for every device-table read and write, so a
     * non-numeric value throws NumberFormatException.
     */
    final String familyId;
    final MSmartListListener listener;
    final MSmartFamilyManagerImpl familyManager;

    public FamilyDeviceListHandler(MSmartFamilyManagerImpl familyManager, Type type, String familyId, MSmartListListener listener) {
        super(type);
        this.familyManager = familyManager;
        this.familyId = familyId;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response, BaseResult<ApplianceListGetResult> baseResult) {
        // Built fresh for each reply, so the listener receives only this reply's devices, in the
        // server's order.
        List cacheList = new ArrayList();
        for (DataDevice device : baseResult.getResult().getList()) {
            // Storing each device with its activation flag is what lets onFailure return these
            // devices from the cache later.
            MSmartFamilyManagerImpl.getDeviceDB().insertDevice(Long.parseLong(this.familyId), device.getDeviceEntity(), device.isActivated());
            cacheList.add(Util.convertDataDeviceToMap(device, true));
        }
        this.listener.onComplete(cacheList);
    }

    @Override
    public void onFailure(MSmartError err) {
        // Only server code 3201 (no right to the devices) is reported as an error. Every other
        // failure completes with the cached devices, possibly an empty list.
        if (err.getErrorCode() == Code.ERROR_NOT_DEVICE_USER) {
            LogUtils.e("MSmartFamilyManagerImpl", "get family deviceList by family id failed: code = " + err.getErrorCode() + " | msg = " + err.getErrorMsg());
            this.listener.onError(err.getErrorCode(), err.getErrorMsg());
            return;
        }
        // other errors fall back to the locally cached devices
        List cacheList = MSmartFamilyManagerImpl.getDeviceDB().queryAllDevicesByFamilyId(Long.valueOf(familyId));
        List dataList = new ArrayList();
        for (DataDevice device : (List<DataDevice>) cacheList) {
            // Uses the same conversion flag as onSuccess, so cached and fresh results reach the
            // listener in the same map shape.
            dataList.add(Util.convertDataDeviceToMap(device, true));
        }
        this.listener.onComplete(dataList);
    }
}
