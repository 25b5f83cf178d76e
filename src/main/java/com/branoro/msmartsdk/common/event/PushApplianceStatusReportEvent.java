/*
 * Carries one pushed appliance status report to its receivers; the payload is fixed at
 * construction and handed back unchanged by getDataPush.
 */
package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataPushApplianceStatusReport;

public class PushApplianceStatusReportEvent {

    private DataPushApplianceStatusReport dataPush;

    public PushApplianceStatusReportEvent(DataPushApplianceStatusReport dataPush) {
        this.dataPush = dataPush;
    }

    public DataPushApplianceStatusReport getDataPush() {
        return dataPush;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder( "PushApplianceStatusReportEvent{" );
        // The payload's own toString supplies the report text, and a null payload prints as null
        // rather than throwing.
        sb.append( " mDataPush=" ).append( dataPush ).append( " | " );
        sb.append( " this=" ).append( super.toString() );
        sb.append( '}' );
        return sb.toString();
    }
}
