package com.branoro.msmartsdk.openapi.user;

import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

/**
 * Most calls finish through a listener; only getSessionId and getUserId return a value directly,
 * with no callback.
 */
public interface MSmartUserManager {

    /**
     * Both SDK calls take a session id and user id obtained elsewhere instead of a password; only
     * registration also takes an area code.
     */
    void registerSDKWithAccount(String sessionId, String userId, String deviceName, String areaCode, MSmartListener listener);

    void loginSDKWithAccount(String sessionId, String userId, String deviceName, MSmartListener listener);

    void loginWithAccount(String account, String password, MSmartListener listener);

    void loginWithMideaAccount(String account, String password, String areaCode, MSmartListener listener);

    void getVerifyCodeWithPhoneNum(String phoneCountry, String mobile, MSmartListener listener);

    void registerWithPhoneNum(String account, String verifyCd, String password, String areaCode, MSmartListener listener);

    void registerWithEmail(String account, String password, String deviceName, MSmartListener listener);

    void logout(MSmartListener listener);

    /**
     * Returns at once with no network call, unlike the listener-based methods.
     */
    String getSessionId();

    String getUserId();

    void resetEmailPwd(String userId, MSmartListener listener);

    void resetPhonePwd(String verifyCd, String userId, String language, MSmartListener listener);

    void modifyPassword(String pwd, String newPwd, MSmartListener listener);

    void searchUserByAccount(String account, MSmartMapListener listener);

    void modifyUserMobile(String areaCode, String mobile, String verifyCd, MSmartListener listener);

    void loginQQ(String openId, String accessToken, String appId, String nickname, MSmartMapListener listener);

    /**
     * Both social logins answer through a map listener, unlike the plain-completion password
     * logins.
     */
    void loginWeChat(String openid, String accessToken, String appid, String regCode, MSmartMapListener listener);

    void updateUserSession(MSmartListener listener);

    void queryAppUpdateInfo(String appId, String version, MSmartListListener listener);

    void getAppInfo(String appId, String version, String platform, String channel, String language, MSmartMapListener listener);
}
