package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataDevice;

/**
 * Notice that a device known locally by its SN now has another device id. The device is set once
 * and has no setter.
 */
public class UpdateLocalDeviceIDEvent {

    private DataDevice device;

    public UpdateLocalDeviceIDEvent(DataDevice dataDevice) {
        this.device = dataDevice;
    }

    public DataDevice getDevice() {
        return device;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder( "UpdateLocalDeviceIDEvent{" );
        sb.append( " mDevice=" ).append( device ).append( " | " );
        sb.append( " this=" ).append( super.toString() );
        sb.append( '}' );
        return sb.toString();
    }
}
