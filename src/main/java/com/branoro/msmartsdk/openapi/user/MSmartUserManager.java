/*
 * Declares account operations: registration and login by account, phone, email or QQ and WeChat
 * tokens, password and mobile changes, session refresh, user lookup and app update queries. Each
 * method except getSessionId and getUserId returns void and reports through a listener passed
 * last; those two return their string directly.
 */
package com.branoro.msmartsdk.openapi.user;

import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

public interface MSmartUserManager {

    /**
     * The SDK register and login variants take a token or push token in addition to the account
     * and password.
     */
    void registerSDKWithAccount(String account, String password, String nickname, String token, MSmartListener listener);

    void loginSDKWithAccount(String account, String pushToken, String password, MSmartListener listener);

    void loginWithAccount(String account, String password, MSmartListener listener);

    /**
     * The password parameter here is named as a SHA-256 value, while the other login and register
     * methods take a parameter named just password.
     */
    void loginWithMideaAccount(String account, String passwordSha256, String pushToken, MSmartListener listener);

    void getVerifyCodeWithPhoneNum(String mobile, String verifyCodeType, MSmartListener listener);

    void registerWithPhoneNum(String mobile, String password, String verifyCode, String nickname, MSmartListener listener);

    void registerWithEmail(String email, String password, String nickname, MSmartListener listener);

    void logout(MSmartListener listener);

    String getSessionId();

    String getUserId();

    void resetEmailPwd(String email, MSmartListener listener);

    void resetPhonePwd(String mobile, String verifyCode, String newPwd, MSmartListener listener);

    void modifyPassword(String pwd, String newPwd, MSmartListener listener);

    void searchUserByAccount(String account, MSmartMapListener listener);

    /**
     * Changing the mobile takes the current password and a verify code along with the new number.
     */
    void modifyUserMobile(String pwd, String newMobile, String verifyCode, MSmartListener listener);

    /**
     * The QQ and WeChat logins share one signature and answer through a map listener, unlike the
     * account logins, which use a plain listener.
     */
    void loginQQ(String accessToken, String openId, String pushToken, String nickname, MSmartMapListener listener);

    void loginWeChat(String accessToken, String openId, String pushToken, String nickname, MSmartMapListener listener);

    void updateUserSession(MSmartListener listener);

    void queryAppUpdateInfo(String appType, String mainVersion, MSmartListListener listener);

    void getAppInfo(String appType, String version, String mainVersion, String enterprise, String model, MSmartMapListener listener);
}
