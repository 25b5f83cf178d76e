/*
 * Carries the values returned when a device is bound: the record id, its model number and its
 * appliance type, all kept as the strings received.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

public class BindDeviceResult implements Serializable {
    private String modelNumber;
    private String id;
    private String applianceType;

    public String getApplianceType() {
        return applianceType;
    }

    public String getId() {
        return id;
    }

    public String getModelNumber() {
        return modelNumber;
    }
}
