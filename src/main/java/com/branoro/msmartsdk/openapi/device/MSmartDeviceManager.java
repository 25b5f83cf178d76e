package com.branoro.msmartsdk.openapi.device;

import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;

import java.util.List;

/**
 * 设备服务管理接口Interface
 */
public interface MSmartDeviceManager {
    void startScanDeviceInWifi(MSmartListListener listener);

    void stopScanDeviceInWifi();

    void addDeviceBySSID(String deviceSSID, MSmartMapListener listener);

    void stopAddDeviceBySSID(MSmartListener listener);

    String getCurrentSSID();

    void connectAPBySSID(String ssid, String password, MSmartMapListener listener);

    /**
     * encryptType comes after password. All three are Strings, so swapped arguments still
     * compile.
     */
    void connectAPBySSID(String ssid, String password, String encryptType, MSmartMapListener listener);

    /**
     * Deprecated; use startScanWifiList together with stopScanWifiList instead.
     */
    @Deprecated
    void getWifiList(MSmartListListener listener);

    void startScanWifiList(MSmartListListener listener);

    void stopScanWifiList();

    /**
     * @param routerSSID     路由器SSID
     * @param routerPassword 路由器密码
     * @param deviceSSID     设备热点SSID, {@link #isDeviceAP(String)}
     */
    void startConfigureDeviceToDirectAP(String routerSSID, String routerPassword, String deviceSSID, MSmartMapListener listener, MSmartStatusNotifyListener statusNotifyListener);

    /**
     * Same as the overload above, plus routerSecurityType inserted before deviceSSID. Four
     * adjacent Strings can be swapped without a compile error.
     */
    void startConfigureDeviceToDirectAP(String routerSSID, String routerPassword, String routerSecurityType, String deviceSSID, MSmartMapListener listener, MSmartStatusNotifyListener statusNotifyListener);

    /**
     * 停止发送设备配置包
     */
    void stopConfigureDeviceToDirectAP(MSmartListener listener);

    boolean isQRCodeValid(String qrCode);

    /**
     * Per the note on startConfigureDeviceToDirectAP, the deviceSSID passed there should pass this
     * check.
     */
    boolean isDeviceAP(String SSID);

    String getSSIDFromQRCode(String qrCode);

    String getSNFromQRCode(String qrCode);

    void activeDeviceByQRCode(String qrCode, MSmartListener listener);

    /**
     * 2G设备动态密码接口
     */
    void add2GDeviceByQRCode(String qrCode, MSmartMapListener listener);

    /**
     * 获取用户已经配置的设备列表
     */
    void getConfiguredDeviceList(MSmartListListener listener);

    /**
     * 获取全部设备列表
     */
    void getAllDeviceList(MSmartListListener listener);

    /**
     * 获取手机本地设备缓存列表
     */
    void getAllDeviceListFromLocal(MSmartListListener listener);
    /**
     * 获取设备名称 by SSID
     */
    String getDeviceNameBySSID(String pSSID);

    /**
     * 用SSID获取配置过的设备
     */
    void getConfiguredDeviceBySSID(String pSSID, MSmartMapListener listener);

    void deleteDevice(String pDeviceId, MSmartListener listener);

    /**
     * 获取设备在线/离线状态
     */
    void getDeviceOnlineStatus(String pDeviceId, MSmartMapListener listener);

    /**
     * All three Strings are positional: device id, new name, then description.
     */
    void modifyDeviceInfo(String pDeviceId, String pDeviceName, String pDescription, MSmartListener listener);

    String getDeviceTypeFromSSID(String ssid);

    void startConfigureJDDevice(String routerSSID, String routerPassword, String deviceSSID, MSmartMapListener listener,
                                MSmartStatusNotifyListener statusNotifyListener);

    /**
     * routerSecurityType sits between routerPassword and deviceSSID. The argument order matches
     * startConfigureDeviceToDirectAP.
     */
    void startConfigureJDDevice(String routerSSID, String routerPassword, String routerSecurityType, String deviceSSID,
                                MSmartMapListener listener, MSmartStatusNotifyListener statusNotifyListener);

    void stopConfigureJDDevice(MSmartListener listener);

    int getConfigureTypeByQRCode(String qrCode);

    /**
     * 开始发送搜索包，直接连路由器的双频双波设备使用
     */
    void startSendMSC(String deviceSSID, String routerSSID, String routerPassword, String securityType, MSmartMapListener listener);

    /**
     * routerSecurityType is inserted between routerPassword and securityType, which shifts every
     * later String compared with the other overload.
     */
    void startSendMSC(String deviceSSID, String routerSSID, String routerPassword, String routerSecurityType, String securityType, MSmartMapListener listener);

    /**
     * 开始发送搜索包，直接连路由器的双频双波设备使用
     */
    void startMscPacket(String routerSSID, String routerPassword, String passwordEncryptKey);

    void stopMscPacket();

    /**
     * 停止发送搜索包
     */
    void stopSendMSC(MSmartListener listener);

    /**
     * @param timeoutMinutes    识别超时(分钟)，0会被拒绝(4072)
     */
    void identifyByDevice(int timeoutMinutes, String sn, MSmartMapListener listener, MSmartStatusNotifyListener
            statusNotifyListener);

    /**
     * Takes the device SN, as identifyByDevice does.
     */
    void identifyBySDK(String sn, MSmartMapListener listener);

    void activeDeviceBySN(String pSN, MSmartListener listener);

    /**
     * 判断频率(MHz)是否属于5GHz频段
     */
    boolean is5GHzBand(int pFrequency);

    void getDeviceSubType(String pSSID, MSmartMapListener listener);

    /**
     * 绑定设备的用户信息
     *
     * @param listener {@code MSmartMapListener#onSuccess(Map)} 用户信息集合
     */
    void getDeviceBindInfo(String deviceId, MSmartMapListener listener);

    /**
     * e家人 -> 管理员申请成为被托管(被分享)设备的管理员
     */
    void requestShareDevice(String deviceId, String userId, MSmartListener listener);

    /**
     * e家人 -> 被托管(被分享)设备的管理员同意申请
     */
    void responseShareDevice(String deviceId, String userId, boolean idAllowed, MSmartListener listener);

    /**
     * 美居 -> 绑定设备(设备所有者 -> e家人)
     */
    void bindUserDevice(String qrCode, MSmartListener listener);

    /**
     * 管理员申请被托管方为设备的管理员
     */
    void shareDevice(String deviceId, String userId, MSmartListener listener);

    /**
     * 被托管方响应设备的管理员申请
     */
    void responseOwnerShareDevice(String deviceId, String userId, boolean idAllowed, MSmartListener listener);

    /**
     * 取消托管关系，可以被托管方也可以是管理员之一
     */
    void cancelShareDevice(String deviceId, String userId, MSmartListener listener);

    /**
     * 获取设备的分享用户列表
     */
    void getShareUserListByDeviceIds(List<String> deviceIds, MSmartListListener listener);

    /**
     * 美居 -> 解绑设备(设备所有者 -> e家人)
     */
    void unbindUserDevice(String pDeviceId, MSmartListener listener);

    void getDeviceTypeName(String deviceType, MSmartListListener listener);

    /**
     * 配置设备功能函数
     */
    void configureDeviceToWifi(String routerSSID, String routerPassword, String routerSecurityType, String deviceSSID, MSmartMapListener
            mSmartMapListener, MSmartStatusNotifyListener mSmartStatusNotifyListener);

    /**
     * 配置双频双模设备功能函数
     */
    void configureMSCDeviceToWifi(String deviceSSID, String routerSSID, String routerPassword, String securityType, MSmartMapListener mSmartMapListener);
}
