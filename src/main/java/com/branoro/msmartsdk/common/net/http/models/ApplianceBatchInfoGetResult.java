package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to appliance/batch/info/get: one ApplianceInfoGetResult per requested appliance.
 */
public class ApplianceBatchInfoGetResult implements Serializable {
    private List<ApplianceInfoGetResult> list;

    public List<ApplianceInfoGetResult> getList() {
        // Returns the stored list itself, which may be null.
        return list;
    }
}
