/*
 * Reports a device going offline over the WAN, together with the sender's deviceInSQL flag; there
 * are no setters, so both values stay as the constructor received them.
 */
package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataDevice;

public class MakeWanDeviceOfflineEvent {

    private DataDevice device;
    private boolean deviceInSQL;

    public MakeWanDeviceOfflineEvent(DataDevice dataDevice, boolean deviceInSQL) {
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
        final StringBuilder sb = new StringBuilder( "MakeWanDeviceOfflineEvent{" );
        // A null device prints as null here, since append(Object) does not call toString on a null
        // reference.
        sb.append( " mDevice=" ).append( device ).append( " | " );
        sb.append( " isDeviceInSQL=" ).append( deviceInSQL ).append( " | " );
        sb.append( " this=" ).append( super.toString() );
        sb.append( '}' );
        return sb.toString();
    }
}
