package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Reply to appliance/home/bind: the id of the appliance bound to the family.
 */
public class ApplianceFamilyBindResult implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
