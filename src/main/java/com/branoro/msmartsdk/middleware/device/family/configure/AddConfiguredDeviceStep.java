/*
 * Six steps beginning at FIND_DEVICE_IN_ROUTER; their declaration order fixes each constant's
 * ordinal().
 */
package com.branoro.msmartsdk.middleware.device.family.configure;

/**
 * 添加已配置设备的步骤,顺序即AddConfiguredDeviceManager执行的顺序
 */
public enum AddConfiguredDeviceStep {
    FIND_DEVICE_IN_ROUTER,
    WRITE_DEVICE_ID,
    GET_AO_INFORMATION,
    CHANNEL_IS_CREATE,
    INSERT_SQLITE,
    REMOVE_DEVICE_CHANNEL
}
