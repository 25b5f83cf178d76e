/*
 * Holds shared key names for session, login, user, current-family, data-key, nickname and
 * access-token values; the fields are static but not final.
 */
package com.branoro.msmartsdk.common.utils;

public class Const {
    public static  String SP_KEY_SESSION_ID = "sessionId";
    public static  String SP_KEY_LOGIN_ID = "loginId";
    public static  String SP_KEY_USER_ID = "userId";
    public static  String SP_KEY_CURRENT_FAMILY_ID = "currentFamilyId";
    public static  String SP_KEY_DATA_KEY = "dataKey";
    public static  String SP_KEY_USER_NICK_NAME = "userNickName";
    public static  String SP_KEY_THIRD_ACCESSTOKEN = "accessToken";
}
