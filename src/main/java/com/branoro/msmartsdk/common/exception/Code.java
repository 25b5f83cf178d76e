/*
 * Defines the integer codes the SDK reports for errors, pushed status events, configuration modes
 * and identification modes, plus the string keys used for push payloads, JSON fields and result
 * bundles. Three private maps, filled in static initializers, tie the numbers together: errorMap
 * turns an SDK error code into a readable message, serverMap turns a numeric code from the server
 * into an SDK error code, and statusMap pairs status codes with labels. A server code is meant to
 * go through getSDKCode first and its result through getCodeMessage, so server failures and
 * locally raised failures share one message table. All three maps are filled once, when the class
 * is initialized, and only read after that.
 */
package com.branoro.msmartsdk.common.exception;

import java.util.HashMap;

/**
 * Every member is static, so the class is used by name and never needs an instance. The int
 * constants with literal initializers are compile-time constants, so other classes copy their
 * values in when they are compiled. Changing a number here therefore also means rebuilding those
 * callers, or they keep the old value. Error values fall in bands by area: 10xx and 11xx general
 * and server, 2001 app id, 30xx to 32xx login and account, 33xx family membership, 40xx and 41xx
 * device, 50xx plugin, 70xx family parameters and 80xx coupons.
 */
public class Code {
    // SDK code module 10XX
    //1. 调用接口失败，需先登录SDK
    public static final int ERROR_CALL_INTERFACE_FAILED   = 1001;
    //2. 用户提交的参数错误
    public static final int ERROR_ARGUMENT                = 1002;
    //后面4个错误码是手机提示网络连接错误，应该做处理
    //3. 发现网络已经断开了
    public static final int ERROR_NETWORK_DISCONNECT      = 1003;
    //4. 网络异常
    public static final int ERROR_NETWORK                 = 1004;
    //5. 网络请求超时
    public static final int ERROR_NETWORK_REQUEST_TIMEOUT = 1005;
    //6. 网络请求服务器响应超时
    public static final int ERROR_NETWORK_RESPONSE_TIMEOUT= 1006;
    //7. http状态码错误
    public static final int ERROR_HTTP_STATUS_ERROR       = 1007;
    //8. SDK没有初始化
    public static final int ERROR_SDK_NOT_INITIALIZED     = 1008;
    //9. 解析json解析失败
    public static final int ERROR_PARSE_JSON_FAILED       = 1009;
    //11. SDK运行时异常
    public static final int ERROR_EXCEPTION       		  = 1011;

    //10. 扫描次数必须大于0
    public static final int ERROR_SCAN_COUNT              = 1010;
    // appId错误
    public static final int ERROR_APPID_LENGTH            = 2001;

    // 登录错误
    //1. 登录失败
    public static final int ERROR_LOGIN_FAILED            = 3001;
    //2. 获取登录token失败
    public static final int ERROR_LOGIN_TOKEN             = 3002;
    //3. 获取设备类型失败，请检查网络连接
    public static final int ERROR_LOGIN_GETTYPE           = 3003;
    //4. 获取家庭组失败
    public static final int ERROR_LOGIN_HOMEGROUP         = 3004;
    //5. 用户创建不在合规的手机号
    public static final int ERROR_LOGIN_MOBILENUM         = 3005;
    //6. 注册失败
    public static final int ERROR_LOGIN_REGISTER          = 3006;
    //7. 账号不存在或者密码错误
    public static final int ERROR_LOGIN_ACCOUNT_ERROR     = 3007;
    /**
     * The value 3102 is also a key in serverMap, where server code 3102 maps to this same
     * constant, so getSDKCode(3102) returns 3102. That match holds for this value but not in
     * general, as ERROR_PUSH_MESSAGE_INVALID shows.
     */
    public static final int ERROR_LOGIN_ACCOUNT_INEXISTENCE = 3102;
    //创建家庭失败
    public static final int ERROR_ADD_FAMILY_FAILED = 3008;
    //设置默认家庭失败
    public static final int ERROR_SET_DEFAULT_FAMILY_FAILED = 3009;

    /**
     * Server code 3103 is also a serverMap key, but it maps to ERROR_EMAIL_NOT_ACTIVATED (3202).
     * Passing this SDK value to getSDKCode therefore yields 3202 rather than 3103. SDK codes go
     * straight to getCodeMessage; only raw server numbers belong in getSDKCode.
     */
    public static final int ERROR_PUSH_MESSAGE_INVALID    = 3103;
    //8. 推送用户与账户用户不一致
    public static final int ERROR_PUSH_MESSAGE_NOT_MATCH_LOGIN_USER
            = 3104;
    //9. 新密码与原密码相同
    public static final int ERROR_OLDPASSWORD_EQUALS_NEWPASSWORD
            = 3105;
    //10. 查询用户参数无效
    public static final int ERROR_SEARCH_USER_BY_ACCOUNT_PARAMS_INVALID = 3106;

    //11 用户id 无效
    public static final int ERROR_USER_ID_INVALID = 3107;

    //12 头像大小无效
    public static final int ERROR_IMAGE_SIZE_EXCESS = 3108;
    //13 头像文件无效
    public static final int ERROR_IMAGE_NOT_FIND_FILE = 3109;

    //////////////////////////////////////////配网错误//////////////////////////////////////////////
    //1. SSID无效
    public static final int ERROR_SSID_INVALID            = 4001;
    //2. 二维码无效
    public static final int ERROR_QRCODE_INVALID          = 4002;
    //3. 找不到accessToken
    public static final int ERROR_ACCESSTOKEN_NOT_EXISTS  = 4003;
    //4. SSID和密码发送失败
    public static final int ERROR_SSID_PASSWORD_SEND      = 4010;
    //5. 网络未切换
    public static final int ERROR_NETWORK_NOT_CHANGE      = 4011;
    //6. 该网络无法连接到服务器
    public static final int ERROR_CHECK_SERVER_FAILED     = 4012;
    //7. 绑定失败：检查wifi模块或者美的设备服务器
    public static final int ERROR_BIND_FAILED_CHECK_WIFI
            = 4018;
    //8. 绑定参数无效
    public static final int ERROR_BIND_PARAMS_INVALID
            = 4019;
    //9. 扫描的家电SN和手机获取的参考SN不匹配
    public static final int ERROR_SN_NOT_MATCH
            = 4020;
    //10. 连接热点的密码无效
    public static final int ERROR_AP_PASSWORD_INVALID = 4021;
    //11. 配置家电失败
    public static final int ERROR_CONFIGURE_FAILED = 4025;
    //12. 非美的设备
    public static final int ERROR_DEVICE_UNKNOWN = 4026;
    //13. 美的设备链接失败
    public static final int ERROR_CONNECT_FAILED = 4027;
    //14. 连接设备初始化失败
    public static final int ERROR_CONNECT_INIT_FAILED = 4028;
    //15. 必须在wifi模式下扫描设备
    public static final int ERROR_WIFI_NETWORK_INVALID = 4029;
    //16，设备列表失败
    public static final int ERROR_DEVICE_LIST_FAILED = 4030;
    //17. Socket创建失败
    public static final int ERROR_CHANNEL_INVALID = 4031;
    //18. 发送TCP超时
    public static final int ERROR_TCP_SEND_TIMEOUT = 4032;
    //19. 广播获取家电基本信息超时
    public static final int ERROR_BROADCAST_GET_BASE_INFORMATION_TIMEOUT = 4033;
    //20. 写入设备ID超时
    public static final int ERROR_WRITE_DEVICE_ID_TIMEOUT = 4034;
    //21. 写入WIFI配置信息超时
    public static final int ERROR_WRITE_WIFI_CONFIGURE_TIMEOUT = 4035;
    //21. 写入WIFI配置信息失败
    public static final int ERROR_WRITE_WIFI_CONFIGURE_FAILED = 4036;
    //22. Ap切STA失败
    public static final int ERROR_SWIFT_AP_TO_STA_FAILED = 4037;
    //23. 配网之START_CONFIGURE参数无效
    public static final int ERROR_START_CONFIGURE_PARAMS_INVALID = 4038;
    //24. AP配网广播超时
    public static final int ERROR_BROADCAST_FIND_DEVICE_IN_ROUTER_TIMEOUT = 4039;
    //25. 请求时内部异步线程失效
    public static final int ERROR_INTERNAL_REQUEST_EXCEPTION = 4040;

    //////////////////////////////////////////连接设备错误//////////////////////////////////////////
    //7. Wifi未打开
    public static final int                 ERROR_WIFI_DISABLED                         = 4041;
    //8. 无法找到指定的Wifi热点
    public static final int                 ERROR_FIND_AP_FAILED                        = 4042;
    //9. 连接热点失败
    public static final int                 ERROR_CONNECT_AP_FAILED                     = 4043;
    //10. 连接热点的密码错误
    public static final int                 ERROR_CONNECT_AP_PASSWORD_INVALID           = 4044;
    //11. 请求Bind失败
    public static final int                 ERROR_REQUEST_BIND_FAILED                   = 4045;
    //12. 扫描WIFI超时
    public static final int                 ERROR_SCAN_AP_TIMEOUT                       = 4046;
    //13. 连接WIFI超时
    public static final int                 ERROR_CONNECT_AP_TIMEOUT                    = 4047;
    //14. 暂未连接到网络
    public static final int                 ERROR_WIFI_IS_NOT_CONNECTED                 = 4048;
    //15. 连接手机WIFI超时
    public static final int                 ERROR_ENABLE_WIFI_TIME_OUT                  = 4049;
    //16. 连接AP热点参数无效
    public static final int                 ERROR_CONNECT_AP_PARAMS_INVALID             = 4050;
    //17. 调用数据透传接口参数无效
    public static final int                 ERROR_TCP_SEND_PARAMS_INVALID               = 4051;
    //18. 激活失败，设备未配置
    public static final int                 ERROR_DEVICE_IS_NOT_CONFIGURED              = 4052;
    //19. 家庭Id无效
    public static final int                 ERROR_HOME_ID_INVALID                       = 4053;
    //20. 家电预注册失败
    public static final int                 ERROR_APPLIANCE_REGISTER_FAILED             = 4054;
    //21. 家电尚未激活，不能远程控制
    public static final int                 ERROR_APPLIANCE_NOT_ACTIVATED               = 4055;
    //22. 设备离线
    public static final int                 ERROR_APPLIANCE_OFFLINE                     = 4056;
    //23. 推送Code无效
    public static final int                 ERROR_PUSH_CODE_INVALID                     = 4057;
    //24. 解析推送消息失败
    public static final int                 ERROR_PARSE_PUSH_MESSAGE_FAILED             = 4058;
    //25. 家电控制超时
    public static final int                 ERROR_APPLIANCE_SEND_TIMEOUT                = 4059;
    //26. 设备ID无效
    public static final int                 ERROR_DEVICE_ID_INVALID                     = 4060;
    //27. 数据库删除设备失败
    public static final int                 ERROR_DELETE_DEVICE_IN_SQL_FAILED           = 4061;
    //28. 请求服务器删除设备失败
    public static final int                 ERROR_DELETE_DEVICE_IN_SERVER_FAILED        = 4062;
    //29. 本地无此设备，添加不成功或已被删除
    public static final int                 ERROR_DEVICE_NOT_EXIST_IN_LOCAL             = 4063;
    //30. SDK不支持局域网控制
    public static final int                 ERROR_NOT_SUPPORT_LAN                       = 4064;
    //31. SDK不支持广域网控制
    public static final int                 ERROR_NOT_SUPPORT_WAN                       = 4065;
    //32. SDK不支持局域网和广域网控制
    public static final int                 ERROR_NOT_SUPPORT_LAN_AND_WAN               = 4066;
    //33. 家电控制之设备不存在
    public static final int                 ERROR_DEVICE_NOT_FOUND                      = 4067;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //34. 发送快连组播包参数无效
    public static final int                 ERROR_SEND_MSC_PARAMS_INVALID               = 4068;

    //35. 广播获取快连设备返回信息超时
    public static final int                 ERROR_BROADCAST_GET_MSC_UDP_INFO_TIMEOUT    = 4069;

    //36. 需要验证
    public static final int                 ERROR_NEED_IDENTIFICATION                   = 4070;

    //37. 验证超时
    public static final int                 ERROR_IDENTIFICATION_TIMEOUT                = 4071;

    //38. 超时时间无效
    public static final int                 ERROR_IDENTIFICATION_TIMEOUT_INVALID        = 4072;

    //39. 获取设备子类型超时或无效
    public static final int                 ERROR_GET_DEVICE_SUBTYPE_PARAMS_INVALID     = 4073;

    //40. 分享设备无效
    public static final int                 ERROR_REQUEST_SHARE_DEVICE_PARAMS_INVALID   = 4074;

    //41. 设备主人不能主动分享
    public static final int                 ERROR_REQUEST_SHARE_DEVICE_BECAUSE_YOU_ARE_OWNER = 4075;

    //42. 该设备没有绑定
    public static final int                 ERROR_REQUEST_SHARE_DEVICE_BECAUSE_NOT_BIND = 4076;
    //43. 设备已经绑定
    public static final int ERROR_DEVICE_ALREADY_BIND = 4077;
    //44. 添加新设备失败
    public static final int ERROR_ADD_NEW_DEVICE = 4078;

    //45. 添加已配置设备失败
    public static final int ERROR_ADD_CONFIGURED_DEVICE = 4079;
    //46. 设备鉴权失败
    public static final int ERROR_IDENTIFY_DEVICE = 4080;

    //47. 添加快连设备失败
    public static final int ERROR_ADD_MSC_DEVICE = 4081;

    //48. TCP连接断开
    public static final int ERROR_TCP_DISCONNECT = 4082;

    //49. 设备类型不存在
    public static final int  ERROR_DEVICE_TYPE_NAME_INEXISTANCE = 4083;

    //50. 数据透传应答的数据无效
    public static final int ERROR_TRANSPORT_RESPONSE_DATA_IS_INVALID = 4084;

    //51. TCP接收数据类型不正确
    public static final int         ERROR_TCP_RECEIVE_DATA_TYPE     = 4086;

    ////////////////////////////////////html5插件错误////////////////////////////////////////////
    //1. html5插件包不存在
    public static final int         ERROR_PLUGINPACKET_NO_EXISTS    = 5001;
    //2. html5插件信息错误
    public static final int         ERROR_PLUGINPACKET_ERROR        = 5002;
    //3. html5插件创建连接失败
    public static final int         ERROR_PLUGIN_CONNECT_FAILED     = 5003;

    //家庭操作参数无效
    //加入家庭请求
    public static final int ERROR_JOIN_FAMILY_PARAMS_INVALID = 7000;
    //加入家庭应答
    public static final int ERROR_JOIN_FAMILY_RESPONSE_PARAMS_INVALID = 7001;
    //退出家庭
    public static final int ERROR_QUIT_FAMILY_PARAMS_INVALID = 7002;
    //删除家庭
    public static final int ERROR_DELETE_FAMILY_PARAMS_INVALID = 7003;
    //邀请加入家庭请求
    public static final int ERROR_INVITE_FAMILY_MEMBER_REQUEST_PARAMS_INVALID = 7004;
    //邀请加入家庭应答
    public static final int ERROR_INVITE_FAMILY_MEMBER_RESPONSE_PARAMS_INVALID = 7005;
    //删除家庭成员
    public static final int ERROR_DELETE_FAMILY_MEMBER_PARAMS_INVALID = 7006;
    //创建家庭
    public static final int ERROR_CREATE_FAMILY_PARAMS_INVALID = 7007;
    //获取家庭
    public static final int ERROR_GET_FAMILY_PARAMS_INVALID = 7008;
    //无法查询到家庭
    public static final int ERROR_CAN_NOT_FIND_FAMILY = 7009;
    //修改家庭名称
    public static final int ERROR_MODIFY_FAMILY_NAME_PARAMS_INVALID = 7010;
    //修改家庭名称失败
    public static final int ERROR_MODIFY_FAMILY_INFO_FAILED = 7011;
    //修改成员昵称
    public static final int ERROR_MODIFY_FAMILY_NICK_NAME_PARAMS_INVALID = 7012;
    //修改成员昵称失败
    public static final int ERROR_MODIFY_FAMILY_NICK_NAME_FAILED = 7013;
    //设置默认家庭
    public static final int ERROR_SET_DEFAULT_FAMILY_PARAMS_INVALID = 7014;
    //搜索家庭
    public static final int ERROR_SEARCH_FAMILY_PARAMS_INVALID = 7015;
    //退出家庭失败，因为您是房主
    public static final int ERROR_QUITE_FAMILY_YOU_ARE_HOMEOWNERS = 7016;
    //删除家庭失败，因为您不是房主
    public static final int ERROR_DELETE_FAMILY_YOU_ARE_NOT_HOMEOWNERS = 7017;
    //该成员不存在
    public static final int ERROR_MEMBER_NOT_EXIST_IN_SERVER = 7018;
    //您不是家长，没有权限
    public static final int ERROR_NOT_ROLE_PARENT = 7019;
    //获取家庭成员列表
    public static final int ERROR_GET_FAMILY_MEMBER_LIST_PARAMS_INVALID = 7020;
    //切换家庭无效
    public static final int ERROR_SWITCH_CURRENT_FAMILY_INVALID = 7021;
    //用户没有家庭
    public static final int ERROR_USER_NO_FAMILY = 7022;
    /**
     * 优惠券
     */
    //优惠券
    public static final int ERROR_NO_QUAIFICATION_GET_COUPON = 8001;
    //优惠券
    public static final int ERROR_NO_COUPONS = 8002;

    //////////////////////////////////服务器错误码对应的SDK错误码//////////////////////////////////
    public static final int ERROR_APPID_INEXISTENCE = 1101;
    /**
     * Server code 3146 reaches this value through serverMap, and server code 3143 reaches
     * ERROR_APPID_INEXISTENCE just above. Both have entries in errorMap, so the two-step lookup
     * ends in a message for either.
     */
    public static final int ERROR_LANGUAGE_NOT_SUPPORT = 1102;
    /**
     * Target of server code 9999 in serverMap. It is distinct from ERROR_EXCEPTION (1011), which
     * getSDKCode returns when a server code has no entry at all. A caller can compare against
     * these two values to tell a reported server fault from an unmapped code.
     */
    public static final int ERROR_SERVER_ERROR = 1103;
    //账号相关
    public static final int ERROR_EMAIL_ALREADY_EXISTS = 3201;
    /**
     * Most 32xx account codes are serverMap targets, in an order unrelated to the server numbers:
     * server 3103 gives 3202 here, 3104 gives 3203, and 3126 gives 3223. A new server code must
     * therefore be added to serverMap explicitly, because it cannot be derived by arithmetic.
     * ERROR_ADD_FRIEND_NOT_SELF and ERROR_DELETE_FRIEND_NOT_FRIEND are the two in this band that
     * no serverMap entry produces.
     */
    public static final int ERROR_EMAIL_NOT_ACTIVATED = 3202;
    public static final int ERROR_ACCOUNT_BANNED = 3203;
    /**
     * Reached from server code 3105. ERROR_LOGIN_INVALID (3205, from server 3106) and
     * ERROR_SESSION_INVALID (3223, from server 3126) sit alongside it. All three messages in
     * errorMap tell the user to log in again.
     */
    public static final int ERROR_LOGIN_EXPIRED = 3204;
    public static final int ERROR_LOGIN_INVALID = 3205;
    public static final int ERROR_ACCOUNT_ALREADY_ACTIVATE = 3206;
    public static final int ERROR_ACCOUNT_ALREADY_BIND = 3207;
    public static final int ERROR_ACCOUNT_UNBIND = 3208;
    public static final int ERROR_LOGIN_ID_INVALID = 3209;
    /**
     * Server 3152 maps here, while server 3150 maps to ERROR_AUTHENTICATION_TOO_MANY_TIMES (3224).
     * A wrong code and too many attempts therefore arrive as separate SDK values with separate
     * messages.
     */
    public static final int ERROR_VERIFY_CODE = 3210;
    public static final int ERROR_MOBILE_ALREADY_REGISTER = 3211;
    public static final int ERROR_TOKEN_FAILED = 3212;
    public static final int ERROR_MCLOUD_TIMEOUT = 3213;
    public static final int ERROR_SEND_EMAIL_FAILED = 3214;
    public static final int ERROR_EMAIL_NOT_BIND = 3215;
    /**
     * This code has a message in errorMap, but getSDKCode never returns it because no serverMap
     * value equals 3216. Server code 3163 maps instead to ERROR_ADD_FRIEND_YOURSELF (4110) in the
     * device band.
     */
    public static final int ERROR_ADD_FRIEND_NOT_SELF = 3216;
    public static final int ERROR_ALREADY_FRIEND = 3217;
    public static final int ERROR_FAMILY_DEVICE_CANT_SHARE = 3218;
    public static final int ERROR_DELETE_FRIEND_SELF = 3219;
    /**
     * Like ERROR_ADD_FRIEND_NOT_SELF, this value appears in errorMap but as no serverMap value, so
     * it can only come from code that raises it directly.
     */
    public static final int ERROR_DELETE_FRIEND_NOT_FRIEND = 3220;
    public static final int ERROR_HTTP_METHOD_NOT_SUPPORTED = 3221;
    public static final int ERROR_MISSING_PARAM = 3222;
    public static final int ERROR_SESSION_INVALID = 3223;
    public static final int ERROR_AUTHENTICATION_TOO_MANY_TIMES = 3224;
    //家庭相关
    public static final int ERROR_ALREADY_MEMBER = 3301;
    /**
     * Server codes 3107 to 3114 map in order onto 3301 to 3308, and 3115 maps to
     * ERROR_NOT_BE_INVITED (3313). The rest of the band comes from scattered server numbers: 3130
     * gives 3309, 3134 gives 3310, 3145 gives 3311 and 3004 gives 3312.
     */
    public static final int ERROR_FAMILY_INEXISTENCE = 3302;
    public static final int ERROR_DELETE_CREATER = 3303;
    public static final int ERROR_DELETE_SELF = 3304;
    public static final int ERROR_CREATOR_QUIT_NOT_ALLOWED = 3305;
    public static final int ERROR_ASSIGN_ROLE = 3306;
    public static final int ERROR_MODIFY_ROLE = 3307;
    public static final int ERROR_NOT_MEMBER = 3308;
    public static final int ERROR_USER_NOT_JOIN = 3309;
    public static final int ERROR_USER_NOT_MEMBER = 3310;
    /**
     * The SDK number follows the family band, while the server code behind it (3145) sits among
     * the account numbers on the server side. The server numbering cannot be read off the SDK
     * value.
     */
    public static final int ERROR_ACTIVE_TIMEOUT = 3311;
    public static final int ERROR_SIGN_ILLEGAL = 3312;
    public static final int ERROR_NOT_BE_INVITED = 3313;
    //设备相关
    public static final int ERROR_NO_DATA = 4085;
    /**
     * Device codes reached from the server: 3116 gives 4101, 3117 gives 4102, 3123 gives 4103,
     * 3127 gives 4104 and 3128 gives 4105. Server codes 3176 and 3138 both map to
     * ERROR_SEND_MSG_TIMEOUT (4106), so the mapping is many-to-one and the server code cannot be
     * recovered from the SDK code.
     */
    public static final int ERROR_DEVICETYPE_INEXISTENCE = 4101;
    public static final int ERROR_DEVICE_IN_FAMILY = 4102;
    public static final int ERROR_DEVICE_OFFLINE = 4103;
    public static final int ERROR_DEVICEID_INVALID = 4104;
    public static final int ERROR_DEVICE_NOT_IN_MCLOUD = 4105;
    public static final int ERROR_SEND_MSG_TIMEOUT = 4106;
    public static final int ERROR_SN_INVALID = 4107;
    public static final int ERROR_SUBTYPE_INEXISTENCE = 4108;
    public static final int ERROR_NOT_DEVICE_OWNER = 4109;
    public static final int ERROR_ADD_FRIEND_YOURSELF = 4110;
    public static final int ERROR_DEVICE_NOT_BIND = 4111;
    public static final int ERROR_ALREADY_SHARED = 4112;
    public static final int ERROR_OWNER_SHARE_HIMESELF = 4113;
    /**
     * This value appears in errorMap but as no serverMap value. Server 3177 maps to the next
     * constant, ERROR_ASYN_REQUEST_ID_NOT_EXIST, instead.
     */
    public static final int ERROR_ASYN_REPLY_NOT_EXIST = 4114;
    public static final int ERROR_ASYN_REQUEST_ID_NOT_EXIST = 4115;
    public static final int ERROR_NOT_DEVICE_USER = 4116;
    public static final int ERROR_PRODUCTCODE_EXIST = 4117;
    /**
     * Server codes 4017 to 4020 map to 4118, 4119, 4120 and 4121, and 4022 maps to 4122. Those
     * server keys share numbers with client-side constants such as ERROR_BIND_FAILED_CHECK_WIFI
     * (4018) and ERROR_SN_NOT_MATCH (4020). A 40xx number must be known to be a server code before
     * it is given to getSDKCode.
     */
    public static final int ERROR_MODULE_TYPE_INCONFORMITY = 4118;
    public static final int ERROR_MODULE_TYPE_INEXISTENCE = 4119;
    public static final int ERROR_PROTOCOL_VERSION_INCONFORMITY = 4120;
    public static final int ERROR_FRAMES = 4121;
    public static final int ERROR_MESSAGE_NOT_AGREE_DEVICE_ID = 4122;
    public static final int ERROR_DEVICE_UPGRADE = 4123;
    /**
     * Target of server code 3142, which falls among the 31xx account numbers on the server side
     * even though this SDK value is in the device band.
     */
    public static final int ERROR_PACKAGE_VERSIOND_INEXISTENCE = 4124;


    /**
     * Keyed by boxed SDK error codes and read by getCodeMessage. It is declared above the static
     * block that fills it because static initializers run in textual order; a block placed above
     * this declaration would still see the field as null. The map is private and written only in
     * that block, so after class initialization its contents stay fixed, and threads that use the
     * class afterwards see all the entries.
     */
    private static HashMap<Integer, String> errorMap = new HashMap<>();

    static {
        // Each put boxes the int key to Integer, and HashMap matches keys with equals, so any int
        // of the same value finds the entry whatever the Integer cache holds. If two constants
        // ever share a value, the later put silently replaces the earlier message. Each new code
        // therefore needs a value that no other error constant uses.
        errorMap.put(ERROR_CALL_INTERFACE_FAILED, "调用接口错误，请先登录SDK才能使用后续接口");
        errorMap.put(ERROR_ARGUMENT, "参数错误");
        errorMap.put(ERROR_NETWORK_DISCONNECT, "无法连接网络");
        errorMap.put(ERROR_NETWORK, "网络错误");
        errorMap.put(ERROR_NETWORK_REQUEST_TIMEOUT, "网络请求超时");
        errorMap.put(ERROR_NETWORK_RESPONSE_TIMEOUT, "网络请求服务器响应超时");
        errorMap.put(ERROR_HTTP_STATUS_ERROR, "http状态码错误");
        errorMap.put(ERROR_SDK_NOT_INITIALIZED, "SDK没有初始化");
        errorMap.put(ERROR_PARSE_JSON_FAILED, "解析json错误");
        errorMap.put(ERROR_SCAN_COUNT, "扫描次数必须大于零");
        // This message is what a caller ends up showing for any server code that getSDKCode does
        // not know, because that method falls back to 1011.
        errorMap.put(ERROR_EXCEPTION, "异常");
        errorMap.put(ERROR_APPID_LENGTH, "AppId 无效");
        errorMap.put(ERROR_LOGIN_FAILED, "用户登录失败");
        errorMap.put(ERROR_LOGIN_TOKEN, "获取登录token失败");
        errorMap.put(ERROR_LOGIN_GETTYPE, "获取设备类型失败");
        errorMap.put(ERROR_LOGIN_HOMEGROUP, "获取家庭组失败");
        errorMap.put(ERROR_LOGIN_MOBILENUM, "手机号不合规");
        errorMap.put(ERROR_LOGIN_REGISTER, "注册失败");
        errorMap.put(ERROR_LOGIN_ACCOUNT_ERROR, "账号不存在或者密码错误");
        errorMap.put(ERROR_LOGIN_ACCOUNT_INEXISTENCE, "账号不存在");
        errorMap.put(ERROR_ADD_FAMILY_FAILED, "创建家庭组失败");
        errorMap.put(ERROR_SET_DEFAULT_FAMILY_FAILED, "设置默认家庭失败");
        errorMap.put(ERROR_PUSH_MESSAGE_INVALID, "推送消息无效");
        errorMap.put(ERROR_PUSH_MESSAGE_NOT_MATCH_LOGIN_USER, "推送的用户与当前用户不一致");
        errorMap.put(ERROR_OLDPASSWORD_EQUALS_NEWPASSWORD, "新密码与原密码相同");
        errorMap.put(ERROR_SEARCH_USER_BY_ACCOUNT_PARAMS_INVALID, "通过用户账号查询用户参数无效");
        errorMap.put(ERROR_USER_ID_INVALID, "用户Id无效");
        errorMap.put(ERROR_IMAGE_SIZE_EXCESS, "上传头像大小不在有效范围内");
        errorMap.put(ERROR_IMAGE_NOT_FIND_FILE, "未找到头像文件");
        errorMap.put(ERROR_SSID_INVALID, "SSID错误");
        errorMap.put(ERROR_QRCODE_INVALID, "二维码错误");
        errorMap.put(ERROR_ACCESSTOKEN_NOT_EXISTS, "找不到accessToken");
        errorMap.put(ERROR_SSID_PASSWORD_SEND, "SSID和密码发送失败");
        errorMap.put(ERROR_NETWORK_NOT_CHANGE, "网络未切换");
        errorMap.put(ERROR_CHECK_SERVER_FAILED, "该网络无法连接到服务器");
        errorMap.put(ERROR_BIND_FAILED_CHECK_WIFI, "绑定失败，请检查wifi模块");
        errorMap.put(ERROR_BIND_PARAMS_INVALID, "绑定参数无效");
        errorMap.put(ERROR_SN_NOT_MATCH, "扫描的家电SN和手机获取的参考SN不匹配");
        errorMap.put(ERROR_AP_PASSWORD_INVALID, "连接热点的密码无效");
        errorMap.put(ERROR_CONFIGURE_FAILED, "配置家电失败");
        errorMap.put(ERROR_DEVICE_UNKNOWN, "非美的设备");
        errorMap.put(ERROR_CONNECT_FAILED, "美的设备链接失败");
        errorMap.put(ERROR_CONNECT_INIT_FAILED, "连接设备初始化失败");
        errorMap.put(ERROR_WIFI_NETWORK_INVALID, "必须在wifi模式下扫描设备");
        errorMap.put(ERROR_DEVICE_LIST_FAILED, "或者当前设备列表失败");
        errorMap.put(ERROR_CHANNEL_INVALID, "Socket创建失败");
        errorMap.put(ERROR_TCP_SEND_TIMEOUT, "发送TCP超时");
        errorMap.put(ERROR_BROADCAST_GET_BASE_INFORMATION_TIMEOUT, "广播获取家电基本信息超时");
        errorMap.put(ERROR_WRITE_DEVICE_ID_TIMEOUT, "写入设备ID超时");
        errorMap.put(ERROR_WRITE_WIFI_CONFIGURE_TIMEOUT, "写入WIFI配置信息超时");
        errorMap.put(ERROR_WRITE_WIFI_CONFIGURE_FAILED, "写入WIFI配置信息失败");
        errorMap.put(ERROR_SWIFT_AP_TO_STA_FAILED, "AP切换STA失败");
        errorMap.put(ERROR_START_CONFIGURE_PARAMS_INVALID, "配置设备参数无效");
        errorMap.put(ERROR_BROADCAST_FIND_DEVICE_IN_ROUTER_TIMEOUT, "局域网广播发现设备超时");
        errorMap.put(ERROR_INTERNAL_REQUEST_EXCEPTION, "内部异步请求异常");
        errorMap.put(ERROR_WIFI_DISABLED, "Wifi未打开");
        errorMap.put(ERROR_FIND_AP_FAILED, "无法找到指定的Wifi热点");
        errorMap.put(ERROR_CONNECT_AP_FAILED, "连接热点失败");
        errorMap.put(ERROR_CONNECT_AP_PASSWORD_INVALID, "连接热点的密码错误");
        errorMap.put(ERROR_REQUEST_BIND_FAILED, "请求Bind失败");
        errorMap.put(ERROR_SCAN_AP_TIMEOUT, "扫描WIFI超时");
        errorMap.put(ERROR_CONNECT_AP_TIMEOUT, "连接WIFI超时");
        errorMap.put(ERROR_WIFI_IS_NOT_CONNECTED, "暂未连接到网络");
        errorMap.put(ERROR_ENABLE_WIFI_TIME_OUT, "开关手机WIFI超时");
        errorMap.put(ERROR_CONNECT_AP_PARAMS_INVALID, "连接AP热点的参数无效");
        errorMap.put(ERROR_TCP_SEND_PARAMS_INVALID, "调用数据透传接口参数无效");
        errorMap.put(ERROR_DEVICE_IS_NOT_CONFIGURED, "激活失败，设备未配置");
        errorMap.put(ERROR_HOME_ID_INVALID, "家庭Id无效");
        errorMap.put(ERROR_APPLIANCE_REGISTER_FAILED, "家电预注册失败");
        errorMap.put(ERROR_APPLIANCE_NOT_ACTIVATED, "家电尚未激活，不能远程控制");
        // This is the client-side offline code. The server-derived offline case is
        // ERROR_DEVICE_OFFLINE (4103), reached from server 3123, which has its own entry further
        // down. The text a user sees depends on which path raised the code.
        errorMap.put(ERROR_APPLIANCE_OFFLINE, "设备离线");
        errorMap.put(ERROR_PUSH_CODE_INVALID, "推送Code无效");
        errorMap.put(ERROR_PARSE_PUSH_MESSAGE_FAILED, "解析推送消息失败");
        errorMap.put(ERROR_APPLIANCE_SEND_TIMEOUT, "家电控制超时");
        errorMap.put(ERROR_DEVICE_ID_INVALID, "设备ID无效");
        errorMap.put(ERROR_DELETE_DEVICE_IN_SQL_FAILED, "数据库删除设备失败");
        errorMap.put(ERROR_DELETE_DEVICE_IN_SERVER_FAILED, "请求服务器删除设备失败");
        errorMap.put(ERROR_DEVICE_NOT_EXIST_IN_LOCAL, "本地无此设备，添加不成功或已被删除");
        errorMap.put(ERROR_NOT_SUPPORT_LAN, "SDK不支持局域网控制");
        errorMap.put(ERROR_NOT_SUPPORT_WAN, "SDK不支持广域网控制");
        errorMap.put(ERROR_NOT_SUPPORT_LAN_AND_WAN, "SDK不支持局域网和广域网控制");
        errorMap.put(ERROR_DEVICE_NOT_FOUND, "设备不存在");
        errorMap.put(ERROR_SEND_MSC_PARAMS_INVALID, "发送快连组播包参数无效");
        errorMap.put(ERROR_BROADCAST_GET_MSC_UDP_INFO_TIMEOUT, "广播获取快连设备返回信息超时");
        errorMap.put(ERROR_NEED_IDENTIFICATION, "需要鉴权");
        errorMap.put(ERROR_IDENTIFICATION_TIMEOUT, "鉴权超时");
        errorMap.put(ERROR_IDENTIFICATION_TIMEOUT_INVALID, "参数超时时间应大于0");
        errorMap.put(ERROR_GET_DEVICE_SUBTYPE_PARAMS_INVALID, "获取设备子类型参数无效");
        errorMap.put(ERROR_REQUEST_SHARE_DEVICE_PARAMS_INVALID, "请求分享设备参数无效");
        errorMap.put(ERROR_REQUEST_SHARE_DEVICE_BECAUSE_YOU_ARE_OWNER, "请求分享设备失败，你已经是该设备的拥有者");
        errorMap.put(ERROR_REQUEST_SHARE_DEVICE_BECAUSE_NOT_BIND, "请求分享设备失败，设备未绑定");
        errorMap.put(ERROR_DEVICE_ALREADY_BIND, "设备已经绑定");
        errorMap.put(ERROR_ADD_NEW_DEVICE, "添加新设备失败");
        errorMap.put(ERROR_ADD_CONFIGURED_DEVICE, "添加已配置设备失败");
        errorMap.put(ERROR_IDENTIFY_DEVICE, "设备鉴权失败");
        errorMap.put(ERROR_ADD_MSC_DEVICE, "添加快连设备失败");
        errorMap.put(ERROR_TCP_DISCONNECT, "TCP连接断开");
        errorMap.put(ERROR_DEVICE_TYPE_NAME_INEXISTANCE, "设备类型不存在");
        errorMap.put(ERROR_TRANSPORT_RESPONSE_DATA_IS_INVALID, "数据透传应答的数据无效");
        errorMap.put(ERROR_TCP_RECEIVE_DATA_TYPE, "TCP接收数据类型不正确");
        errorMap.put(ERROR_PLUGINPACKET_NO_EXISTS, "html5插件包不存在");
        errorMap.put(ERROR_PLUGINPACKET_ERROR, "插件包信息错误");
        errorMap.put(ERROR_PLUGIN_CONNECT_FAILED, "创建插件TCP连接失败");
        // The messages for server-derived codes start here. Every value in serverMap needs a
        // matching key in this map, or the two-step lookup from server code to text ends in null.
        // Each current serverMap value has an entry.
        errorMap.put(ERROR_APPID_INEXISTENCE, "appid不存在");
        errorMap.put(ERROR_LANGUAGE_NOT_SUPPORT, "不支持该区域语言");
        errorMap.put(ERROR_SERVER_ERROR, "服务器异常");
        errorMap.put(ERROR_NOT_DEVICE_USER, "您没有权限进行该操作");
        errorMap.put(ERROR_EMAIL_ALREADY_EXISTS, "邮箱已经注册了");
        errorMap.put(ERROR_SEND_EMAIL_FAILED, "邮件发送失败");
        errorMap.put(ERROR_EMAIL_NOT_BIND, "您还没有绑定邮箱");
        errorMap.put(ERROR_EMAIL_NOT_ACTIVATED, "邮箱尚未激活");
        errorMap.put(ERROR_ACCOUNT_BANNED, "账号被禁用");
        errorMap.put(ERROR_LOGIN_EXPIRED, "登录过期，请重新登录");
        errorMap.put(ERROR_LOGIN_INVALID, "登录失效，请重新登录");
        errorMap.put(ERROR_ACCOUNT_ALREADY_ACTIVATE, "该账号已激活");
        errorMap.put(ERROR_ACCOUNT_ALREADY_BIND, "当前第三方用户已绑定");
        errorMap.put(ERROR_ACCOUNT_UNBIND, "当前第三方用户尚未绑定");
        errorMap.put(ERROR_LOGIN_ID_INVALID, "登录失败，loginId无效");
        errorMap.put(ERROR_SESSION_INVALID, "session失效，请重新登录");
        errorMap.put(ERROR_VERIFY_CODE, "验证码错误");
        errorMap.put(ERROR_MOBILE_ALREADY_REGISTER, "手机已注册");
        errorMap.put(ERROR_TOKEN_FAILED, "登录失败，token鉴权失败");
        errorMap.put(ERROR_MCLOUD_TIMEOUT, "登录失败访问第三方云超时");
        errorMap.put(ERROR_ADD_FRIEND_NOT_SELF, "不能添加自己为好友");
        errorMap.put(ERROR_ALREADY_FRIEND, "已经是好友");
        errorMap.put(ERROR_FAMILY_DEVICE_CANT_SHARE, "家庭中的设备不能被分享");
        errorMap.put(ERROR_DELETE_FRIEND_SELF, "不能删除自己");
        errorMap.put(ERROR_DELETE_FRIEND_NOT_FRIEND, "不是好友，不能删除");
        errorMap.put(ERROR_HTTP_METHOD_NOT_SUPPORTED, "请求的HTTP METHOD不支持");
        errorMap.put(ERROR_MISSING_PARAM, "缺少必备参数");
        errorMap.put(ERROR_PRODUCTCODE_EXIST, "产品条形码存在了");
        // ERROR_NO_DATA is filed among the account messages although its constant sits in the
        // device list. The order of puts has no effect on lookups, only the key values do.
        errorMap.put(ERROR_NO_DATA, "当前无数据");
        errorMap.put(ERROR_AUTHENTICATION_TOO_MANY_TIMES, "验证错误次数过多，请重新获取验证码");
        errorMap.put(ERROR_ALREADY_MEMBER, "该用户已经是家庭成员");
        errorMap.put(ERROR_FAMILY_INEXISTENCE, "该家庭不存在");
        errorMap.put(ERROR_DELETE_CREATER, "您没有权限删除");
        errorMap.put(ERROR_DELETE_SELF, "不能从家庭中删除自己");
        errorMap.put(ERROR_CREATOR_QUIT_NOT_ALLOWED, "家庭创建者不能退出家庭");
        errorMap.put(ERROR_ASSIGN_ROLE, "不能分配此角色");
        errorMap.put(ERROR_MODIFY_ROLE, "不能修改创建者角色");
        errorMap.put(ERROR_NOT_MEMBER, "该用户不是家庭成员");
        errorMap.put(ERROR_USER_NOT_JOIN, "该用户未申请加入家庭");
        errorMap.put(ERROR_USER_NOT_MEMBER, "选择的用户不是家庭中的成员");
        errorMap.put(ERROR_ACTIVE_TIMEOUT, "激活失败，访问SN服务器超时");
        errorMap.put(ERROR_SIGN_ILLEGAL, "签名错误");
        // The 70xx parameter-check codes are raised on the client side; none of them appears as a
        // value in serverMap.
        errorMap.put(ERROR_JOIN_FAMILY_PARAMS_INVALID, "申请加入家庭参数无效");
        errorMap.put(ERROR_JOIN_FAMILY_RESPONSE_PARAMS_INVALID, "申请加入家庭应答参数无效");
        errorMap.put(ERROR_QUIT_FAMILY_PARAMS_INVALID, "退出家庭参数无效");
        errorMap.put(ERROR_DELETE_FAMILY_PARAMS_INVALID, "删除家庭参数无效");
        errorMap.put(ERROR_INVITE_FAMILY_MEMBER_REQUEST_PARAMS_INVALID, "邀请加入家庭参数无效");
        errorMap.put(ERROR_INVITE_FAMILY_MEMBER_RESPONSE_PARAMS_INVALID, "邀请加入家庭应答参数无效");
        errorMap.put(ERROR_DELETE_FAMILY_MEMBER_PARAMS_INVALID, "删除家庭成员参数无效");
        errorMap.put(ERROR_CREATE_FAMILY_PARAMS_INVALID, "创建家庭参数无效");
        errorMap.put(ERROR_GET_FAMILY_PARAMS_INVALID, "获取家庭参数无效");
        errorMap.put(ERROR_CAN_NOT_FIND_FAMILY, "无法查询到家庭");
        errorMap.put(ERROR_MODIFY_FAMILY_NAME_PARAMS_INVALID, "修改家庭名称参数无效");
        errorMap.put(ERROR_MODIFY_FAMILY_INFO_FAILED, "修改家庭名称失败");
        errorMap.put(ERROR_MODIFY_FAMILY_NICK_NAME_PARAMS_INVALID, "修改家庭昵称参数无效");
        errorMap.put(ERROR_MODIFY_FAMILY_NICK_NAME_FAILED, "修改家庭昵称失败");
        errorMap.put(ERROR_SET_DEFAULT_FAMILY_PARAMS_INVALID, "设置默认家庭参数无效");
        errorMap.put(ERROR_SEARCH_FAMILY_PARAMS_INVALID, "搜索家庭参数无效");
        errorMap.put(ERROR_QUITE_FAMILY_YOU_ARE_HOMEOWNERS, "退出家庭失败，因为您是房主");
        errorMap.put(ERROR_DELETE_FAMILY_YOU_ARE_NOT_HOMEOWNERS, "删除家庭失败，因为您不是房主");
        errorMap.put(ERROR_MEMBER_NOT_EXIST_IN_SERVER, "该成员不存在");
        errorMap.put(ERROR_NOT_ROLE_PARENT, "您不是家长，没有权限");
        errorMap.put(ERROR_GET_FAMILY_MEMBER_LIST_PARAMS_INVALID, "获取家庭成员列表参数无效");
        errorMap.put(ERROR_SWITCH_CURRENT_FAMILY_INVALID, "切换家庭参数无效");
        errorMap.put(ERROR_NOT_BE_INVITED, "没有被邀请加入家庭或者加好友");
        errorMap.put(ERROR_USER_NO_FAMILY, "用户没有家庭");
        errorMap.put(ERROR_DEVICETYPE_INEXISTENCE, "家电类型不存在");
        errorMap.put(ERROR_DEVICE_IN_FAMILY, "家电已在家庭中");
        errorMap.put(ERROR_DEVICE_OFFLINE, "家电与服务器已断开连接");
        errorMap.put(ERROR_DEVICEID_INVALID, "请求的设备id无效");
        errorMap.put(ERROR_DEVICE_NOT_IN_MCLOUD, "该设备未连接上M-Cloud");
        errorMap.put(ERROR_SEND_MSG_TIMEOUT, "数据透传超时");
        errorMap.put(ERROR_SN_INVALID, "设备SN无效");
        errorMap.put(ERROR_SUBTYPE_INEXISTENCE, "设备子类型不存在");
        errorMap.put(ERROR_NOT_DEVICE_OWNER, "不是设备拥有者");
        errorMap.put(ERROR_ADD_FRIEND_YOURSELF, "好友不能是自己");
        errorMap.put(ERROR_ASYN_REPLY_NOT_EXIST, "异步透传请求结果不存在");
        errorMap.put(ERROR_ASYN_REQUEST_ID_NOT_EXIST, "异步透传请求ID不存在");
        errorMap.put(ERROR_DEVICE_NOT_BIND, "设备未绑定");
        errorMap.put(ERROR_ALREADY_SHARED, "用户已经和家电建立了分享关系");
        errorMap.put(ERROR_OWNER_SHARE_HIMESELF, "设备的主人不能主动分享/请求自己分享家电给自己");
        errorMap.put(ERROR_MODULE_TYPE_INCONFORMITY, "模块类型不一致");
        errorMap.put(ERROR_MODULE_TYPE_INEXISTENCE, "模块类型不存在");
        errorMap.put(ERROR_PROTOCOL_VERSION_INCONFORMITY, "协议版本不一致");
        errorMap.put(ERROR_FRAMES, "总帧数错误");
        errorMap.put(ERROR_MESSAGE_NOT_AGREE_DEVICE_ID, "报文与连接的家电ID不一致");
        errorMap.put(ERROR_DEVICE_UPGRADE, "家电升级结果不正确");
        errorMap.put(ERROR_PACKAGE_VERSIOND_INEXISTENCE, "升级包不存在");
        // The coupon codes are the targets of server codes 6001 and 6002. The number 6001 is also
        // the value of STATUS_DEVICE_OFFLINE, another case where a server number equals an SDK
        // constant with a different meaning.
        errorMap.put(ERROR_NO_QUAIFICATION_GET_COUPON, "没有资格获取优惠券");
        errorMap.put(ERROR_NO_COUPONS, "优惠券已用完");

    }

    /**
     * These status codes from 6000 up label pushed events rather than errors. errorMap has no keys
     * in this range, so getCodeMessage(6000) returns null; their labels sit in statusMap instead.
     */
    public static final int STATUS_DEVICE_ONLINE = 6000;
    public static final int STATUS_DEVICE_OFFLINE = 6001;
    public static final int STATUS_USER_LOGIN = 6002;
    public static final int STATUS_PRO_TO_BASE = 6003;
    public static final int STATUS_DEVICE_REACTIVATE = 6004;
    public static final int STATUS_CONFIGURE_DEVICE = 6005;
    public static final int STATUS_DEVICE_ID_UPDATE = 6006;
    public static final int STATUS_HANDLE_PUSH_MESSAGE_FAILED = 6007;
    public static final int STATUS_DELETE_FAMILY = 6008;
    public static final int STATUS_DELETE_FAMILY_MEMBER = 6009;
    public static final int STATUS_JOIN_FAMILY_REQUEST = 6010;
    public static final int STATUS_JOIN_FAMILY_RESPONSE = 6011;
    public static final int STATUS_INVITE_FAMILY_MEMBER_REQUEST = 6012;
    public static final int STATUS_INVITE_FAMILY_MEMBER_RESPONSE = 6013;
    public static final int STATUS_QUIT_FAMILY = 6014;
    /**
     * The values jump from STATUS_QUIT_FAMILY (6014) to 6017, so 6015 and 6016 are not assigned in
     * this list.
     */
    public static final int STATUS_ADD_FRIEND_REQUEST = 6017;
    public static final int STATUS_ADD_FRIEND_RESPONSE = 6018;

    /**
     * Pairs status codes with labels the same way errorMap pairs error codes. It is declared
     * before its static block for the same textual-order reason. STATUS_ADD_FRIEND_RESPONSE gets
     * no put, so looking up 6018 here gives null.
     */
    private static HashMap<Integer, String> statusMap = new HashMap<>();

    static {
        statusMap.put(STATUS_DEVICE_ONLINE, "设备上线");
        statusMap.put(STATUS_DEVICE_OFFLINE, "设备离线");
        statusMap.put(STATUS_USER_LOGIN, "用户重新登录");
        statusMap.put(STATUS_PRO_TO_BASE, "应用服务器推送");
        statusMap.put(STATUS_DEVICE_REACTIVATE, "设备重新激活");
        statusMap.put(STATUS_CONFIGURE_DEVICE, "配置设备");
        statusMap.put(STATUS_DEVICE_ID_UPDATE, "DeviceId更新");
        statusMap.put(STATUS_HANDLE_PUSH_MESSAGE_FAILED, "处理推送消息失败");
        statusMap.put(STATUS_DELETE_FAMILY, "删除家庭");
        statusMap.put(STATUS_DELETE_FAMILY_MEMBER, "删除家庭成员");
        statusMap.put(STATUS_JOIN_FAMILY_REQUEST, "加入家庭请求");
        statusMap.put(STATUS_JOIN_FAMILY_RESPONSE, "加入家庭应答");
        statusMap.put(STATUS_INVITE_FAMILY_MEMBER_REQUEST, "邀请用户加入家庭请求");
        statusMap.put(STATUS_INVITE_FAMILY_MEMBER_RESPONSE, "邀请用户加入家庭响应");
        statusMap.put(STATUS_QUIT_FAMILY, "退出家庭");
        statusMap.put(STATUS_ADD_FRIEND_REQUEST, "0");
    }

    //服务器错误码 -> SDK错误码
    private static HashMap<Integer, Integer> serverMap = new HashMap<>();

    static {
        // Keys are raw server codes and values are SDK error constants; getSDKCode is the only
        // reader of this private map. Server 9999 is sent to ERROR_SERVER_ERROR (1103) rather than
        // left to the 1011 fallback, so a reported server failure and an unknown code stay
        // distinguishable.
        serverMap.put(9999, ERROR_SERVER_ERROR);
        serverMap.put(3143, ERROR_APPID_INEXISTENCE);
        serverMap.put(3146, ERROR_LANGUAGE_NOT_SUPPORT);
        serverMap.put(3124, ERROR_EMAIL_ALREADY_EXISTS);
        serverMap.put(3125, ERROR_SEND_EMAIL_FAILED);
        // Server 3101 maps to ERROR_LOGIN_ACCOUNT_ERROR (3007) and server 3102 to
        // ERROR_LOGIN_ACCOUNT_INEXISTENCE (3102). Callers can therefore tell a wrong account or
        // password apart from a missing account.
        serverMap.put(3101, ERROR_LOGIN_ACCOUNT_ERROR);
        serverMap.put(3102, ERROR_LOGIN_ACCOUNT_INEXISTENCE);
        serverMap.put(3103, ERROR_EMAIL_NOT_ACTIVATED);
        serverMap.put(3104, ERROR_ACCOUNT_BANNED);
        serverMap.put(3105, ERROR_LOGIN_EXPIRED);
        serverMap.put(3126, ERROR_SESSION_INVALID);
        serverMap.put(3106, ERROR_LOGIN_INVALID);
        serverMap.put(3135, ERROR_ACCOUNT_ALREADY_ACTIVATE);
        serverMap.put(3140, ERROR_ACCOUNT_ALREADY_BIND);
        serverMap.put(3141, ERROR_ACCOUNT_UNBIND);
        serverMap.put(3144, ERROR_LOGIN_ID_INVALID);
        serverMap.put(3150, ERROR_AUTHENTICATION_TOO_MANY_TIMES);
        serverMap.put(3151, ERROR_MOBILE_ALREADY_REGISTER);
        serverMap.put(3152, ERROR_VERIFY_CODE);
        serverMap.put(3174, ERROR_TOKEN_FAILED);
        serverMap.put(3175, ERROR_MCLOUD_TIMEOUT);
        // This key (3176) and 3138 further down both map to ERROR_SEND_MSG_TIMEOUT. A repeated
        // value is harmless, but a repeated key would overwrite the earlier mapping, so a new
        // server code must be checked against the keys already here.
        serverMap.put(3176, ERROR_SEND_MSG_TIMEOUT);
        serverMap.put(3177, ERROR_ASYN_REQUEST_ID_NOT_EXIST);
        serverMap.put(3179, ERROR_DELETE_FRIEND_SELF);
        serverMap.put(3180, ERROR_OWNER_SHARE_HIMESELF);
        serverMap.put(3181, ERROR_FAMILY_DEVICE_CANT_SHARE);
        serverMap.put(3002, ERROR_HTTP_METHOD_NOT_SUPPORTED);
        serverMap.put(3003, ERROR_MISSING_PARAM);
        serverMap.put(3107, ERROR_ALREADY_MEMBER);
        serverMap.put(3108, ERROR_FAMILY_INEXISTENCE);
        serverMap.put(3109, ERROR_DELETE_CREATER);
        serverMap.put(3110, ERROR_DELETE_SELF);
        serverMap.put(3111, ERROR_CREATOR_QUIT_NOT_ALLOWED);
        serverMap.put(3112, ERROR_ASSIGN_ROLE);
        serverMap.put(3113, ERROR_MODIFY_ROLE);
        serverMap.put(3114, ERROR_NOT_MEMBER);
        serverMap.put(3115, ERROR_NOT_BE_INVITED);
        serverMap.put(3130, ERROR_USER_NOT_JOIN);
        serverMap.put(3132, ERROR_EMAIL_NOT_BIND);
        serverMap.put(3134, ERROR_USER_NOT_MEMBER);
        serverMap.put(3145, ERROR_ACTIVE_TIMEOUT);
        serverMap.put(3004, ERROR_SIGN_ILLEGAL);
        serverMap.put(3116, ERROR_DEVICETYPE_INEXISTENCE);
        serverMap.put(3117, ERROR_DEVICE_IN_FAMILY);
        // Server 3122 maps to ERROR_SN_NOT_MATCH (4020), a code from the client-side configuration
        // list. The same SDK value can therefore arise from a local check or from the server.
        serverMap.put(3122, ERROR_SN_NOT_MATCH);
        serverMap.put(3123, ERROR_DEVICE_OFFLINE);
        serverMap.put(3127, ERROR_DEVICEID_INVALID);
        serverMap.put(3128, ERROR_DEVICE_NOT_IN_MCLOUD);
        serverMap.put(3138, ERROR_SEND_MSG_TIMEOUT);
        serverMap.put(3154, ERROR_SN_INVALID);
        serverMap.put(3160, ERROR_SUBTYPE_INEXISTENCE);
        serverMap.put(3161, ERROR_ALREADY_SHARED);
        serverMap.put(3162, ERROR_ALREADY_FRIEND);
        serverMap.put(3163, ERROR_ADD_FRIEND_YOURSELF);
        // Server 3201 maps to ERROR_NOT_DEVICE_USER (4116), while SDK value 3201 is
        // ERROR_EMAIL_ALREADY_EXISTS. The key here is a server number even where it looks like an
        // SDK constant.
        serverMap.put(3201, ERROR_NOT_DEVICE_USER);
        serverMap.put(3202, ERROR_NOT_ROLE_PARENT);
        serverMap.put(3188, ERROR_DEVICE_NOT_BIND);
        serverMap.put(3185, ERROR_PRODUCTCODE_EXIST);
        serverMap.put(5002, ERROR_NO_DATA);
        serverMap.put(4017, ERROR_MODULE_TYPE_INCONFORMITY);
        serverMap.put(4018, ERROR_MODULE_TYPE_INEXISTENCE);
        serverMap.put(4019, ERROR_PROTOCOL_VERSION_INCONFORMITY);
        serverMap.put(4020, ERROR_FRAMES);
        // Server 4021 maps to ERROR_DEVICE_ID_INVALID (4060) from the client-side list, whereas
        // server 3127 maps to ERROR_DEVICEID_INVALID (4104). The two constant names differ only by
        // an underscore, so check the value when referring to either one.
        serverMap.put(4021, ERROR_DEVICE_ID_INVALID);
        serverMap.put(4022, ERROR_MESSAGE_NOT_AGREE_DEVICE_ID);
        serverMap.put(4034, ERROR_DEVICE_UPGRADE);
        serverMap.put(3142, ERROR_PACKAGE_VERSIOND_INEXISTENCE);

        // Server codes 6001 and 6002 map to 8001 and 8002, and both of those have errorMap
        // messages.
        serverMap.put(6001, ERROR_NO_QUAIFICATION_GET_COUPON);
        serverMap.put(6002, ERROR_NO_COUPONS);

    }


    //配网方式
    public static final int CONFIGURE_BY_AP = 6101;
    /**
     * Configuration modes share the 61xx range with the identification modes and the later status
     * codes. All values from 6101 to 6115 are distinct from one another and from the 60xx status
     * list, so comparing against them with == never confuses one for another.
     */
    public static final int CONFIGURE_BY_MSC = 6102;
    public static final int CONFIGURE_BY_JD = 6103;

    //qrcode 无效
    public static final int QRCODE_INVALID = 6104;

    /**
     * Identification mode values: 6105 for identification by the device and 6106 for
     * identification by the SDK. They continue the run after QRCODE_INVALID (6104).
     */
    public static final int IDENTIFY_BY_DEVICE = 6105;
    public static final int IDENTIFY_BY_SDK = 6106;

    //user ask owner share device
    public static final int STATUS_USER_ASK_OWNER_SHARE_DEVICE = 6107;
    /**
     * A request and its response take consecutive values, 6107 and 6108. The same pairing holds
     * for 6109 and 6110 and for 6111 and 6112 below.
     */
    public static final int STATUS_RESPONSE_USER_ASK_OWNER_SHARE_DEVICE = 6108;

    //家庭添加删除家电
    public static final int STATUS_FAMILY_ADD_DEVICE = 6109;
    /**
     * Adding and deleting a family device are two separate codes, 6109 and 6110. A handler
     * switching on them needs a case for each.
     */
    public static final int STATUS_FAMILY_DELETE_DEVICE = 6110;

    //拥有者分享设备给家庭中的用户
    public static final int STATUS_INVITE_SHARE_DEVICE_REQUEST = 6111;
    /**
     * This is the response half of the owner-to-family-member share exchange begun by 6111.
     * Cancelling a share (6113) and an owner deleting a device (6114) follow as separate values.
     */
    public static final int STATUS_INVITE_SHARE_DEVICE_RESPONSE = 6112;
    //取消设备分享
    public static final int STATUS_CANCEL_SHARE_DEVICE = 6113;
    //拥有者删除设备
    public static final int STATUS_OWNER_DELETE_DEVICE = 6114;

    //Pro2Base推送
    public static final int STATUS_PRO2BASE_MSG_PUSH = 6115;


    /**
     * Boxes the code and reads errorMap. A code with no entry returns null rather than a default
     * text: for example a status code such as STATUS_DEVICE_ONLINE (6000), or a raw server number
     * that was never translated, such as 9999. Pass SDK codes here, including the result of
     * getSDKCode, and handle null before displaying or concatenating the result.
     */
    public static String getCodeMessage( int code ) {
        return errorMap.get(code);
    }
    /**
     * Translates a server code through serverMap, so getSDKCode(3105) returns 3204 and
     * getSDKCode(1234) returns the fallback 1011. Each value serverMap holds, and 1011 itself, has
     * an errorMap entry, so getCodeMessage(getSDKCode(x)) yields text for any int x. The return
     * type is Integer, which the containsKey check keeps from being null.
     */
    public static Integer getSDKCode(int serverCode){
    	// containsKey is checked first so that an unknown code yields the fallback. Calling get
    	// alone would return null for it, and a caller unboxing that Integer to int would throw
    	// NullPointerException.
    	if (serverMap.containsKey(serverCode)){
    		// Returns the stored boxed SDK code. No put in serverMap stores null, so the value
    		// found here is never null.
    		return serverMap.get(serverCode);
    	}else {
    		// Every unmapped server number collapses to the same 1011, so the original server code
    		// is lost at this point. A caller that needs it must keep it separately.
    		return ERROR_EXCEPTION;
    	}
    }

    /**
     * These are field names in push message payloads. Several share a string with keys in other
     * groups: PUSH_USER_ID, KEY_USER_ID and THIRD_LOGIN_KEY_USER_ID are all "userId", and
     * PUSH_DEVICE_SN and KEY_DEVICE_SN are both "SN". The constants are independent, so changing
     * one literal leaves the others unchanged.
     */
    public static final String PUSH_TIPS                = "tips";
    public static final String PUSH_MSG                 = "msg";
    /**
     * Push payloads name the family with homegroup keys, while the KEY_FAMILY_* keys further down
     * use family names such as "familyId". Moving data between the two layouts means mapping the
     * keys one by one.
     */
    public static final String PUSH_FAMILY_ID           = "homegroupId";
    public static final String PUSH_DEVICE_ID           = "applianceId";
    public static final String PUSH_USER_ID             = "userId";
    public static final String PUSH_LOGIN_ACCOUNT       = "loginAccount";
    public static final String PUSH_ADMIN_ACCOUNT       = "adminAccount";
    public static final String PUSH_MEM_ACCOUNT         = "memAccount";
    public static final String PUSH_FAMILY_NUMBER       = "homegroupNumber";
    public static final String PUSH_OLD_FAMILY_NUMBER   = "oldHomegroupNumber";
    /**
     * The number and id of a family each have separate old and new keys, four in all, in addition
     * to the plain PUSH_FAMILY_ID and PUSH_FAMILY_NUMBER. A reader of a change message takes both
     * sides.
     */
    public static final String PUSH_OLD_FAMILY_ID       = "oldHomegroupId";
    public static final String PUSH_NEW_FAMILY_NUMBER   = "newHomegroupNumber";
    public static final String PUSH_NEW_FAMILY_ID       = "newHomegroupId";

    public static final String PUSH_ACCEPT              = "accept";
    public static final String PUSH_ROLE_ID             = "roleId";

    public static final String PUSH_DEVICE_TYPE         = "applianceType";
    public static final String PUSH_WIFI_VERSION        = "wifiVersion";
    public static final String PUSH_DEVICE_SN           = "SN";
    public static final String PUSH_DEVICE_MODEL_NUMBER = "modelNumber";
    /**
     * Device fields in a push use an appliance prefix ("applianceName", "applianceDes"), while the
     * KEY_DEVICE_* keys use "deviceName" and "deviceDes". A payload read with the wrong set finds
     * nothing.
     */
    public static final String PUSH_DEVICE_NAME         = "applianceName";
    public static final String PUSH_DEVICE_DESCRIPTION  = "applianceDes";
    public static final String PUSH_ONLINE_STATUS       = "onlineStatus";
    public static final String PUSH_PRE_DEVICE_ID       = "preDeviceId";
    public static final String PUSH_CUR_DEVICE_ID       = "curDeviceId";

    /**
     * Holds the same "pushMessage" string as KEY_DEVICE_PUSH_MESSAGE further down.
     */
    public static final String PUSH_CONTENT = "pushMessage";

    /**
     * Keys for the Pro2Base push payload. The device id there sits under "pid", not under the
     * "applianceId" used by PUSH_DEVICE_ID.
     */
    public static final String PRO2BASE_PUSH_TYPE       = "type";
    public static final String PRO2BASE_PUSH_TITLE      = "title";
    public static final String PRO2BASE_PUSH_CONTENT    = "content";
    public static final String PRO2BASE_PUSH_TIME       = "time";
    public static final String PRO2BASE_PUSH_DEVICE_ID  = "pid";


    ////////////////JSON Key值///////////////////////
    public static final String KEY_DEVICE_NAME                  = "deviceName";
    /**
     * The key is "deviceID" with a capital D at the end. JSON keys are case-sensitive, so it does
     * not match BUNDLE_KEY_DEVICE_ID's "deviceId"; use the constant that belongs to the layout
     * being parsed.
     */
    public static final String KEY_DEVICE_ID                    = "deviceID";
    public static final String KEY_DEVICE_TYPE                  = "deviceType";
    public static final String KEY_DEVICE_SUB_TYPE              = "deviceSubType";
    public static final String KEY_DEVICE_SSID                  = "deviceSSID";
    public static final String KEY_DEVICE_IS_ADDED              = "isAdded";
    public static final String KEY_DEVICE_IS_ACTIVATED          = "isActivated";
    public static final String KEY_DEVICE_IS_ONLINE             = "isOnline";
    public static final String KEY_DEVICE_SN                    = "SN";
    public static final String KEY_DEVICE_IDENTIFICATION_TYPE   = "identificationType";
    public static final String KEY_DEVICE_TIME_OUT              = "timeout";
    public static final String KEY_DEVICE_BIND_USER_ID          = "bindUserId";
    public static final String KEY_DEVICE_PUSH_MESSAGE          = "pushMessage";
    public static final String KEY_DEVICE_DES                  = "deviceDes";


    /**
     * KEY_FAMILY_IS_PARENT and KEY_USER_IS_PARENT both hold "isParent". A single JSON object can
     * carry only one value under that key, so the two can only coexist in separate objects.
     */
    public static final String KEY_FAMILY_ID                    = "familyId";
    public static final String KEY_FAMILY_NUMBER                = "familyNumber";
    public static final String KEY_FAMILY_NAME                  = "familyName";
    public static final String KEY_FAMILY_IS_DEFAULT            = "isDefault";
    public static final String KEY_FAMILY_IS_PARENT             = "isParent";
    public static final String KEY_FAMILY_DESCRIPTION           = "familyDescription";
    public static final String KEY_FAMILY_ADDRESS               = "familyAddress";
    public static final String KEY_FAMILY_COORDINATE            = "familyCoordinate";
    public static final String KEY_FAMILY_CREATE_TIME           = "familyCreateTime";
    public static final String KEY_FAMILY_CREATE_USER_EMAIL     = "familyCreateUserEmail";
    public static final String KEY_FAMILY_CREATE_USER_MOBILE    = "familyCreateUserMobile";
    public static final String KEY_FAMILY_CREATE_USER_NICKNAME  = "familyCreateUserNickName";



    public static final String KEY_USER_EMAIL           = "userEmail";
    /**
     * KEY_USER_PHONE ("userPhone") and KEY_USER_MOBILE ("userMobile") are different strings, so a
     * value written under one is not found under the other.
     */
    public static final String KEY_USER_PHONE           = "userPhone";
    public static final String KEY_USER_NICKNAME        = "userNickName";
    public static final String KEY_USER_ID              = "userId";
    public static final String KEY_USER_IS_PARENT       = "isParent";
    public static final String KEY_USER_SEX             = "userSex";
    public static final String KEY_USER_AGE             = "userAge";
    public static final String KEY_USER_ADDRESS         = "userAddress";
    public static final String KEY_USER_REGISTER_TIME   = "userRegisterTime";
    public static final String KEY_USER_PIC_URL         = "userPicUrl";
    public static final String KEY_USER_SIGNATURE       = "userSignature";
    public static final String KEY_USER_MOBILE          = "userMobile";

    public static final String KEY_TOKEN                = "token";
    public static final String KEY_CODE                = "code";

    public static final String KEY_TOTAL_STEP           = "totalStep";
    public static final String KEY_CURRENT_STEP         = "currentStep";
    public static final String KEY_DESCRIPTION          = "description";

    /**
     * Access point scan keys use upper-case "SSID" and "BSSID", while KEY_DEVICE_SSID is
     * "deviceSSID". A device's own SSID and scanned access points therefore occupy separate
     * fields.
     */
    public static final String KEY_WIFI_SSID            = "SSID";
    public static final String KEY_WIFI_BSSID           = "BSSID";
    public static final String KEY_WIFI_CAPABILITIES    = "capabilities";
    public static final String KEY_WIFI_FREQUENCY       = "frequency";
    public static final String KEY_WIFI_LEVEL           = "level";

    public static final String KEY_VERSION_CODE         = "versionCode";
    public static final String KEY_APP_TYPE             = "appType";
    public static final String KEY_VERSION_NAME         = "versionName";
    public static final String KEY_APP_DES              = "des";
    public static final String KEY_PACKAGE_SIZE         = "packageSize";
    public static final String KEY_UPLOAD_TIME          = "uploadTime";
    /**
     * Holds the same "url" literal as WIFI_CHECK_UPDATE_KEY_URL.
     */
    public static final String KEY_URL                  = "url";
    public static final String KEY_IMPOSED              = "imposed";
    public static final String KEY_CONFIG_PURGE         = "configPurge";

    public static final String KEY_APP_ENTERPRISE       = "appEnterprise";
    public static final String KEY_APP_MODEL            = "appModel";
    public static final String KEY_CHS_NAME             = "chs";
    public static final String KEY_ENG_NAME             = "eng";
    public static final String KEY_IP                   = "ip";
    public static final String KEY_PORT                 = "port";
    public static final String KEY_PROTOCOL_VERSION     = "protocolVersion";

    public static final String KEY_PRODUCT_TYPE_NAME    = "typeName";
    /**
     * Product entries come as a list under "prodList", each read with KEY_PRODUCT_ID and
     * KEY_PRODUCT_NAME, while the type name sits under "typeName".
     */
    public static final String KEY_PRODUCT_LIST    = "prodList";
    public static final String KEY_PRODUCT_ID    = "prodId";
    public static final String KEY_PRODUCT_NAME    = "prodName";

    //获取报修配置
    public static final String SERVICE_ITEM_CODE    = "serviceItemCode";
    public static final String SERVICE_ITEM_DESC    = "serviceItemDesc";

    //获取报修信息
    public static final String SERVICE_INFO_RECORD  = "infoRecord";
    public static final String RESULT = "result";
    public static final String KEY_LIST = "list";
    public static final String TOTAL_COUNT = "totalCount";
    public static final String RECORD_COUNT = "recordCount";
    public static final String TOTAL_PAGE = "totalPage";
    public static final String PAGE_NUMBER = "pageNumber";
    public static final String PAGE_SIZE = "pageSize";
    //infoRecord 相关
    public static final String SERVICE_INFO_TYPE = "infType";
    /**
     * SERVICE_STATUS uses the generic "status", so it can collide with any other status field
     * placed in the same JSON object.
     */
    public static final String SERVICE_STATUS = "status";
    public static final String SERVICE_ENTRY_TIME = "entryTime";
    public static final String INFO_RECORD_ID = "infoRecordId";
    public static final String SERVICE_ADDRESS = "address";
    public static final String SERVICE_INFO_DESC = "infoDesc";
    public static final String SERVICE_DISPATCH_UNIT_TIME = "dispatchUnitName";
    public static final String SERVICE_RECEIVE_TIME = "reciveTime";
    public static final String SERVICE_NOTIFY_TIME = "notifyDatetime";
    public static final String SERVICE_ENGINEER_NAME = "engineerName";
    public static final String SERVICE_MOBILE_NO = "mobileNo";
    public static final String SERVICE_COMPLETE_DATE = "completeDate";
    public static final String SERVICE_PROD_CODE_NAME = "prodCodeName";
    /**
     * MESSAGE_ID and BUNDLE_KEY_MESSAGE_ID hold the same "messageId" string.
     */
    public static final String MESSAGE_ID = "messageId";
    public static final String SERVICE_TYPE = "serviceType";
    /**
     * Holds the same "deviceType" literal as KEY_DEVICE_TYPE.
     */
    public static final String DEVICE_TYPE = "deviceType";
    public static final String FAULT_TYPE = "faultType";
    public static final String FAULT_CONTENT = "infoRecordId";


    //第三方登录
    public static final int THIRD_LOGIN_TYPE_QQ = 41;
    /**
     * The third-party login type values are plain ints used as given. They lie outside the error,
     * status and configuration ranges above, so they cannot be mistaken for any of those codes.
     */
    public static final int THIRD_LOGIN_TYPE_WECHAT = 4;
    public static final String THIRD_LOGIN_KEY_THIRD_TOKEN = "thirdToken";
    public static final String THIRD_LOGIN_KEY_OPEN_ID     = "openId";
    public static final String THIRD_LOGIN_KEY_USER_ID     = "userId";
    public static final String THIRD_LOGIN_KEY_NICK_NAME     = "nickName";
    public static final String THIRD_LOGIN_KEY_LOGIN_ACCOUNT = "loginAccount";

    //wifi 模块检查更新接口
    public static final String WIFI_CHECK_UPDATE_KEY_UPDATE_INFO = "wifiUpdateInfo";
    /**
     * Holds the same "url" literal as KEY_URL.
     */
    public static final String WIFI_CHECK_UPDATE_KEY_URL = "url";

    //无效的消息ID
    public static final int INVALID_MESSAGE_ID = -1;

    //返回给用户的数据中的key值
    public static String BUNDLE_KEY_ERROR = "error";
    /**
     * The BUNDLE_KEY_* fields lack final, so they are not compile-time constants. Callers read the
     * current field value at run time, and a reassignment anywhere would change the key for every
     * later reader.
     */
    public static String BUNDLE_KEY_DEVICE_ID = "deviceId";
    public static String BUNDLE_KEY_MESSAGE_ID = "messageId";
    /**
     * A code stored under this key can be turned into text for BUNDLE_KEY_ERROR_MSG with
     * getCodeMessage, which returns null for any code without an errorMap entry.
     */
    public static String BUNDLE_KEY_ERROR_CODE = "errorCode";
    public static String BUNDLE_KEY_ERROR_MSG = "errorMsg";
    public static String BUNDLE_KEY_DATA = "data";

    //css module key 值
    public static final String CSS_KEY_AREA_NUM = "areaNum";
    /**
     * These region keys all start with "s", apart from "areaNum", and must be matched exactly,
     * including case, when reading CSS data.
     */
    public static final String CSS_KEY_SREG_NAME = "sregName";
    public static final String CSS_KEY_SCLASSIFY_CODE = "sclassifyCode";
    public static final String CSS_KEY_SPARENTREG_ID = "sparentRegId";
    public static final String CSS_KEY_SREGION_ID = "sregionId";

    // 食谱搜索按钮请求参数
    public static final String BOOK_KEY_DEVICE_TYPE = "applianceType";
    /**
     * BOOK_KEY_DEVICE_TYPE reuses "applianceType", the same string as PUSH_DEVICE_TYPE, and
     * BOOK_KEY_DES shares "des" with KEY_APP_DES.
     */
    public static final String BOOK_KEY_DEVICE_TYPE_NAME = "applianceTypeName";
    public static final String BOOK_KEY_DES = "des";
    public static final String BOOK_KEY_CONTENT_URL = "contentUrl";
    public static final String BOOK_KEY_OSS_URL = "ossUrl";

    //优惠券信息
    public static final String COUPON_MSG = "couponMsg";

    //获取头像返回的信息
    public static final String AVATOR_KEY_PIC_URL = "profilePicUrl";
}
