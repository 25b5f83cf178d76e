/*
 * Holds int codes 6000 to 6020, one for each push notification kind, covering user login,
 * appliance status and online state, family membership and device sharing. The values run
 * consecutively with no gaps, so each code maps to exactly one constant.
 */
package com.branoro.msmartsdk.common.utils;

public class PushCode {

    public static final int PUSH_USER_LOGIN                         = 6000;

    public static final int PUSH_APPLIANCE_STATUS_REPORT            = 6001;

    public static final int PUSH_APPLIANCE_ONLINE                   = 6002;

    public static final int PUSH_APPLIANCE_OFFLINE                  = 6003;
    // 重新激活设备
    public static final int PUSH_APPLIANCE_REACTIVATE               = 6004;

    public static final int PUSH_PRO_TO_BASE                        = 6005;

    public static final int PUSH_DELETE_FAMILY                      = 6006;

    public static final int PUSH_DELETE_FAMILY_MEMBER               = 6007;

    public static final int PUSH_JOIN_FAMILY_REQUEST                = 6008;
    // 加入家庭成员
    public static final int PUSH_JOIN_FAMILY_RESPONSE               = 6009;

    public static final int PUSH_INVITE_FAMILY_MEMBER_REQUEST       = 6010;
    // 邀请家庭成员
    public static final int PUSH_INVITE_FAMILY_MEMBER_RESPONSE      = 6011;

    public static final int PUSH_QUIT_FAMILY                        = 6012;
    // 取消分享设备
    public static final int PUSH_CANCEL_SHARE_DEVICE                = 6013;
    // 成员想拥有者申请设备分享
    public static final int PUSH_USER_ASK_OWNER_SHARE               = 6014;
    // 响应成员申请分享设备
    public static final int PUSH_RESPONSE_USER_ASK_OWNER_SHARE      = 6015;

    public static final int PUSH_FAMILY_ADD_DEVICE                  = 6016;

    public static final int PUSH_FAMILY_DELETE_DEVICE               = 6017;
    // 邀请分享设备请求
    public static final int PUSH_INVITE_SHARE_DEVICE_REQUEST        = 6018;
    // 响应邀请分享设备
    public static final int PUSH_INVITE_SHARE_DEVICE_RESPONSE       = 6019;
    // 唯一拥有者取消设备分享
    public static final int PUSH_APPLIANCE_OWNER_DELETE = 6020;

}
