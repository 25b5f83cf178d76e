/*
 * Carries a pushed DataPushPro2Base payload, set once in the constructor and returned as is by
 * getDataPush.
 */
package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataPushPro2Base;

public class PushPro2BaseEvent {

    private DataPushPro2Base dataPush;

    public PushPro2BaseEvent(DataPushPro2Base dataPush) {
        this.dataPush = dataPush;
    }

    public DataPushPro2Base getDataPush() {
        return dataPush;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder( "PushPro2BaseEvent{" );
        sb.append( " mDataPush=" ).append( dataPush ).append( " | " );
        // Object's toString adds the class name and identity hash after the payload text, so two
        // events with equal payloads still print differently.
        sb.append( " this=" ).append( super.toString() );
        sb.append( '}' );
        return sb.toString();
    }
}
