/*
 * Interface for a releasable transport that sends raw data to an appliance and hands responses to
 * a set listener.
 */
package com.branoro.msmartsdk.middleware.transport;

import com.branoro.msmartsdk.common.interfaces.IRelease;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;

public interface ITransportManager extends IRelease {
    void setDataResponseListener(MSmartTransportDataListener l);

    int sendDataMessage(String applianceId, short protoVersion, byte[] data, boolean needResp);
}
