/*
 * Chooses a user-manager implementation by the same build flag, wraps it through ProxyHandler once
 * at construction, and forwards every user call to that wrapped object with arguments and
 * listeners unchanged. Unlike the transport proxy, the delegate is fixed for the life of this
 * object. No method checks it, because the constructor throws rather than leave it null.
 */
package com.branoro.msmartsdk.middleware.proxy;

import com.branoro.msmartsdk.BuildConfig;
import com.branoro.msmartsdk.common.utils.HelperReflect;
import com.branoro.msmartsdk.common.utils.ProxyHandler;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.user.MSmartUserManager;

public class MSmartUserManagerProxy implements MSmartUserManager {

    /**
     * Set once in the constructor and never reassigned, so it is non-null after construction.
     */
    private MSmartUserManager delegate;

    /**
     * Construction fails with NullPointerException when ProxyHandler's bind returns null, so a
     * caller either gets a working proxy or none at all. The cast runs before the null check, so a
     * non-null bound object that does not implement MSmartUserManager fails with
     * ClassCastException instead.
     */
    public MSmartUserManagerProxy() {

        Object target;

        if (BuildConfig.isFamilyType) {

            target  = HelperReflect.getObject("com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl");

        } else {

            target = HelperReflect.getObject("com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl");

        }

        // target may be null here if the class lookup failed; what bind does with it is left to
        // ProxyHandler, and only a null result is caught below.
        delegate = (MSmartUserManager) new ProxyHandler().bind(target);

        if (delegate == null) {

            throw new NullPointerException("reflect MSmartUserManager failed !");

        }
    }

    @Override
    public void registerSDKWithAccount(String account, String password, String verifyCode, String key, MSmartListener listener) {
        // Results reach the caller only through the listener; this method itself returns nothing.
        delegate.registerSDKWithAccount(account, password, verifyCode, key, listener);
    }

    @Override
    public void loginSDKWithAccount(String account, String password, String key, MSmartListener listener) {
        delegate.loginSDKWithAccount(account, password, key, listener);
    }

    @Override
    public void loginWithAccount(String account, String password, MSmartListener listener) {
        delegate.loginWithAccount(account, password, listener);
    }

    @Override
    public void loginWithMideaAccount(String token, String accessToken, String thirdUserID, MSmartListener listener) {
        delegate.loginWithMideaAccount(token, accessToken, thirdUserID, listener);
    }

    @Override
    public void getVerifyCodeWithPhoneNum(String phoneNum, String type, MSmartListener listener) {
        delegate.getVerifyCodeWithPhoneNum(phoneNum, type, listener);
    }

    @Override
    public void registerWithPhoneNum(String phoneNum, String pwd, String verifyCode, String type, MSmartListener listener) {
        delegate.registerWithPhoneNum(phoneNum, pwd, verifyCode, type, listener);
    }

    @Override
    public void registerWithEmail(String email, String pwd, String type, MSmartListener listener) {
        delegate.registerWithEmail(email, pwd, type, listener);
    }

    @Override
    public void logout(MSmartListener listener) {
        delegate.logout(listener);
    }

    /**
     * Returned as the delegate gives it, with no caching in this proxy; each call asks the
     * delegate again.
     */
    @Override
    public String getSessionId() {
        return delegate.getSessionId();
    }

    @Override
    public String getUserId() {
        return delegate.getUserId();
    }

    @Override
    public void resetEmailPwd(String email, MSmartListener listener) {
        delegate.resetEmailPwd(email, listener);
    }

    @Override
    public void resetPhonePwd(String phoneNum, String verifyCode, String pwd, MSmartListener listener) {
        delegate.resetPhonePwd(phoneNum, verifyCode, pwd, listener);
    }

    @Override
    public void modifyPassword(String oldPwd, String newPwd, MSmartListener listener) {
        delegate.modifyPassword(oldPwd, newPwd, listener);
    }

    /**
     * Search results arrive through a map-based listener rather than the plain MSmartListener used
     * by most calls here.
     */
    @Override
    public void searchUserByAccount(String account, MSmartMapListener listener) {
        delegate.searchUserByAccount(account, listener);
    }

    @Override
    public void modifyUserMobile(String mobile, String oldPwd, String verifyCode, MSmartListener listener) {
        delegate.modifyUserMobile(mobile, oldPwd, verifyCode, listener);
    }

    @Override
    public void loginQQ(String qqSession, String qqOauthToken, String qqOpenID, String qqToken, MSmartMapListener listener) {
        delegate.loginQQ(qqSession, qqOauthToken, qqOpenID, qqToken, listener);
    }

    @Override
    public void loginWeChat(String weChatSession, String weChatOauthToken , String weChatOpenID, String weChatToken, MSmartMapListener listener) {
        delegate.loginWeChat(weChatSession, weChatOauthToken, weChatOpenID, weChatToken, listener);
    }

    @Override
    public void updateUserSession(MSmartListener listener) {
        delegate.updateUserSession(listener);
    }

    /**
     * Update information is delivered through a list listener; the proxy passes appName and mode
     * through untouched.
     */
    @Override
    public void queryAppUpdateInfo(String appName, String mode, MSmartListListener listener) {
        delegate.queryAppUpdateInfo(appName, mode, listener);
    }

    @Override
    public void getAppInfo(String appName, String appVersion, String mode, String appId, String appPlatform, MSmartMapListener listener) {
        delegate.getAppInfo(appName, appVersion, mode, appId, appPlatform, listener);
    }
}
