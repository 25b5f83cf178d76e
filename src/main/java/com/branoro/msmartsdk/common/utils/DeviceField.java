/*
 * Six constants in this order, so their ordinals run 0 to 5.
 */
package com.branoro.msmartsdk.common.utils;

/**
 * 设备信息字段，常量名即返回给SDK调用者的Map中的key
 */
public enum DeviceField {
    deviceSSID,
    deviceName,
    deviceID,
    SN,
    deviceType,
    deviceSubType
}
