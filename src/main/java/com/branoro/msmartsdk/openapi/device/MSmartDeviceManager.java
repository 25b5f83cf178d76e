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
     * identifyCode comes after password. All three are Strings, so swapped arguments still
     * compile.
     */
    void connectAPBySSID(String ssid, String password, String identifyCode, MSmartMapListener listener);

    /**
     * Deprecated; use startScanWifiList together with stopScanWifiList instead.
     */
    @Deprecated
    void getWifiList(MSmartListListener listener);

    void startScanWifiList(MSmartListListener listener);

    void stopScanWifiList();

    /**
     * @param ssid     设备热点SSID, {@link #isDeviceAP(String)}
     * @param password 设备配网密码
     */
    void startConfigureDeviceToDirectAP(String ssid, String password, String token, MSmartMapListener listener, MSmartStatusNotifyListener statusNotifyListener);

    /**
     * Same as the overload above, plus identifyCode inserted before the listeners. Three adjacent
     * Strings can be swapped without a compile error.
     */
    void startConfigureDeviceToDirectAP(String ssid, String password, String token, String identifyCode, MSmartMapListener listener, MSmartStatusNotifyListener statusNotifyListener);

    /**
     * 停止发送设备配置包
     */
    void stopConfigureDeviceToDirectAP(MSmartListener listener);

    boolean isQRCodeValid(String qrCode);

    /**
     * Per the note on startConfigureDeviceToDirectAP, an SSID passed there should pass this check.
     */
    boolean isDeviceAP(String SSID);

    String getSSIDFromQRCode(String qrCode);

    String getSNFromQRCode(String qrCode);

    void activeDeviceByQRCode(String qrCode, MSmartListener listener);

    /**
     * 2G设备动态密码接口
     */
    void add2GDeviceByQRCode(String pass, MSmartMapListener listener);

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
     * All three Strings are positional: device id, new name, then AP SSID.
     */
    void modifyDeviceInfo(String pDeviceId, String pDeviceName, String pAPSSID, MSmartListener listener);

    String getDeviceTypeFromSSID(String ssid);

    void startConfigureJDDevice(String ssid, String pwd, String token, MSmartMapListener listener,
                                MSmartStatusNotifyListener statusNotifyListener);

    /**
     * identifyCode sits between token and the listeners. The argument order matches
     * startConfigureDeviceToDirectAP.
     */
    void startConfigureJDDevice(String ssid, String pwd, String token, String identifyCode,
                                MSmartMapListener listener, MSmartStatusNotifyListener statusNotifyListener);

    void stopConfigureJDDevice(MSmartListener listener);

    int getConfigureTypeByQRCode(String qrCode);

    /**
     * 开始发送搜索包，直接连路由器的双频双波设备使用
     */
    void startSendMSC(String qrCode, String token, String identifyCode, String ssid, MSmartMapListener listener);

    /**
     * deviceType is inserted between token and identifyCode, which shifts every later String
     * compared with the other overload.
     */
    void startSendMSC(String qrCode, String token, String deviceType, String identifyCode, String ssid, MSmartMapListener listener);

    /**
     * 开始发送搜索包，直接连路由器的双频双波设备使用
     */
    void startMscPacket(String qrCode, String token, String ssid);

    void stopMscPacket();

    /**
     * 停止发送搜索包
     */
    void stopSendMSC(MSmartListener listener);

    /**
     * @param type              0:3G/4G网络，1:路由器
     */
    void identifyByDevice(int type, String identifyCode, MSmartMapListener listener, MSmartStatusNotifyListener
            statusNotifyListener);

    /**
     * Takes an identifyToken, not the identifyCode used by identifyByDevice.
     */
    void identifyBySDK(String identifyToken, MSmartMapListener listener);

    void activeDeviceBySN(String pSN, MSmartListener listener);

    /**
     * 判断信道是否属于5GHz频段
     */
    boolean is5GHzBand(int pChannelNumber);

    void getDeviceSubType(String pDeviceId, MSmartMapListener listener);

    /**
     * 绑定设备的用户信息
     *
     * @param listener {@code MSmartMapListener#onSuccess(Map)} 用户信息集合
     */
    void getDeviceBindInfo(String identifyCode, MSmartMapListener listener);

    /**
     * e家人 -> 管理员申请成为被托管(被分享)设备的管理员
     */
    void requestShareDevice(String identifyCode, String familyId, MSmartListener listener);

    /**
     * e家人 -> 被托管(被分享)设备的管理员同意申请
     */
    void responseShareDevice(String identifyCode, String familyId, boolean idAllowed, MSmartListener listener);

    /**
     * 美居 -> 绑定设备(设备所有者 -> e家人)
     */
    void bindUserDevice(String identifyCode, MSmartListener listener);

    /**
     * 管理员申请被托管方为设备的管理员
     */
    void shareDevice(String identifyCode, String familyId, MSmartListener listener);

    /**
     * 被托管方响应设备的管理员申请
     */
    void responseOwnerShareDevice(String identifyCode, String familyId, boolean idAllowed, MSmartListener listener);

    /**
     * 取消托管关系，可以被托管方也可以是管理员之一
     */
    void cancelShareDevice(String identifyCode, String familyId, MSmartListener listener);

    /**
     * 获取设备的分享用户列表
     */
    void getShareUserListByDeviceIds(List<String> identifyCodes, MSmartListListener listener);

    /**
     * 美居 -> 解绑设备(设备所有者 -> e家人)
     */
    void unbindUserDevice(String pDeviceId, MSmartListener listener);

    void getDeviceTypeName(String deviceType, MSmartListListener listener);

    /**
     * 配置设备功能函数
     */
    void configureDeviceToWifi(String ssid, String pwd, String token, String identifyCode, MSmartMapListener
            mSmartMapListener, MSmartStatusNotifyListener mSmartStatusNotifyListener);

    /**
     * 配置双频双模设备功能函数
     */
    void configureMSCDeviceToWifi(String qrCode, String ssid, String pwd, String token, MSmartMapListener mSmartMapListener);
}
