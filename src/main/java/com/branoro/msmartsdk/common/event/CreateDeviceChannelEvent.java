/*
 * Carries the outcome of creating a channel for a device: a success flag plus the device, both
 * fixed at construction and exposed only through the getters.
 */
package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataDevice;

public class CreateDeviceChannelEvent {

    private boolean success;
    private DataDevice dataDevice;

    public CreateDeviceChannelEvent(boolean success, DataDevice dataDevice) {
        this.success = success;
        this.dataDevice = dataDevice;
    }

    public boolean isSuccess() {
        return success;
    }

    public DataDevice getDataDevice() {
        return dataDevice;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CreateDeviceChannelEvent{");
        sb.append(" isSuccess=").append(success).append(" | ");
        // Only the device's LAN-online flag is printed, and the call needs a non-null device or
        // toString throws a NullPointerException.
        sb.append(" isLanOnline()=").append(dataDevice.isLanOnline()).append(" | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
