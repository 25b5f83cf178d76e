/*
 * Lists thirteen steps, ENABLE_WIFI first and REMOVE_DEVICE_CHANNEL last; inserting or moving a
 * constant shifts ordinal() of every later one.
 */
package com.branoro.msmartsdk.middleware.device;

/**
 * 添加新设备的步骤,顺序即AddNewDeviceManager执行的顺序,进度按ordinal()+1上报
 */
public enum AddNewDeviceStep {
    ENABLE_WIFI,
    FIND_ROUTER_AP,
    CONNECT_MIDEA_AP,
    GET_BASE_INFORMATION,
    WRITE_DEVICE_ID,
    GET_AO_INFORMATION,
    WRITE_WIFI_CONFIGURE,
    SWIFT_AP_TO_STA,
    CONNECT_ROUTER_AP,
    FIND_DEVICE_IN_ROUTER,
    CHANNEL_IS_CREATE,
    INSERT_SQLITE,
    REMOVE_DEVICE_CHANNEL
}
