package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Reply to appliance/active: the id the cloud gives the activated appliance.
 */
public class ApplianceActiveResult implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
