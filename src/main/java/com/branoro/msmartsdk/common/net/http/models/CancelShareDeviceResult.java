/*
 * Holds the per-appliance outcome of a cancel-share request, with each entry's code and message as
 * received and its user id parsed to Long.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.List;

/**
 * Results of a cancel-share request, one per appliance.
 */
public class CancelShareDeviceResult implements Serializable {
    private List<Container> list;

    public List<Container> getList() {
        return list;
    }

    public class Container{
        private String userId;
        private String applianceId;
        private String code;
        private String msg;

        public Long getUserId() {
            // Throws NumberFormatException when userId is null or not a decimal long.
            return Long.valueOf(userId);
        }

        public String getDeviceId() {
            return applianceId;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
