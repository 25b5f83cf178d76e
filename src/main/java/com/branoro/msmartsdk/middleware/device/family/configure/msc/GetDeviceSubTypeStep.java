/*
 * Three steps, matching the first three of AddConfiguredDeviceStep in both order and ordinal.
 */
package com.branoro.msmartsdk.middleware.device.family.configure.msc;

/**
 * 获取设备子类型的步骤,顺序即GetDeviceSubTypeManager执行的顺序
 */
public enum GetDeviceSubTypeStep {
    FIND_DEVICE_IN_ROUTER,
    WRITE_DEVICE_ID,
    GET_AO_INFORMATION
}
