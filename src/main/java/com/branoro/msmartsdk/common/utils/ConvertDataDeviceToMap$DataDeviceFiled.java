package com.branoro.msmartsdk.common.utils;

/**
 * These strings are the key names SDK callers read from the returned map. Renaming one breaks
 * those callers.
 */
public enum ConvertDataDeviceToMap$DataDeviceFiled {
    DEVICE_NAME("deviceName"),
    DEVICE_ID("deviceID"),
    DEVICE_TYPE("deviceType"),
    DEVICE_SUB_TYPE("deviceSubType"),
    SSID("deviceSSID"),
    IS_ADDED("isAdded"),
    IS_ACTIVATED("isActivated"),
    IS_ONLINE("isOnline"),
    SN("SN"),
    IDENTIFICATION_TYPE("identificationType"),
    TIME_OUT("timeout"),
    FAMILY_ID("familyId"),
    BIND_USER_ID("bindUserId"),
    IP("ip"),
    PORT("port"),
    PROTOCOL_VERSION("protocolVersion"),
    PUSH_MESSAGE("pushMessage");

    private String key;

    ConvertDataDeviceToMap$DataDeviceFiled(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }
}
