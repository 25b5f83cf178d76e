/*
 * Names the device whose channel is to be removed; the device is fixed by the constructor and read
 * through getDataDevice.
 */
package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataDevice;

public class RemoveDeviceChannelEvent {


    private DataDevice dataDevice;
    public RemoveDeviceChannelEvent(DataDevice dataDevice) {
        this.dataDevice = dataDevice;
    }

    public DataDevice getDataDevice() {
        return dataDevice;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RemoveDeviceChannelEvent{");
        sb.append(" this=").append(super.toString());
        // toString is called on the device directly, so a null device makes this method throw; the
        // identity part is appended before it.
        sb.append(" dataDevice=").append(dataDevice.toString());
        sb.append('}');
        return sb.toString();
    }
}
