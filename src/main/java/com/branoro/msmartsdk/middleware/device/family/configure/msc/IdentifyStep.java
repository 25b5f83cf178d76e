/*
 * Seven steps: AddConfiguredDeviceStep with MSC_IDENTIFICATION inserted third, so ordinal()+1 of
 * REMOVE_DEVICE_CHANNEL is 7.
 */
package com.branoro.msmartsdk.middleware.device.family.configure.msc;

/**
 * 设备识别的步骤,顺序即IdentifyManager执行的顺序,进度按ordinal()+1上报
 */
public enum IdentifyStep {
    FIND_DEVICE_IN_ROUTER,
    WRITE_DEVICE_ID,
    MSC_IDENTIFICATION,
    GET_AO_INFORMATION,
    CHANNEL_IS_CREATE,
    INSERT_SQLITE,
    REMOVE_DEVICE_CHANNEL
}
