package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Reply to css/add: the record number of the new service request.
 */
public class AddServiceInfoResult implements Serializable {
    private String infoRecord;

    public String getInfoRecord() {
        return infoRecord;
    }
}
