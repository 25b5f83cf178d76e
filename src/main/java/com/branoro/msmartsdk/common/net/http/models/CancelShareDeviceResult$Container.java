package com.branoro.msmartsdk.common.net.http.models;

/**
 * One result per appliance in a cancel-share reply. code and msg are passed through unchanged.
 */
public class CancelShareDeviceResult$Container{
    final CancelShareDeviceResult parent;

    public CancelShareDeviceResult$Container(CancelShareDeviceResult parent) {
        this.parent = parent;
    }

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
