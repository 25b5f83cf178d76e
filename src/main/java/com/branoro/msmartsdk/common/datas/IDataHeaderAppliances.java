/*
 * Lists the short message-type codes carried in an appliance message header. Many response types
 * equal their request type with the top bit set, for example 0x87 and 0x8087, 0x88 and 0x8088, or
 * 0x69 and 0x8069. MSG_TYPE_ADDEND is -32768, the short with bits 0x8000, so adding it to 0x87 and
 * casting to short gives 0x8087. Some names share a value, such as NET_LAN_BROADCAST_RESPONSE and
 * NET_LAN_ROUTER_RESPONSE at 0x8092, so a switch over these shorts cannot use both as case labels.
 */
package com.branoro.msmartsdk.common.datas;

public interface IDataHeaderAppliances {
    //==============================头部信息:消息类型==================================
    short MSG_TYPE_ADDEND = -32768;
    short MSG_TYPE_TERMINAL_INIT = 0x01;                       //终端初始化请求消息
    short MSG_TYPE_TERMINAL_BIND = 0x02;                       //终端绑定请求消息
    short MSG_TYPE_TERMINAL_LOGIN_REQUEST = 0x03;              //登录请求消息
    short MSG_TYPE_TERMINAL_LOGIN_AUTHENTICATION = 0x04;       //登录认证消息
    short MSG_TYPE_HANDSSHAKE_WITH_SERVER = 0x05;              //与服务器交互信息
    short MSG_TYPE_STOP_TERMINAL_SERVICE = 0x06;               //停止终端业务消息
    short MSG_TYPE_CONFIRM_ACTIVITION_CODE = 0x07;             //确认激活码消息
    short MSG_TYPE_DEV_MANAGE = 0x10;                          //设备管理消息
    short MSG_TYPE_CLIENT_DEV_OPERATION = 0x20;                //操作设备消息（客户端）
    short MSG_TYPE_CLIENT_DEV_STATUS = 0x21;                   //设备状态上报消息（客户端）
    short MSG_TYPE_CLIENT_TERMINAL_OPERATION = 0x30;           //操作终端（模组）消息（客户端）
    short MSG_TYPE_DEV_RUN_REPORT = 0x40;                      //上报设备工作参数消息（设备）
    short MSG_TYPE_ASSIGN_RF_ID = 0x42;                        //分配RFSN消息（服务器）
    short MSG_TYPE_ASSIGN_DEV_ID = 0x43;                       //设备获取SN消息（服务器）
    short MSG_TYPE_DEV_RUN_REPORT_NEED_RESP = 0x44;            //上报设备工作参数消息（设备，需回复）
    short MSG_TYPE_SERVER_DEV_OPERATION = 0x60;                //操作设备消息(服务器)
    short MSG_TYPE_WIFI_CONFIG = 0x68;
    short MSG_TYPE_NETWORK_CONFIG = 0x69;                      //设备配置网络消息
    short MSG_TYPE_SERVER_TERMINAL_OPERATION = 0x70;           //服务器操作终端(MODEL)
    short MSG_TYPE_SWITCH_WIFI_MODE = (short) 0X81;
    /**
     * 0x92 fits in a short without a cast; NET_LAN_BROADCAST_RESPONSE below is the same code with
     * the top bit set, 0x8092.
     */
    short MSG_TYPE_BROADCAST_IN_LOCAL_AREA_NETWORK = 0X92;     //摇一摇
    short MSG_TYPE_HEART_BEAT = 0x7B;
    short MSG_TYPE_ROUTER = 0x99;

    /**
     * 0x8068 is above 32767, so the cast wraps it to -32664 (32872 minus 65536); every 0x80xx
     * constant here is likewise negative.
     */
    short NET_CONFIG_WIFI_RESPONSE = (short) 0X8068;

    short MSG_TYPE_MSC_IDENTIFICATION = (short) 0x008b;
    short MSG_TYPE_MSC_IDENTIFICATION_RESPONSE = (short) 0x808b;

    short MSG_TYPE_DEVICE_IDENTIFICATION_START_TIMER = (short) 0x008c;            //服务器开始定时发送设备识别请求(四合一-->微波炉)
    short MSG_TYPE_DEVICE_IDENTIFICATION_START_TIMER_RESPONSE = (short) 0x808c;   //终端（阿拉丁）收到服务器开始定时请求后，返回给设备的响应(四合一-->微波炉)

    short MSG_TYPE_DEVICE_IDENTIFICATION_RESPONSE = (short) 0x008a;   //设备（微波炉）收到服务器开始定时请求后，返回
    //给服务器的响应，主要是前台对判断当前设备在App
    //中是否存在提供判断依据。(四合一-->微波炉)

    short NET_LAN_BROADCAST_RESPONSE = (short) 0X8092;
    short NET_LAN_BROADCAST_RESPONSE_1 = (short) 0X807a;
    short NET_LAN_BROADCAST_RESPONSE_2 = (short) 0X007a;
    /**
     * The response NET_LAN_ROUTER_RESPONSE is 0x8092 rather than 0x80b0, so the top-bit pairing
     * does not hold for this request.
     */
    short NET_LAN_ROUTER_REQUEST = (short) 0x00b0;
    short NET_LAN_ROUTER_RESPONSE = (short) 0x8092;

    short NET_ASSIGN_DEV_ID_RESPONSE = (short) 0X8043;
    short NET_CONFIG = (short) 0X8069;

    short CLIENT_APPLIANCE_OPERATING_TDT_REQUEST = (short) 0x8020;

    /**
     * 获取固件版本请求1 定义为0x87
     */
    short GET_WIFI_FIRMWARE_VERSION_REQUEST = (short) 0x87;

    /**
     * 获取固件版本响应1 定义为0x8087
     */
    short GET_WIFI_FIRMWARE_VERSION_RESPONSE = (short) 0x8087;

    /**
     * 升级固件请求 定义为0x88
     */
    short UPGRADE_WIFI_FIRMWARE_REQUEST = (short) 0x88;

    /**
     * 升级固件响应 定义为0x8088
     */
    short UPGRADE_WIFI_FIRMWARE_RESPONSE = (short) 0x8088;

    /**
     * WiFi设备重启请求
     */
    short NET_WIFI_REBOOT_REQUEST = (short) 0x82;

    /**
     * WiFi设备重启响应
     */
    short NET_WIFI_REBOOT_RESPONSE = (short) 0X8082;

    /**
     * WIFI切换模式的应答消息
     */
    short NET_SWITCH_WIFIMODE_RESPONSE =  (short) 0X8081;

    /**
     * 返回给设备的识别成功消息，值与 MSG_TYPE_DEVICE_IDENTIFICATION_START_TIMER_RESPONSE 相同
     */
    short MSG_TYPE_SEND_IDENTIFICAION_SUCCESS = (short)0x808c;
}
