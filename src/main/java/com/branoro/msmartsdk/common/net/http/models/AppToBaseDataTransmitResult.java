package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Reply to app2base/data/transmit: the data the cloud returns for the plugin page.
 */
public class AppToBaseDataTransmitResult implements Serializable {
    private String returnData;

    public String getReturnData() {
        return returnData;
    }
}
