/*
 * Wraps the device that the sender marks as online on the LAN; it is set once and read through
 * getDevice.
 */
package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataDevice;

public class MakeLanDeviceOnlineEvent {

    private DataDevice device;

    public MakeLanDeviceOnlineEvent(DataDevice dataDevice) {
        this.device = dataDevice;
    }

    public DataDevice getDevice() {
        return device;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder( "MakeLanDeviceOnlineEvent{" );
        // Calling toString explicitly means a null device throws here instead of printing null.
        sb.append( " mDevice=" ).append( device.toString()).append( " | " );
        sb.append( " this=" ).append( super.toString() );
        sb.append( '}' );
        return sb.toString();
    }
}
