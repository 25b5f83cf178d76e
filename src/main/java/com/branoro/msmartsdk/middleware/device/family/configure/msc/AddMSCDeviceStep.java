/*
 * Nine steps in which CONNECT_ROUTER_AP comes before MSC_MULTI_BROADCAST and GET_UDP_RESPONSE;
 * declaration order fixes each ordinal().
 */
package com.branoro.msmartsdk.middleware.device.family.configure.msc;

/**
 * 添加MSC设备的步骤,顺序即AddMSCDeviceManager执行的顺序
 */
public enum AddMSCDeviceStep {
    ENABLE_WIFI,
    CONNECT_ROUTER_AP,
    MSC_MULTI_BROADCAST,
    GET_UDP_RESPONSE,
    WRITE_DEVICE_ID,
    GET_AO_INFORMATION,
    CHANNEL_IS_CREATE,
    INSERT_SQLITE,
    REMOVE_DEVICE_CHANNEL
}
