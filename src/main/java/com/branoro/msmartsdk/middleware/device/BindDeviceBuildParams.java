/*
 * Holds the constants for device binding: timeouts and intervals in milliseconds, retry counts,
 * HTTP response-format codes, server host names and a bind URL built from a host and a URI. Every
 * member is static and no state is held.
 */
package com.branoro.msmartsdk.middleware.device;

public class BindDeviceBuildParams {

    /**
     * Port paired with the host from getCheckServerHost.
     */
    public final static int CHECK_SERVER_PORT = 28870;
    /**
     * Durations are written as seconds times 1000, so 3 * 1000 is 3000 milliseconds.
     */
    public final static int CHECK_SERVER_TIME_OUT = 3 * 1000;

    public final static int CHECK_SERVER_RETRY = 3;
    public final static int SEND_MSC_IDENTIFICATION = 5 * 1000;
    public final static int FIND_AP_RETRY_TIMES = 5;
    public final static int CONNECT_AP_TIME_OUT = 30 * 1000;
    public final static int CONNECT_AP_RETRY = 2;
    public final static int CONFIGURE_RETRY_TIMES = 3;
    public final static int BROADCAST_GET_BASE_INFORMATION_TIMES = 5;
    public final static int BROADCAST_GET_BASE_INFORMATION_INTERVAL = 2 * 1000;

    public final static int WRITE_DEVICE_ID_TIMEOUT = 5 * 1000;
    public final static int GET_AO_INFORMATION_TIMEOUT = 5 * 1000;
    public final static int WRITE_WIFI_CONFIGURE_TIMEOUT = 5 * 1000;
    public final static int SCAN_WIFI_TIME_OUT = 15 * 1000;
    public final static int SWIFT_AP_TO_STA_TIMEOUT = 5 * 1000;

    /**
     * Together with the next constant: 10 broadcasts 2000 ms apart, so a router search spans about
     * 20 seconds, as registered by AddConfiguredDeviceManager.
     */
    public final static int BROADCAST_FIND_DEVICE_IN_ROUTER_TIMES = 10;
    public final static int BROADCAST_FIND_DEVICE_IN_ROUTER_INTERVAL = 2 * 1000;

    /**
     * Named as an interval, yet like the timeouts it is 5000 ms.
     */
    public final static int DEFAULT_SCAN_INTERNAL = 5 * 1000;
    public final static int ENABLE_WIFI_TIME_OUT = 30 * 1000;


    /**
     * http连接超时
     */
    public final static int HTTP_CONNECT_TIME_OUT = 3 * 1000;

    /**
     * http相应超时
     */
    public final static int HTTP_RESPONSE_TIME_OUT = 10 * 1000;

    /**
     * http响应重试次数
     */
    public final static int HTTP_RETRY_TIMES = 3;

    /**
     * XML格式
     */
    public final static String HTTP_RESPONSE_FORMAT_XML = "1";
    /**
     * JSON格式
     */
    public final static String HTTP_RESPONSE_FORMAT_JSON = "2";


    /**
     * The base host includes a version path and has no trailing slash, so callers add the "/"
     * themselves.
     */
    public static String getMCloudMideaHost() {
        return "http://iot4.cloud.example:10050/v1";
    }


    public static String getCheckServerHost() {
        return "iot1.cloud.example";
    }

    public static String getMideaBindRequestHost() {
        // Delegates to the base host method, so changing that one value moves the bind request
        // too.
        return getMCloudMideaHost();
    }

    public static String getMideaBindRequestURI() {
        return "appliance/active";
    }

    public static String getMideaBindRequestURL()
    {
        // Joins host and URI with one slash, giving the base host followed by "/appliance/active".
        return getMideaBindRequestHost() + "/" + getMideaBindRequestURI();
    }

    /**
     * 设备AP的密码
     */
    public static final String MIDEA_AP_PASSWORD = "12345678";
}
