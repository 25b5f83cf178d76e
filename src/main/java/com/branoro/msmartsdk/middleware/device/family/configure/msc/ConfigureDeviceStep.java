/*
 * Five steps from GET_BASE_INFORMATION to SWIFT_AP_TO_STA, so ordinal()+1 runs from 1 to 5.
 */
package com.branoro.msmartsdk.middleware.device.family.configure.msc;

/**
 * 配置设备到路由器的步骤,顺序即ConfigureDeviceManager执行的顺序,进度按ordinal()+1上报
 */
public enum ConfigureDeviceStep {
    GET_BASE_INFORMATION,
    WRITE_DEVICE_ID,
    GET_AO_INFORMATION,
    WRITE_WIFI_CONFIGURE,
    SWIFT_AP_TO_STA
}
