/*
 * Wraps the device that the sender marks as online over the WAN; it is set once through the
 * constructor and read through getDevice.
 */
package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataDevice;

public class MakeWanDeviceOnlineEvent {

    private DataDevice device;

    public MakeWanDeviceOnlineEvent(DataDevice dataDevice) {
        this.device = dataDevice;
    }

    public DataDevice getDevice() {
        return device;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder( "MakeWanDeviceOnlineEvent{" );
        // append(Object) writes null for a missing device, so a missing device does not make
        // toString fail.
        sb.append( " mDevice=" ).append( device ).append( " | " );
        sb.append( " this=" ).append( super.toString() );
        sb.append( '}' );
        return sb.toString();
    }
}
