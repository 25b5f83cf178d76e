/*
 * Carries a pushed user-login payload from the sender to its receivers; with no setters, the
 * payload stays as it was constructed.
 */
package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataPushUserLogin;

public class PushUserLoginEvent {

    private DataPushUserLogin dataPush;

    public PushUserLoginEvent(DataPushUserLogin dataPush) {
        this.dataPush = dataPush;
    }

    public DataPushUserLogin getDataPush() {
        return dataPush;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder( "PushUserLoginEvent{" );
        // append(Object) prints null for an absent payload instead of throwing.
        sb.append( " mDataPush=" ).append( dataPush ).append( " | " );
        sb.append( " this=" ).append( super.toString() );
        sb.append( '}' );
        return sb.toString();
    }
}
