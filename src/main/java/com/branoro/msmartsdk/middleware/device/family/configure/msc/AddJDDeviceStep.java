/*
 * Nine steps ending at FIND_DEVICE_IN_ROUTER, with no GET_AO_INFORMATION step; moving a constant
 * changes every later ordinal().
 */
package com.branoro.msmartsdk.middleware.device.family.configure.msc;

/**
 * 添加JD设备的步骤,顺序即AddJDDeviceManager执行的顺序,进度按ordinal()+1上报
 */
public enum AddJDDeviceStep {
    ENABLE_WIFI,
    FIND_ROUTER_AP,
    CONNECT_MIDEA_AP,
    GET_BASE_INFORMATION,
    WRITE_DEVICE_ID,
    WRITE_WIFI_CONFIGURE,
    SWIFT_AP_TO_STA,
    CONNECT_ROUTER_AP,
    FIND_DEVICE_IN_ROUTER
}
