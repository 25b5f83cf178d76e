/*
 * Reports that a device went offline on the LAN, together with the deviceInSQL flag chosen by the
 * sender; there are no setters, so both stay as passed to the constructor.
 */
package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataDevice;

public class MakeLanDeviceOfflineEvent {

    private DataDevice device;
    private boolean deviceInSQL;

    public MakeLanDeviceOfflineEvent(DataDevice dataDevice, boolean deviceInSQL) {
        this.device = dataDevice;
        this.deviceInSQL = deviceInSQL;
    }

    public DataDevice getDevice() {
        return device;
    }

    public boolean isDeviceInSQL() {
        return deviceInSQL;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MakeLanDeviceOfflineEvent{");
        sb.append(" mDevice=").append(device).append(" | ");
        sb.append(" isDeviceInSQL=").append(deviceInSQL).append(" | ");
        // Object's toString adds the class name and identity hash, which tells apart two events
        // carrying the same device and flag.
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
