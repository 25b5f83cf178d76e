/*
 * Holds the message-type strings of push notifications: slash-separated paths covering login
 * elsewhere, home groups, appliance status and online state, and device sharing. Being Strings,
 * they are compared with equals.
 */
package com.branoro.msmartsdk.common.datas;

public interface IDataPush {

    //=======================PUSH的消息类型=========================
    String MSG_TYPE_USER_LOGIN = "user/login";                          //用户在其他地方登陆
    String MSG_TYPE_DELETE_FAMILY = "homegroup/delete";                 //删除家庭组
    String MSG_TYPE_INVITE_FAMILY_MEMBER_REQUEST = "homegroup/member/add/send";        //邀请用户进入家庭
    /**
     * Each request and response pair differs only in its last path segment, send versus response,
     * for home-group invites, joins and device sharing.
     */
    String MSG_TYPE_INVITE_FAMILY_MEMBER_RESPONSE = "homegroup/member/add/response";   //邀请用户进入家庭响应
    String MSG_TYPE_DELETE_FAMILY_MEMBER = "homegroup/member/delete";   //删除家庭用户
    String MSG_TYPE_JOIN_FAMILY_REQUEST = "homegroup/member/join/send";             //申请加入家庭
    String MSG_TYPE_JOIN_FAMILY_RESPONSE = "homegroup/member/join/response";         //申请加入家庭响应
    String MSG_TYPE_QUIT_FAMILY = "homegroup/member/quit";              //退出家庭
    String MSG_TYPE_APPLIANCE_STATUS_REPORT = "appliance/status/report";
    String MSG_TYPE_APPLIANCE_VITAL_DATA_REPORT = "appliance/vital/data/report";
    String MSG_TYPE_APPLIANCE_ONLINE_STATUS_ON = "appliance/online/status/on";
    String MSG_TYPE_APPLIANCE_ONLINE_STATUS_OFF = "appliance/online/status/off";
    String MSG_TYPE_APPLIANCE_ACTIVE = "appliance/active";
    String MSG_TYPE_PRO2BASE_MSG_PUSH = "pro2base/msg/push";       //设备上报初始化信息
    /**
     * Same value as MSG_TYPE_INVITE_SHARE_DEVICE_REQUEST, so either name matches the same push,
     * and a switch on strings cannot list both as cases.
     */
    String MSG_TYPE_SHARE_DEVICE = "appliance/user/share/send"; //分享设备
    String MSG_TYPE_CANCEL_SHARE_DEVICE = "appliance/user/share/cancel"; //取消分享设备
    String MSG_TYPE_APPLIANCE_OWNER_DELETE = "appliance/owner/delete";

    String MSG_APPLIANCE_USER_ASK_SHARE = "appliance/user/ask/share";
    String MSG_APPLIANCE_USER_ASK_SHARE_RESPONSE = "appliance/user/ask/share/response";

    String MSG_APPLIANCE_ADD = "appliance/add";
    String MSG_APPLIANCE_DELETE = "appliance/delete";

    String MSG_TYPE_INVITE_SHARE_DEVICE_REQUEST = "appliance/user/share/send";        //邀请用户分享设备
    String MSG_TYPE_INVITE_SHARE_DEVICE_RESPONSE = "appliance/user/share/response";   //邀请用户分享设备响应
}
