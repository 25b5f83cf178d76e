package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Reply to homegroup/add: the id and number the server gives the new family.
 */
public class AddHomeResult implements Serializable {
    private String homeId;
    private String number;

    public Long getHomeId() {
        // Throws NumberFormatException when homeId is null or not a decimal long.
        return Long.valueOf(homeId);
    }

    public String getNumber() {
        return number;
    }
}
