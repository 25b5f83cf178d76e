/*
 * Groups the byte codes of an appliance message body: command codes and the values of fields such
 * as module type, WiFi mode, signal strength, router and cloud status, configuration results and
 * upgrade steps. Interface fields are implicitly public static final, so implementers and callers
 * read them as constants. Groups reuse the same small numbers; for example 1 is MODULE_TYPE_WIFI,
 * WIFI_MODE_CLIENT and CHIP_1 at once. A byte alone therefore does not say which group it belongs
 * to, and the command and field must be known first.
 */
package com.branoro.msmartsdk.common.datas;

public interface IDataBodyDevAppliances {

    /**
     * Codes are Java bytes, which are signed; a wire value held as an int from 0 to 255 matches
     * these only after a cast to byte, or after masking the constant with 0xFF.
     */
    byte CMD_DEV_CONTROL = 2;                                                   //设备控制命令
    byte CMD_DEV_QUERY = 3;                                                     //设备查询命令
    byte CMD_DEV_RUN_PARAM_REPORT = 4;                                          //设备工作参数上报命令
    byte CMD_DEV_RUN_PARAM_REPORT_NEED_RESP = 5;                                //设备工作参数上报命令(需回复)
    byte CMD_EXCEPTION_REPORT = 6;                                              //异常状态上报命令
    byte CMD_GET_SN = 7;                                                        //获取SN命令
    byte CMD_INFORM_DEV_ADDED = 8;                                              //通知设备加入命令
    byte CMD_QUERY_DEV_STATUS = 9;                                              //查询设备状态命令
    byte CMD_EXCEPTION_REPORT_WITH_RESPONSE = 10;                               //异常状态上报命令(需回复)
    byte CMD_INFORM_DEV_CONNECTED = 13;                                         //通知设备连接命令
    byte CMD_ASSIGN_DEV_ID_MODE2 = 14;                                          //为设备分配ID命令,方式2
    byte CMD_ASSIGN_DEV_ID_MODE1 = 15;                                          //为设备分配ID命令,方式1
    byte CMD_BIND_DEV = 16;                                                     //设备绑定命令
    byte CMD_WRITE_SN = 17;                                                     //写SN命令
    byte CMD_TIMING = 97;                                                       //校准时间命令
    byte CMD_GET_CLOUD_TEMPERATURE = 98;                                        //获取云端温度命令
    byte CMD_GET_NETWORK_SIGNAL_STATUS = 99;                                    //获取网络信号状态命令
    byte CMD_SWITCH_MODE = 100;                                                 //切换模式命令
    byte CMD_GET_DEV_STATUS = 101;                                              //获取设备状态命令
    byte CMD_CONFIG_SERIAL_PORT = 102;                                          //配置串口命令
    byte CMD_TIMING_TASK = 103;                                                 //定时任务命令
    byte CMD_CONFIG_WIFI = 104;                                                 //配网反馈命令
    byte CMD_CONFIG_NETWORK = 105;                                              //配置网络命令
    byte CMD_CALL_COMMAND_SET = 106;                                            //呼叫命令集命令
    byte CMD_REPORT_AP_LIST = 107;                                              //上报AP列表命令
    byte CMD_CUSTOMIZED_COMMAND_BY_DIVISION = 121;                              //自定义命令分包命令
    byte CMD_WIFI_BROADCAST = 122;                                              //WIFI广播命令
    byte CMD_HEARTBEAT = 123;                                                   //心跳命令
    byte CMD_REPORT_CONNECTION_STATUS = 124;                                    //上报连接状态命令
    byte CMD_INFORM_TERMINAL_OFFLINE = 125;                                     //通知终端离线命令
    byte CMD_VERIFY_TERMINAL_CONNECT_WIFI = 126;                                //验证终端连接到指定WIFI命令
    byte CMD_GET_VERSION = 127;                                                 //获取版本号命令
    /**
     * Codes from 128 up are written as negatives: -128 & 0xFF is 128, or 0x80, and -127, -126 and
     * -125 are 0x81, 0x82 and 0x83.
     */
    byte CMD_UPGRADE_VERSION = -128;                                            //升级版本命令
    byte CMD_SWITCH_WIFI_MODE = -127;                                           //切换WIFI模式命令
    byte CMD_RESTART = -126;                                                    //重启命令
    byte CMD_RESET_WIFI = -125;                                                 //重置WIFI命令
    /**
     * -112, -111 and -110 are 0x90, 0x91 and 0x92 as unsigned bytes, and CMD_DEV_INFORMATION's -96
     * is 0xA0.
     */
    byte CMD_GET_DEV_VERSION = -112;                                            //获取设备版本命令
    byte CMD_UPGRADE_DEVICE = -111;                                             //升级设备命令
    byte CMD_LAN_BROADCAST = -110;                                              //局域网广播命令
    byte CMD_DEV_INFORMATION = -96;                                             //设备信息

    byte MODULE_TYPE_RF = 0;
    byte MODULE_TYPE_WIFI = 1;


    byte WIFI_MODE_CLIENT = 1;
    byte WIFI_MODE_CONFIG = 2;
    byte WIFI_MODE_AP = 3;


    byte WIFI_SIGNAL_INTENSITY_0 = 0x00;
    byte WIFI_SIGNAL_INTENSITY_1 = 0x01;
    byte WIFI_SIGNAL_INTENSITY_2 = 0x02;
    byte WIFI_SIGNAL_INTENSITY_3 = 0x03;
    byte WIFI_SIGNAL_INTENSITY_4 = (byte) 0x04;
    /**
     * The cast makes 0xff the byte -1, so this top signal value compares equal to -1, not 255; the
     * same holds for the other 0xff members below.
     */
    byte WIFI_SIGNAL_INTENSITY__5 = (byte) 0xff;


    byte RF_SIGNAL_INTENSITY_0 = (byte) 0x00;
    byte RF_SIGNAL_INTENSITY_1 = (byte) 0x01;
    byte RF_SIGNAL_INTENSITY_2 = (byte) 0x02;
    byte RF_SIGNAL_INTENSITY_3 = (byte) 0x03;
    byte RF_SIGNAL_INTENSITY_4 = (byte) 0x04;
    byte RF_SIGNAL_INTENSITY_5 = (byte) 0x05;
    byte RF_SIGNAL_INTENSITY_6 = (byte) 0xff;


    /**
     * Numbering is shifted: ROUTER_STATUS_n holds n minus 1 for n from 1 to 7, so ROUTER_STATUS_1
     * is 0 and ROUTER_STATUS_7 is 6, while ROUTER_STATUS_8 is 0xff.
     */
    byte ROUTER_STATUS_1 = (byte) 0x00;
    byte ROUTER_STATUS_2 = (byte) 0x01;
    byte ROUTER_STATUS_3 = (byte) 0x02;
    byte ROUTER_STATUS_4 = (byte) 0x03;
    byte ROUTER_STATUS_5 = (byte) 0x04;
    byte ROUTER_STATUS_6 = (byte) 0x05;
    byte ROUTER_STATUS_7 = (byte) 0x06;
    byte ROUTER_STATUS_8 = (byte) 0xff;


    /**
     * Unlike the router group, CLOUD_CONNECTION_STATUS_n holds n itself for 0 to 5, with 6 set to
     * 0xff.
     */
    byte CLOUD_CONNECTION_STATUS_0 = (byte) 0x00;
    byte CLOUD_CONNECTION_STATUS_1 = (byte) 0x01;
    byte CLOUD_CONNECTION_STATUS_2 = (byte) 0x02;
    byte CLOUD_CONNECTION_STATUS_3 = (byte) 0x03;
    byte CLOUD_CONNECTION_STATUS_4 = (byte) 0x04;
    byte CLOUD_CONNECTION_STATUS_5 = (byte) 0x05;
    byte CLOUD_CONNECTION_STATUS_6 = (byte) 0xff;

    byte SERIAL_PORT_AUTO_MATCH_BAUD_NO = (byte) 0x00;
    byte SERIAL_PORT_AUTO_MATCH_BAUD_YES = (byte) 0x01;


    byte SERIAL_PORT_TASK_DEL_ALL = (byte) 0xff;


    /**
     * Success is 0 and failure 1 here, the reverse of RESET_WIFI_RESULT below, so the two result
     * codes cannot be checked with the same test.
     */
    byte CONFIG_WIFI_RESULT_SUCCESS = (byte) 0x00;
    byte CONFIG_WIFI_RESULT_FAIL = (byte) 0x01;


    byte CONFIG_WIFI_FAIL_REASON_0 = (byte) 0x00;
    byte CONFIG_WIFI_FAIL_REASON_1 = (byte) 0x01;
    byte CONFIG_WIFI_FAIL_REASON_2 = (byte) 0x02;
    byte CONFIG_WIFI_FAIL_REASON_3 = (byte) 0x03;
    byte CONFIG_WIFI_FAIL_REASON_4 = (byte) 0x04;


    byte DHCP_0 = (byte) 0x00;
    byte DHCP_1 = (byte) 0x01;


    byte ENCRYPT_MODE_OPEN = (byte) 0x00;
    byte ENCRYPT_MODE_WEP = (byte) 0x01;
    byte ENCRYPT_MODE_WPA = (byte) 0x02;


    byte WIFI_TERMINAL_CONNECTION_STATUS_0 = (byte) 0x00;
    byte WIFI_TERMINAL_CONNECTION_STATUS_1 = (byte) 0x01;


    byte CHIP_0 = (byte) 0x00;
    byte CHIP_1 = (byte) 0x01;


    /**
     * UPGRADE_RESULT_1 is 0, then results 2 to 10 run from 0x64 to 0x6c, which is 100 to 108 in
     * decimal.
     */
    byte UPGRADE_RESULT_1 = (byte) 0x00;
    byte UPGRADE_RESULT_2 = (byte) 0x64;
    byte UPGRADE_RESULT_3 = (byte) 0x65;
    byte UPGRADE_RESULT_4 = (byte) 0x66;
    byte UPGRADE_RESULT_5 = (byte) 0x67;
    byte UPGRADE_RESULT_6 = (byte) 0x68;
    byte UPGRADE_RESULT_7 = (byte) 0x69;
    byte UPGRADE_RESULT_8 = (byte) 0x6a;
    byte UPGRADE_RESULT_9 = (byte) 0x6b;
    byte UPGRADE_RESULT_10 = (byte) 0x6c;


    byte MODE_NO_ACTION = (byte) 0x00;
    byte MODE_AP = (byte) 0x01;
    byte MODE_STA = (byte) 0x02;



    /**
     * Success is 1 and failure 0, opposite to CONFIG_WIFI_RESULT.
     */
    byte RESET_WIFI_RESULT_SUCCESS = (byte) 0x01;
    byte RESET_WIFI_RESULT_FAIL = (byte) 0x00;


    byte UPGRADE_ACTION_0 = (byte) 0x00;
    byte UPGRADE_ACTION_1 = (byte) 0x01;


    byte UPGRADE_ALLOWED_0 = (byte) 0x00;
    byte UPGRADE_ALLOWED_1 = (byte) 0x01;


    byte RECEIVE_FILE_0 = (byte) 0x00;
    byte RECEIVE_FILE_1 = (byte) 0x01;
    byte RECEIVE_FILE_2 = (byte) 0x02;


    byte PROTOCOL_0 = (byte) 0x00;
    byte PROTOCOL_1 = (byte) 0x01;
}
