/*
 * Holds the service record that a push id points to: its id, service and appliance type, fault
 * type and content, and the appliance id. Every field is a string, and each getter returns it
 * unchanged.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

public class GetServiceInfoByPushId implements Serializable {

    private String id;
    private String serviceType;
    private String applianceType;
    private String faultType;
    private String faultContent;
    private String applianceId;

    public String getId() {
        return id;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getApplianceType() {
        return applianceType;
    }

    public String getFaultType() {
        return faultType;
    }

    public String getFaultContent() {
        return faultContent;
    }

    public String getApplianceId() {
        return applianceId;
    }

}
