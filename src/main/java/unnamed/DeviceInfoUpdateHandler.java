/*
 * Receives the batch info bundle and copies each appliance's activation and WAN online state onto
 * the matching devices in the transport manager. Results are matched to devices by serial number:
 * for each result the device list is scanned, and the first device whose SN equals the result's SN
 * is updated, then the scan stops. Results with no matching device are ignored. Failures are only
 * logged, so devices keep their previous state.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.transport.family.FamilyTransportManager;

import java.util.List;

/**
 * 批量获取设备信息请求的回调
 */
public final class DeviceInfoUpdateHandler extends InternalAsyncHandle {
    final FamilyTransportManager transportManager;
    final List devices;

    public DeviceInfoUpdateHandler(FamilyTransportManager transportManager, List devices) {
        super();
        this.transportManager = transportManager;
        this.devices = devices;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Bundle bundle) {
        LogUtils.i("TransportManager", "update device info success : " + bundle.toString());
        for (ApplianceInfoGetResult result : (List<ApplianceInfoGetResult>) bundle.getSerializable("resultList")) {
            for (DataDevice device : (List<DataDevice>) this.devices) {
                // device.getSN() is the receiver of equals, so every device scanned before a match
                // needs a non-null SN.
                if (device.getSN().equals(result.getSn())) {
                    FamilyTransportManager.updateActivateStatus3(this.transportManager, device.getSN(), result.isActivated());
                    FamilyTransportManager.updateWanOnlineStatus3(this.transportManager, device.getSN(), result.isOnline());
                    // If the device list holds two entries with the same SN, only the first one is
                    // updated.
                    break;
                }
            }
        }
    }

    @Override
    public final void onFailure(Bundle bundle) {
        MSmartError error = (MSmartError) bundle.getSerializable(Code.BUNDLE_KEY_ERROR);
        LogUtils.e("TransportManager", "update device info failed : " + error.toString());
    }
}
