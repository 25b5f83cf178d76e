/*
 * Merges devices found by a UDP broadcast into the transport manager's state. For each device with
 * a non-empty SN, the SN is mapped to its device id if no mapping exists yet. If a channel already
 * exists for that SN, the channel is pointed at the device's new IP and port. When the broadcast
 * reports a different device id, the stored id is replaced only if the known one is not formal and
 * the new one is. Errors are only logged.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.transport.family.FamilyTransportManager;

import java.util.ArrayList;

public final class UdpBroadcastCallback implements RequestCallback {
    final FamilyTransportManager transportManager;

    public UdpBroadcastCallback(FamilyTransportManager transportManager) {
        super();
        this.transportManager = transportManager;
    }

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e(" get udp Broadcast  failed : " + error.toString());
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onComplete(Object result) {
        Bundle bundle = (Bundle) result;
        ArrayList<DataDevice> deviceList = (ArrayList<DataDevice>) bundle.getSerializable("resultList");
        LogUtils.i("TransportManager", " get udp Broadcast : " + deviceList);
        LogUtils.v("TransportManager", "start compare list : " + FamilyTransportManager.getDeviceChannelMap(this.transportManager).size());

        for (DataDevice device : deviceList) {
            if (TextUtils.isEmpty(device.getSN())) {
                // The SN is the key of both maps, so a device with a null or empty SN is skipped.
                continue;
            }

            // 如果不包含 就添加
            synchronized (FamilyTransportManager.getDeviceIdMap(this.transportManager)) {
                if (!FamilyTransportManager.getDeviceIdMap(this.transportManager).containsKey(device.getSN())) {
                    FamilyTransportManager.getDeviceIdMap(this.transportManager).put(device.getSN(), device.getDecDeviceId());
                }
            }

            DeviceChannel dc;
            if ((dc = (DeviceChannel) FamilyTransportManager.getDeviceChannelMap(this.transportManager).get(device.getSN())) != null) {
                dc.updateChannel(device.getIP(), device.getPort());
                String deviceIdInDc = dc.getDevice().getDecDeviceId();
                // 判断decDeviceId 是否相等
                if (!deviceIdInDc.equals(device.getDecDeviceId())) {
                    // Example: if the known id is not formal and the broadcast id is formal,
                    // updateDeviceId2 is called. If both ids are formal but differ, the known id
                    // stays, though the channel address above was still updated.
                    if (!dc.getDevice().isFormalDeviceId() && device.isFormalDeviceId()) {
                        FamilyTransportManager.updateDeviceId2(this.transportManager, device.getSN(), device.getDecDeviceId());
                    }
                }
            }
        }
    }
}
