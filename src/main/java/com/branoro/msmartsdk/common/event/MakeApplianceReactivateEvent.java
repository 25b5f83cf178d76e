/*
 * Wraps the single device that a reactivation request is about; it is set once in the constructor
 * and read back through getDevice.
 */
package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataDevice;

public class MakeApplianceReactivateEvent {

    private DataDevice mDevice;

    public MakeApplianceReactivateEvent(DataDevice dataDevice) {
        this.mDevice = dataDevice;
    }

    public DataDevice getDevice() {
        return mDevice;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder( "MakeApplianceReactivateEvent{" );
        // StringBuilder writes null for a missing device, so toString still works when no device
        // was given.
        sb.append( " mDevice=" ).append( mDevice ).append( " | " );
        sb.append( " this=" ).append( super.toString() );
        sb.append( '}' );
        return sb.toString();
    }
}
