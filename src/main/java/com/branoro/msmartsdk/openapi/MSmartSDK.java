/*
 * Holds one process-wide SDK object: getInstance creates it lazily, and initSDKWithAppID then
 * stores the caller's Context and app identity, touches DBManager.getInstance(), and builds one
 * proxy for each of the seven manager interfaces. The getters only hand back those stored values.
 * Before init runs, the manager getters return null, getAppContext returns null, and the identity
 * getters return empty strings. Call init before using any manager. Calling it again replaces
 * every manager with a fresh proxy.
 */
package com.branoro.msmartsdk.openapi;

import android.content.Context;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.proxy.MSmartCouponManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartDeviceManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartFamilyManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartPluginManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartServerManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartTransportManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartUserManagerProxy;
import com.branoro.msmartsdk.openapi.coupon.MSmartCouponManager;
import com.branoro.msmartsdk.openapi.device.MSmartDeviceManager;
import com.branoro.msmartsdk.openapi.family.MSmartFamilyManager;
import com.branoro.msmartsdk.openapi.plugin.MSmartPluginManager;
import com.branoro.msmartsdk.openapi.server.MSmartServerManager;
import com.branoro.msmartsdk.openapi.transport.MSmartTransportManager;
import com.branoro.msmartsdk.openapi.user.MSmartUserManager;

public class MSmartSDK {
    private static final String TAG = "MSmartSDK";

    /**
     * volatile lets the double-checked locking in getInstance work: a thread that reads a non-null
     * value sees a fully constructed object.
     */
    private static volatile MSmartSDK mInstance = null;

    // 上层应用调用方的 Context
    private Context mContext;

    // 上层应用调用方的 Client 类型
    private String mClientType = "";

    // 上层应用调用方的 App Src
    private String appSrc = "";
    // 上层应用调用方的 App Key
    private String appKey = "";

    // 上层应用调用方的 App ID
    private String appId = "";

    /**
     * These seven fields stay null until initSDKWithAppID assigns them, and the matching getters
     * just return them.
     */
    private MSmartFamilyManager familyManager;
    private MSmartDeviceManager deviceManager;
    private MSmartTransportManager transportManager;
    private MSmartUserManager userManager;
    private MSmartPluginManager pluginManager;
    private MSmartServerManager serverManager;
    private MSmartCouponManager  couponManager;

    /**
     * 用AppID初始化SDK<br/>
     * <b>说明</b><br/>
     * 请在调用其他 SDK 方法之前调用该方法完成初始化动作
     */
    public void initSDKWithAppID(Context context, String appID, String appKey, String appSrc) {
        // The context is stored before the null check. A null argument therefore clears mContext
        // and then throws, leaving the identity values and managers from any earlier init
        // untouched.
        mContext = context;

        if (mContext == null) {
            throw new NullPointerException("Initializing SDK failed ! Context is null!");
        }

        // Replaces the empty default so that getClientType returns "1" once init has run.
        setClientType("1"); // Android:1
        setAppId(appID);
        setAppKey(appKey);
        setAppSrc(appSrc);

        // 初始化DB
        DBManager.getInstance();

        // 初始化用户管理接口
        userManager = new MSmartUserManagerProxy();
        // 初始化设备管理接口
        deviceManager = new MSmartDeviceManagerProxy();
        // 初始化家庭管理接口
        familyManager = new MSmartFamilyManagerProxy();
        // 初始化传输管理接口
        transportManager = new MSmartTransportManagerProxy();
        // 初始化插件管理接口
        pluginManager = new MSmartPluginManagerProxy();
        // 初始化服务器管理接口
        serverManager = new MSmartServerManagerProxy();
        //初始化优惠劵接口
        couponManager=new MSmartCouponManagerProxy();

        // Only appID and appSrc go into the debug message; appKey is not logged.
        LogUtils.d(TAG, "initSDKWithAppID(),appID:" + appID + ",appSrc:" + appSrc);
    }


    /**
     * Taking the lock only when the first check sees null avoids synchronizing on every later
     * call. The second check stops two threads that both saw null from each creating an instance.
     * This only creates the object; initSDKWithAppID must still be called.
     */
    public static MSmartSDK getInstance() {
        if (mInstance == null) {
            synchronized (MSmartSDK.class) {
                if (mInstance == null) {
                    mInstance = new MSmartSDK();
                }
            }
        }

        return mInstance;
    }

    /**
     * 是否支持日志
     */
    public void enableLog(boolean enable) {
        LogUtils.enableLog(enable);
    }

    /**
     * 开始保存运行日志
     * <p>
     * Return : TRUE(存储卡可用)<br/>
     * Return : FALSE(存储卡不可用)<br/>
     * </p>
     */
    private boolean startSaveLogs() {
        // Returns false without starting anything when the card is unavailable. LogUtils.create is
        // given mContext, which is null until init has run.
        if (LogUtils.isSDCardAvailable()) {
            LogUtils.create(mContext);
            LogUtils.startSaveLogs();
            return true;
        }

        return false;
    }

    /**
     * 停止保存运行日志
     */
    private void stopSaveLogs() {
        LogUtils.stopSaveLogs();
    }

    /**
     * 获取APP Context
     */
    public Context getAppContext() {
        // Null before initSDKWithAppID, and also after an init call that threw because its context
        // was null.
        return this.mContext;
    }

    /**
     * 获取客户端类型
     */
    public String getClientType() {
        return mClientType;
    }

    /**
     * These setters are private, so the client type, app id, key and source can only be set
     * through initSDKWithAppID.
     */
    private void setClientType(String pClientType) {
        this.mClientType = pClientType;
    }

    /**
     * 获取AppSrc
     */
    public String getAppSrc() {

        // Empty string until init runs; after that it is whatever was passed in, which may be
        // null.
        return appSrc;
    }

    private void setAppSrc(String appSrc) {
        this.appSrc = appSrc;
    }

    /**
     * 获取AppKey
     */
    public String getAppKey() {
        return appKey;
    }

    private void setAppKey(String appkey) {
        this.appKey = appkey;
    }

    private void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 获取AppId
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 获取家庭管理接口
     */
    public MSmartFamilyManager getFamilyManager() {
        return familyManager;
    }

    /**
     * 获取设备管理接口
     */
    public MSmartDeviceManager getDeviceManager() {
        return deviceManager;
    }

    /**
     * 获取传输管理接口
     */
    public MSmartTransportManager getTransportManager() {
        return transportManager;
    }

    /**
     * 获取用户管理接口
     */
    public MSmartUserManager getUserManager() {
        return userManager;
    }

    /**
     * 获取插件管理接口
     */
    public MSmartPluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * 获取服务器管理类
     */
    public MSmartServerManager getServerManager() {
        return serverManager;
    }

    
    /**
     * 获取优惠劵管理类
     */
    public MSmartCouponManager getCouponManager() {
        return couponManager;
    }

}
