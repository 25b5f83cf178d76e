/*
 * Declares device messaging: register and unregister pairs for data and SDK status listeners,
 * sendDataMessage, which chooses the WAN path through useWan and returns an int, and
 * handlePushMessage, which answers a push string with a boolean.
 */
package com.branoro.msmartsdk.openapi.transport;

import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;

public interface MSmartTransportManager {

    void registerDataResponseListener(MSmartTransportDataListener listener);

    void unregisterDataResponseListener(MSmartTransportDataListener listener);

    int sendDataMessage(String deviceId, short messageId, byte[] data, boolean useWan);

    void registerSDKUpdateListener(MSmartStatusNotifyListener listener);

    void unregisterSDKUpdateListener(MSmartStatusNotifyListener listener);

    boolean handlePushMessage(String message);

}
