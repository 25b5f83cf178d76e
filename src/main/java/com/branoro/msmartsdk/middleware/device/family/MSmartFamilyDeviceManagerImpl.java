/*
 * Implements the device-management API on top of the SDK's singletons. Each call validates its
 * arguments, reads the current family and user ids from shared preferences and devices from the
 * local database, then hands longer work to a configure manager, a background task or an HTTP post
 * whose handler reports to the caller's listener. The constructor needs MSmartSDK to already hold
 * an application context; it creates the managers once and registers the instance on the default
 * EventBus. release undoes that registration and stops LAN scanning and new-device configuration.
 * Task classes receive this instance and reach its private managers and request builder through
 * the public static accessors at the end. Most validation failures go back through the listener
 * right away, with a numeric code whose text comes from Code.getCodeMessage.
 */
package com.branoro.msmartsdk.middleware.device.family;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.content.DeviceTypeName;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.content.manager.IDeviceDB;
import com.branoro.msmartsdk.common.content.manager.IFamilyDB;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataType;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOfflineEvent;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.event.MakeWanDeviceOfflineEvent;
import com.branoro.msmartsdk.common.event.MakeWanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.exception.Code;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.interfaces.IRelease;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.UserRequest;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.ScanResultFilter;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.AddConfiguredDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddJDDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.GetDeviceSubTypeManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.MSCManager;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;
import com.branoro.msmartsdk.openapi.device.MSmartDeviceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ScanDevicesCallback;
import unnamed.ResetConfigureCallback;
import unnamed.ActivateQrCodeTask;
import unnamed.Bind2GDeviceTask;
import unnamed.GetDeviceListTask;
import unnamed.GetApplianceListTask;
import unnamed.DeviceListTask;
import unnamed.ConfiguredDeviceBySsidTask;
import unnamed.DeleteDeviceTask;
import unnamed.ModifyDeviceTask;
import unnamed.ResetSendMscCallback;
import unnamed.AddDeviceBySsidCallback;
import unnamed.ActivateDeviceBySnTask;
import unnamed.IdentifyCallback;
import unnamed.IdentifyByDeviceCallback;
import unnamed.DeleteAndConfigureTask;
import unnamed.ExtendedDeleteAndConfigureTask;
import unnamed.SendMscPacketCallback;
import unnamed.StatusDeleteAndConfigureTask;
import unnamed.JdReconfigureTask;
import unnamed.ResetConfigureCallback2;
import unnamed.DeviceSubTypeCallback;
import unnamed.ResetAddConfiguredCallback;
import unnamed.ApplianceInfoType;
import unnamed.ApplianceInfoHandler;
import unnamed.ReconfigureTask;
import unnamed.ScanFilterConfigureTask;
import unnamed.DefaultSmartListener;
import unnamed.ScanResultMapCallback;
import unnamed.ScanResultMapCallbackAlt;
import unnamed.RouterApScanCallback;
import unnamed.RouterApScanCallbackAlt;
import unnamed.DeleteAndConfigureTask2;
import unnamed.DeleteAndConfigureWithDeviceIdTask;
import unnamed.DeviceShareHandler;
import unnamed.DeviceShareResultType;
import unnamed.ShareUserListHandler;
import unnamed.ShareUserListResultType;

/**
 * 设备管理实现类
 * @see MSmartDeviceManager
 *
 */
public class MSmartFamilyDeviceManagerImpl implements MSmartDeviceManager, IRelease {


    /**
     * Captured once in the constructor and read by getCurrentUserId and getDeviceNameBySSID. The
     * static getCurrentFamilyId asks MSmartSDK for the context again so that it can run without an
     * instance.
     */
    private Context context;
    /**
     * Set to true only after the constructor has created every manager, and set back to false by
     * release.
     */
    private boolean initialized = false;
    /**
     * Shared builder for the request bodies posted by the bind-info and sharing methods; tasks get
     * the same object through getDeviceRequest.
     */
    private DeviceRequest deviceRequest;
    private List<DataType> dataTypes;

    /**
     * Callback of the most recent LAN scan, kept so that stopScanDeviceInWifi and release can
     * unregister it from BroadcastManager. It is not set back to null after stopping.
     */
    private RequestCallback<Bundle> bundleCallback;
    private AddNewDeviceManager addNewDeviceManager;//添加未配置过网络的设备
    /**
     * Started by addDeviceBySSID and reset by stopAddDeviceBySSID, so both calls act on the same
     * in-progress configuration.
     */
    private AddConfiguredDeviceManager addConfiguredDeviceManager;
    /**
     * Reset by stopSendMSC; tasks reach it through getAddMscDeviceManager.
     */
    private AddMSCDeviceManager addMscDeviceManager;//添加MSC设备
    /**
     * Reset by stopConfigureJDDevice, separately from addNewDeviceManager, which the direct-AP
     * stop method resets.
     */
    private AddJDDeviceManager addJdDeviceManager;
    /**
     * Shared by identifyBySDK and identifyByDevice, which differ only in the timeout and the
     * callback they pass.
     */
    private IdentifyManager  identifyManager;
    private GetDeviceSubTypeManager deviceSubTypeManager;
    /**
     * Drives startMscPacket and stopMscPacket, so a stop acts on the multicast started through
     * this same object.
     */
    private MSCManager mscManager;
    /**
     * Not called in this class; configure tasks obtain it through getConfigureDeviceManager.
     */
    private ConfigureDeviceManager configureDeviceManager;//配置设备到路由器
    private ConfigureMSCDeviceManager configureMscDeviceManager;//配置MSC设备


    public MSmartFamilyDeviceManagerImpl(){
        if(initialized){
            return;
        }

        // Fails fast with a NullPointerException when the SDK has no application context yet.
        // Nothing has been registered at this point, so a failed construction leaves no EventBus
        // subscription behind.
        context = MSmartSDK.getInstance().getAppContext();
        if(context == null){
            throw new NullPointerException("MSmartSDK is not initialized!");
        }

        // Creates the TCP singleton only if none exists, so every manager instance shares one.
        if(TcpManager.getInstance() == null){
            TcpManager.create(context);
        }
        // Undone in release. Registering with this EventBus requires the class to have at least
        // one public onEvent-style method, and the empty onEventMainThread below provides it.
        EventBus.getDefault().register(this);

        deviceRequest = new DeviceRequest();
        addNewDeviceManager = new AddNewDeviceManager();
        addConfiguredDeviceManager = new AddConfiguredDeviceManager();
        addMscDeviceManager = new AddMSCDeviceManager();
        identifyManager = new IdentifyManager();
        addJdDeviceManager = new AddJDDeviceManager();
        // Device types are read once here and reused by every getDeviceNameBySSID call instead of
        // being queried again each time.
        dataTypes = DBManager.getInstance().getDeviceDB().queryAllTypes();
        mscManager = new MSCManager();//配置MSC设备
        deviceSubTypeManager = new GetDeviceSubTypeManager();//获取设备类型
        configureDeviceManager = new ConfigureDeviceManager();//配置设备
        configureMscDeviceManager = new ConfigureMSCDeviceManager();//配置MSC设备

        initialized = true;

        LogUtils.i("FamilyDeviceManagerImpl","MSmartDeviceManagerImpl initialize success");
    }

    /**
     * 开始扫描局域网内的设备
     * @param listener 扫描回调;
     */
    @Override
    public void startScanDeviceInWifi(final MSmartListListener listener) {
        LogUtils.i("FamilyDeviceManagerImpl","start scan");
        // The previous scan is stopped before the field is overwritten. Without this the old
        // callback would stay registered with no reference left to unregister it.
        if(bundleCallback != null){
            stopScanDeviceInWifi();
        }
        bundleCallback = new ScanDevicesCallback(this,listener);
        // The callback keeps receiving results until stopScanDeviceInWifi unregisters it; the
        // numeric arguments go to BroadcastManager unchanged.
        BroadcastManager.getInstance().registerListener(bundleCallback, 2000, Integer.MAX_VALUE, null);

    }

    /**
     * 停止扫描局域网内设备
     */
    @Override
    public void stopScanDeviceInWifi() {
        // Also called from release, where bundleCallback is still null if no scan was ever
        // started.
        BroadcastManager.getInstance().unregisterListener(bundleCallback);
    }

    /**
     *添加未没有配置过Wi-Fi网络的新设备到smartWiFi平台
     * @param ssid 设备的SSID
     * @param callBack 添加操作结果返回;
     */
    @Override
    public void addDeviceBySSID(String ssid, MSmartMapListener callBack) {
        // An SSID that fails the device check is rejected with 4001 before any database access.
        if (!Util.isMideaDevice(ssid)){
            LogUtils.e("FamilyDeviceManagerImpl", "add device by ssid failed : ssid is invalid");
            callBack.onError(4001, Code.getCodeMessage(4001));
            return;
        }

        // A missing current family gives 4053; the family id is checked before the device search
        // because that search is scoped to the current family.
        if(getCurrentFamilyId().equals(DataFamily.INVALID_FAMILY_ID)){
            LogUtils.e("FamilyDeviceManagerImpl", "add device by ssid failed :" + Code.getCodeMessage(4053));
            callBack.onError(4053,Code.getCodeMessage(4053));
            return;
        }

        DataDevice currentDevice = null;
        List<DataDevice> currentFamilyDevices = getCurrentFamilyDevices();
        // The match ignores case, so a requested "abc" finds a stored device whose SSID is "ABC",
        // and the first such device wins.
        for (DataDevice device : currentFamilyDevices) {
            // 忽略大小写判断
            if (device.getSSID().equalsIgnoreCase(ssid)){
                currentDevice = device;
                break;
            }
        }
        // A device that is already in the current family completes at once with its stored data,
        // and no configuration is started.
        if (currentDevice != null){
            callBack.onComplete(Util.convertDataDeviceToMap(currentDevice,true));
            return;
        }

        // Only SSIDs not found in the current family reach the configure manager; the callback
        // wraps the caller's listener.
        addConfiguredDeviceManager.startConfigure(ssid,new AddDeviceBySsidCallback(this,callBack));

    }

    /**
     * 停止添加未配置过网络的设备到smartWiFi平台
     */
    @Override
    public void stopAddDeviceBySSID(MSmartListener callBack) {
        LogUtils.d("FamilyDeviceManagerImpl", "start reset add configured device");
        // Resets the same manager that addDeviceBySSID started; the outcome is reported through
        // the wrapped listener.
        addConfiguredDeviceManager.reset(new ResetAddConfiguredCallback(this, callBack));
    }

    /**
     * 获取当前手机连接的Wi-Fi网络SSID
     * @return 当前手机连接的Wi-Fi网络SSID
     */
    @Override
    public String getCurrentSSID() {
        WifiConnectivityManager wifiConnectivityManager = WifiConnectivityManager.getInstance();
        // The SSID is derived by Util from the WifiInfo of the current connection.
        return Util.getSSIDFromWifiInfo(wifiConnectivityManager.getConnectWifiInfo());

    }

    /**
     * 连接指定ssid的手机热点
     * @param ssid 要连接的ap热点的ssid
     * @param password ap密码
     */
    @Override
    public void connectAPBySSID(String ssid, String password, final MSmartMapListener callBack) {
        // Only emptiness is checked here. Unlike addDeviceBySSID, any non-empty SSID is accepted,
        // including a router's.
        if(TextUtils.isEmpty(ssid)){
            LogUtils.e("FamilyDeviceManagerImpl", "connect ap by ssid failed : ssid is invalid");
            Util.callOnFailure(callBack, 4001 );
            return;
        }

        ScanResultFilter filter = new ScanResultFilter();
        filter.addRules("SSID", ssid);

        WifiConnectivityManager wifiConnectivityManager = WifiConnectivityManager.getInstance();
        // Passes an empty encryption type, while the four-argument overload forwards the caller's.
        // The remaining arguments go to WifiConnectivityManager unchanged.
        wifiConnectivityManager.connect(ssid, password, "",true, new ScanResultMapCallback(this, callBack));

    }

    /**
     * 连接指定ssid的手机热点
     * @param ssid 要连接的ap热点的ssid
     * @param password ap密码
     * @param encryptType 加密类型
     * @param callBack 回调，返回连接结果
     */
    @Override
    public void connectAPBySSID(String ssid, String password, String encryptType, final MSmartMapListener callBack) {
        // Both ssid and encryptType must be non-empty; either one missing gives 4001.
        if(TextUtils.isEmpty(ssid) || TextUtils.isEmpty(encryptType)){
            LogUtils.e("FamilyDeviceManagerImpl", "connect ap by ssid failed : ssid is invalid");
            Util.callOnFailure(callBack, 4001 );
            return;
        }

        ScanResultFilter filter = new ScanResultFilter();
        filter.addRules("SSID", ssid);

        WifiConnectivityManager wifiConnectivityManager = WifiConnectivityManager.getInstance();
        wifiConnectivityManager.connect(ssid, password, encryptType,true, new ScanResultMapCallbackAlt(this, callBack));
    }

    /**
     * 主动扫描一次当前环境下的路由器AP
     * @param callback
     */
    @Override
    public void getWifiList(MSmartListListener callback){
        WifiConnectivityManager wifiConnectivityManager = WifiConnectivityManager.getInstance();
        // Differs from startScanWifiList only in passing 1 instead of Integer.MAX_VALUE and in its
        // callback class.
        wifiConnectivityManager.startScan(new RouterApScanCallback(this, callback),1,null);

    }

    /**
     * 扫描当前环境下的路由器AP
     * @param callback
     */
    @Override
    public void startScanWifiList(MSmartListListener callback) {
        WifiConnectivityManager wifiConnectivityManager = WifiConnectivityManager.getInstance();
        // Continues until stopScanWifiList is called, going by the Integer.MAX_VALUE argument and
        // the stop method below.
        wifiConnectivityManager.startScan(new RouterApScanCallbackAlt(this, callback),Integer.MAX_VALUE,null);
    }

    /**
     * 停止扫描Wi-Fi热点
     */
    @Override
    public void stopScanWifiList() {
        WifiConnectivityManager wifiConnectivityManager = WifiConnectivityManager.getInstance();
        // Takes no callback, so it cannot pick out one scan when several have been started.
        wifiConnectivityManager.stopScan();
    }


    /**
     * 将指定设备配置到家庭路由器
     * @param routerSSID 路由器ssid
     * @param routerPassword 路由器密码
     * @param deviceSSID 设备ssid
     * @param callBack 结果回调;
     * @param statusNotifyListener 状态消息通知回调;
     */
    @Override
    public void startConfigureDeviceToDirectAP(String routerSSID, String routerPassword, String deviceSSID, final MSmartMapListener callBack
            , MSmartStatusNotifyListener statusNotifyListener) {
        // Checks run in order. An empty routerSSID or an SSID that fails the device check gives
        // 4038 before the family id is read, so a caller with both problems sees 4038, not 4053.
        // The log text names only the router SSID, but a bad device SSID takes the same branch.
        if (!TextUtils.isEmpty(routerSSID) && Util.isMideaDevice(deviceSSID)){
            if(getCurrentFamilyId().equals(DataFamily.INVALID_FAMILY_ID)){
                LogUtils.e("FamilyDeviceManagerImpl", " configure device to direct ap failed : home id invalid");
                Util.callOnFailure(callBack, 4053 );
                return;
            }
            // The task receives this instance; the static accessors below are how tasks like it
            // read its managers and the database. The result arrives later on callBack, with
            // progress on statusNotifyListener.
            new DeleteAndConfigureTask2(this,deviceSSID,routerSSID,routerPassword,statusNotifyListener,callBack).execute();
        }else{
            LogUtils.e("FamilyDeviceManagerImpl", " configure device to direct ap failed : router ssid invalid");
            Util.callOnFailure(callBack, 4038 );
        }

    }
    /**
     * 将指定设备配置到家庭路由器
     * @param routerSSID 路由器ssid
     * @param routerPassword 路由器密码
     * @param routerSecurityType 路由器安全加密类型
     * @param deviceSSID 设备ssid
     * @param callBack 结果回调;
     * @param statusNotifyListener 状态消息通知回调;
     */
    @Override
    public void startConfigureDeviceToDirectAP(String routerSSID, String routerPassword, String routerSecurityType, String deviceSSID, final MSmartMapListener callBack
            , MSmartStatusNotifyListener statusNotifyListener) {
        // Same as the overload above, but an empty routerSecurityType also gives 4038, and the task
        // receives the routerSecurityType.
        if (!TextUtils.isEmpty(routerSSID) && Util.isMideaDevice(deviceSSID) && !TextUtils.isEmpty(routerSecurityType) ){
            if(getCurrentFamilyId().equals(DataFamily.INVALID_FAMILY_ID)){
                LogUtils.e("FamilyDeviceManagerImpl", " configure device to direct ap failed : home id invalid");
                Util.callOnFailure(callBack, 4053 );
                return;
            }
            // Gets the same arguments as DeleteAndConfigureTask2, plus routerSecurityType.
            new DeleteAndConfigureWithDeviceIdTask(this,deviceSSID,routerSSID,routerPassword,routerSecurityType,statusNotifyListener,callBack).execute();
        }else{
            LogUtils.e("FamilyDeviceManagerImpl", " configure device to direct ap failed : router ssid invalid");
            Util.callOnFailure(callBack, 4038 );
        }

    }

    /**
     * 停止配网
     * @param callBack
     */
    @Override
    public void stopConfigureDeviceToDirectAP(final MSmartListener callBack) {
        LogUtils.d("FamilyDeviceManagerImpl", "start reset configure");
        // Resets addNewDeviceManager; release also calls this method, with a DefaultSmartListener
        // in place of a caller's listener.
        addNewDeviceManager.reset(new ResetConfigureCallback(this, callBack));
    }


    /**
     * 判断二维码是否为可用的标准设备二维码
     * @param qrCode 二维码编码前的字串
     * @return true: 是标准设备二维码
     * false:不是标准设备二维码
     */
    @Override
    public boolean isQRCodeValid(String qrCode) {
        return Util.isQRCodeValid(qrCode);
    }

    /**
     * 判断是否是设备ap模式
     * @param ssid 手机wifi热点ssid
     * @return
     */
    @Override
    public boolean isDeviceAP(String ssid) {
        // Uses the same SSID check as the add and configure methods, so true here means those
        // methods will not reject the SSID on that check.
        return Util.isMideaDevice(ssid);
    }

    /**
     * 获取设备二维码内包含的设备ssid
     * @param qrCode 设备二维码
     * @return 设备wifi ssid
     */
    @Override
    public String getSSIDFromQRCode(String qrCode) {
        if(!isQRCodeValid(qrCode)){
            // A code that fails validation gives null, whereas getSNFromQRCode returns its input
            // unchanged in that case.
            return null;
        }
        String ssidFromQRCode = Util.getSSIDFromQRCode(qrCode);
        return ssidFromQRCode;
    }

    /**
     * 从二维码中获取sn
     * @param qrcode
     * @return
     */
    @Override
    public String getSNFromQRCode(String qrcode) {
        if(!isQRCodeValid(qrcode)){
            // A string that is not a valid code comes back as it is, so this can be called on
            // input that may already be an SN.
            return qrcode;
        }
        String snFromQRCode = Util.getSNFromQRCode(qrcode);
        return snFromQRCode;
    }

    /**
     * 通过二维码激活设备
     * @param qrCode 二维码
     * @param callBack 激活操作结果返回
     */
    @Override
    public void activeDeviceByQRCode(String qrCode,  MSmartListener callBack) {
        if (!isQRCodeValid(qrCode)){
            LogUtils.e("FamilyDeviceManagerImpl", "active device by QRCode failed : qrCode Invalid");
            // Uses Util.callOnFailure for this first check, while the two checks below call
            // onError on the listener directly.
            Util.callOnFailure(callBack, 4002);
            return;
        }
        // The current user must have at least one family in the local database; a null or empty
        // list gives 7022 before the current family id is checked.
        List<DataFamily> dataFamilies = DBManager.getInstance().getFamilyDB().queryAllFamilies(getCurrentUserId());
        if (dataFamilies == null || dataFamilies.size() <= 0){
            LogUtils.e("FamilyDeviceManagerImpl", "activeDeviceByQRCode failed :" + Code.getCodeMessage(7022));

            callBack.onError(7022,Code.getCodeMessage(7022));
            return;
        }
        // The family id is read once and handed to the task, so the task works with the family
        // that was current when the call was made.
        Long currentFamilyId = getCurrentFamilyId();
        if(currentFamilyId.equals(DataFamily.INVALID_FAMILY_ID)){
            LogUtils.e("FamilyDeviceManagerImpl", "activeDeviceByQRCode failed :" + Code.getCodeMessage(4053));
            callBack.onError(4053,Code.getCodeMessage(4053));
            return;
        }
        new ActivateQrCodeTask(this,qrCode,currentFamilyId,callBack).execute();
    }

    /**
     * 通过二维码绑定2.4Ghz设备
     *
     * @param qrCode 二维码
     * @param callBack 操作结果返回
     */
    @Override
    public void add2GDeviceByQRCode(String qrCode, MSmartMapListener callBack) {
        // The callback is checked before validation because every branch below calls it.
        Util.notNull(callBack, "add2GDeviceByQRCode callBack");
        // Uses the 2.4 GHz validator instead of isQRCodeValid, so a code accepted by
        // activeDeviceByQRCode may be rejected here and the other way round.
        if (!Util.is2GDeviceQRCodeValid(qrCode)){
            LogUtils.e("FamilyDeviceManagerImpl", "active device by QRCode failed : qrCode Invalid");
            Util.callOnFailure(callBack, 4002);
            return;
        }

        if(getCurrentFamilyId().equals(DataFamily.INVALID_FAMILY_ID)){
            LogUtils.e("FamilyDeviceManagerImpl", "add device by ssid failed :" + Code.getCodeMessage(4053));
            callBack.onError(4053,Code.getCodeMessage(4053));
            return;
        }
        // Unlike ActivateQrCodeTask, this task gets no family id, only the code and the listener.
        new Bind2GDeviceTask(this, qrCode, callBack).execute();
    }


    /**
     * 获取当前用户已经添加的指定家庭的设备列表
     * @param callBack 获取操作结果返回
     */
    @Override
    public void getConfiguredDeviceList( MSmartListListener callBack) {
        // This and the two list methods below take only a listener, check nothing and start a
        // task; each task decides where its list comes from.
        new GetDeviceListTask(this,callBack).execute();
    }

    /**
     * 获取当前用户已绑定和分享的设备(其中包括已经配置过网络的和未配置网络的)列表
     *
     * @param callBack 获取操作结果返回
     */
    @Override
    public void getAllDeviceList(MSmartListListener callBack) {
        new GetApplianceListTask(this,callBack).execute();
    }

    /**
     * 从本地数据库获取设备列表
     * @param callBack
     */
    @Override
    public void getAllDeviceListFromLocal(MSmartListListener callBack) {
        new DeviceListTask(this,callBack).execute();
    }

    /**
     * 获取ssid对应的设备显示名称，在设备的类型名称基础之上加上设备ssid第9位之后的部分
     * @param ssid 设备ssid
     * @return ssid对应的设备显示名称
     */
    @Override
    public String getDeviceNameBySSID(String ssid){
        // A non-device SSID comes back unchanged rather than null, the same result as an SSID
        // whose type is not in dataTypes.
        if (!Util.isMideaDevice(ssid)){
            LogUtils.e("FamilyDeviceManagerImpl", "getDeviceNameBySSID faild : ssid invalid");
            return ssid;
        }
        // The type byte is matched against the cached dataTypes, and the first entry with that
        // type wins.
        byte deviceType = Util.getDeviceTypeFromSSID(ssid);
        for (DataType dataType : dataTypes) {
            if (dataType.getDeviceType() == deviceType){
                // substring(9) keeps everything from index 9. For a 13-character device SSID whose
                // type matches, the result is that type's localized name followed by the SSID's
                // last 4 characters.
                return dataType.getDeviceName(context) + ssid.substring(9);
            }
        }
        return ssid;
    }


    /**
     * 通过ssid获取已添加的设备
     * @param ssid 设备ssid
     * @param callBack 操作结果回调
     */
    @Override
    public void getConfiguredDeviceBySSID(String ssid,
                                          MSmartMapListener callBack) {
        // The log text names getDeviceNameBySSID, but the rule is the same: a non-device SSID
        // gives 4001 and no task starts.
        if (!Util.isMideaDevice(ssid)){
            LogUtils.e("FamilyDeviceManagerImpl", "getDeviceNameBySSID failed : ssid invalid");
            Util.callOnFailure(callBack, 4001);
            return;
        }

        new ConfiguredDeviceBySsidTask(this,ssid,callBack
        ).execute();
    }

    /**
     * 删除当前的用户中指定家庭下的设备
     * @param deviceId 设备ID
     * @param callBack 删除操作状态返回
     */
    @Override
    public void deleteDevice(String deviceId, MSmartListener callBack) {
        // Only emptiness is checked; whether the device exists is left to the task.
        if (TextUtils.isEmpty(deviceId)){
            LogUtils.e("FamilyDeviceManagerImpl", "deleteDevice params invalid");
            callBack.onError(4060, Code.getCodeMessage(4060));
            return;
        }
        new DeleteDeviceTask(this,deviceId,callBack).execute();
    }

    /**
     * 获取某设备在线状态
     * @param deviceId 设备ID
     * @param callBack 设备状态回调
     */
    @Override
    public void getDeviceOnlineStatus(String deviceId, MSmartMapListener callBack) {
        if (TextUtils.isEmpty(deviceId)){
            LogUtils.e("FamilyDeviceManagerImpl", "deleteDevice params invalid");
            callBack.onError(4060, Code.getCodeMessage(4060));
            return;
        }

        // Answers from the local database only and sends no request, so the map shows the state
        // last stored for the device.
        DataDevice dataDevice = DBManager.getInstance().getDeviceDB().queryDeviceByDeviceId(deviceId);
        if (dataDevice == null){
            LogUtils.e("FamilyDeviceManagerImpl", "get device onlineStatus failed: cannot find device by deviceId = " + deviceId);
            callBack.onError(4067,Code.getCodeMessage(4067));
            return;
        }
        // Uses the same conversion and flag as the early return in addDeviceBySSID.
        callBack.onComplete(Util.convertDataDeviceToMap(dataDevice,true));
    }


    /**
     * 更改设备名称或房间名
     * @param deviceId 设备ID
     * @param deviceName 设备名称
     * @param roomName 房间名称
     * @param callBack 操作结果返回
     */
    @Override
    public void modifyDeviceInfo(String deviceId, String deviceName,
                                 String roomName, MSmartListener callBack) {
        // roomName may be empty or null; only deviceName and deviceId are required, and either one
        // missing gives 1002.
        if (TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(deviceId)){
            LogUtils.e("FamilyDeviceManagerImpl", "modifyDeviceInfo params invalid");
            callBack.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        new ModifyDeviceTask(this,deviceId,deviceName,roomName,callBack).execute();
    }



    /**
     * 停止家庭产品入网
     * @param callBack 状态回调;
     */
    @Override
    public void stopSendMSC(MSmartListener callBack) {
        LogUtils.d("FamilyDeviceManagerImpl", "start reset SendMSC");
        // Resets addMscDeviceManager, which the startSendMSC tasks can reach through
        // getAddMscDeviceManager.
        addMscDeviceManager.reset(new ResetSendMscCallback(this, callBack));
    }

    /**
     * 通过sn手动激活设备
     * @param sn 设备sn
     * @param callBack 激活操作结果返回
     */
    @Override
    public void activeDeviceBySN(String sn, MSmartListener callBack) {
        // An empty SN gives 1002; any non-empty value goes to the task unchanged.
        if (TextUtils.isEmpty(sn)){
            LogUtils.e("FamilyDeviceManagerImpl", "activeDeviceBySN params invalid");
            callBack.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        new ActivateDeviceBySnTask(this,sn,callBack).execute();
    }


    /**
     * 判断当前Wi-Fi频段是否为5.0Ghz
     * @param frequency Wi-Fi的频率
     * @return true: 5.0GHz  false:2.4GHz
     */
    @Override
    public boolean is5GHzBand(int frequency) {
        // With frequencies in MHz, as Android reports them, 2412 gives false and 5180 gives true;
        // exactly 5000 counts as 5 GHz.
        if (frequency >= 5000){
            return true;
        }
        return false;
    }

    /**
     * SDK识别设备
     * @param sn  设备SN
     * @param callBack
     */
    @Override
    public void identifyBySDK(String sn, MSmartMapListener callBack) {
        LogUtils.i("FamilyDeviceManagerImpl", "identify By SDK");
        // Passes timeout 0, the value identifyByDevice refuses from its callers with 4072.
        identifyManager.startIdentify(sn,0,new IdentifyCallback(this,callBack));
    }

    /**
     * 设备识别，根据组播接收到的指令识别设备
     * @param timeoutMinutes 识别超时(分钟)
     * @param sn 设备SN
     * @param callBack 操作结果返回
     * @param statusNotifyListener
     */
    @Override
    public void identifyByDevice(int timeoutMinutes, String sn, MSmartMapListener callBack,MSmartStatusNotifyListener statusNotifyListener) {
        // Only zero is refused; a negative value reaches IdentifyManager unchanged. Zero therefore
        // reaches startIdentify only through identifyBySDK.
        if (timeoutMinutes == 0){
            LogUtils.e("FamilyDeviceManagerImpl", "start identify by device failed : " + Code.getCodeMessage(4072));
            callBack.onError(4072, Code.getCodeMessage(4072));
            return;
        }
        LogUtils.i("FamilyDeviceManagerImpl", "identify By Device start");
        // The status listener goes into the callback, so progress notifications come from
        // IdentifyByDeviceCallback.
        identifyManager.startIdentify(sn,timeoutMinutes,new IdentifyByDeviceCallback(this,statusNotifyListener,callBack));
    }

    /**
     * A non-device SSID gives an empty string, not null; otherwise Util turns the type byte read
     * from the SSID into text.
     */
    @Override
    public String getDeviceTypeFromSSID(String ssid) {
        if (!isDeviceAP(ssid)){
            return "";
        }
        return Util.convertDeviceTypeToString(Util.getDeviceTypeFromSSID(ssid));
    }

    /**
     * 解析二维码并判断二维码对应的配网类型
     * @param qrCode
     * @return 配网类型
     */
    @Override
    public int getConfigureTypeByQRCode(String qrCode) {
        // Returns a numeric code instead of reporting through a listener; empty input gives 1002
        // before any parsing.
        if (TextUtils.isEmpty(qrCode)){
            return 1002;
        }
        // The first test that matches decides the result. The MSC test comes first and validates
        // the code with its mode stripped, so an MSC-marked code whose remainder is valid gives
        // 6102 even if the full string would also pass isQRCodeValid. Plain valid codes come next,
        // then the JD check, and anything else gives 6104.
        if (Util.isQRCodeMSC(qrCode) && isQRCodeValid(Util.getQRCodeWithoutMode(qrCode))){
            return 6102;
        }else if (isQRCodeValid(qrCode)){
            return 6101;
        }else if (Util.isJDQRCode(qrCode)){
            return 6103;
        }
        return 6104;

    }

    /**
     * 将指定设备配置到家庭路由器
     * @param deviceSSID 设备ssid
     * @param routerSsid 路由器ssid
     * @param routerPassword 路由器密码
     * @param securityType 路由器安全加密类型
     * @param callBack 结果回调;
     */
    @Override
    public void startSendMSC(String deviceSSID, String routerSsid, String routerPassword, String securityType, final MSmartMapListener callBack) {
        // Same order and codes as startConfigureDeviceToDirectAP: 4038 for a bad router or device
        // SSID, then 4053 for an unset family.
        if(!TextUtils.isEmpty(routerSsid) && Util.isMideaDevice(deviceSSID)){
            if(getCurrentFamilyId().equals(DataFamily.INVALID_FAMILY_ID)){
                LogUtils.e("FamilyDeviceManagerImpl", " startSendMSC failed : home id invalid");
                Util.callOnFailure(callBack, 4053 );
                return;
            }
            // Unlike the direct-AP variants, this task gets no status listener; only the final
            // result reaches callBack.
            new DeleteAndConfigureTask(this,deviceSSID,routerSsid,routerPassword,callBack).execute();
        }else {
            LogUtils.e("FamilyDeviceManagerImpl", " startSendMSC failed : router ssid invalid ");
            Util.callOnFailure(callBack, 4038 );
        }
    }

    /**
     * 将指定设备配置到家庭路由器
     * @param deviceSSID 设备ssid
     * @param routerSsid 路由器ssid
     * @param routerPassword 路由器密码
     * @param routerSecurityType 路由器安全加密类型
     * @param securityType 路由器安全加密类型
     * @param callBack 结果回调;
     */
    @Override
    public void startSendMSC(String deviceSSID, String routerSsid, String routerPassword, String routerSecurityType, String securityType, MSmartMapListener callBack) {
        // routerSecurityType must also be non-empty here, and it is the security value given to
        // the task.
        if(!TextUtils.isEmpty(routerSsid) && Util.isMideaDevice(deviceSSID) && !TextUtils.isEmpty(routerSecurityType)){
            if(getCurrentFamilyId().equals(DataFamily.INVALID_FAMILY_ID)){
                LogUtils.e("FamilyDeviceManagerImpl", " startSendMSC failed : home id invalid");
                Util.callOnFailure(callBack, 4053 );
                return;
            }
            new ExtendedDeleteAndConfigureTask(this,deviceSSID,routerSsid,routerPassword,routerSecurityType,callBack).execute();
        }else {
            LogUtils.e("FamilyDeviceManagerImpl", " startSendMSC failed : router ssid invalid ");
            Util.callOnFailure(callBack, 4038 );
        }
    }

    /**
     * 发送家庭服务器MSC入网数据
     * @param ssid   ssid
     * @param routerPassword  路由器密码
     * @param passwordEncryptKey   加密路由器密码的AES密钥,为空(不加密)或16个字符
     */
    @Override
    public void startMscPacket(String ssid, String routerPassword, String passwordEncryptKey) {
        // There is no listener, so an empty SSID is only logged and the caller gets no failure.
        // routerPassword and passwordEncryptKey are passed on without checks.
        if (TextUtils.isEmpty(ssid)){
            LogUtils.e("FamilyDeviceManagerImpl", " sendMscPacket failed : router ssid invalid");
            return;
        }
        // Results go to SendMscPacketCallback, which holds this instance but no caller listener.
        mscManager.startSendMulticast(ssid,routerPassword,passwordEncryptKey,new SendMscPacketCallback(this));

    }

    /**
     * 停止发送家庭服务器MSC入网数据
     */
    @Override
    public void stopMscPacket() {
        // Stops the multicast that startMscPacket began on the same mscManager.
        mscManager.stopSendMulticast();
    }

    /**
     * 将指定京东设备配置到家庭路由器
     * @param routerSSID 路由器ssid
     * @param routerPassword 路由器密码
     * @param deviceSSID 设备ssid
     * @param callBack 结果回调;
     * @param statusNotifyListener 状态消息通知回调;
     */
    @Override
    public void startConfigureJDDevice(String routerSSID, String routerPassword, String deviceSSID, final MSmartMapListener callBack, MSmartStatusNotifyListener statusNotifyListener) {
        // Same checks and codes as startConfigureDeviceToDirectAP; only the task class differs.
        if (!TextUtils.isEmpty(routerSSID) && Util.isMideaDevice(deviceSSID)){
            if(getCurrentFamilyId().equals(DataFamily.INVALID_FAMILY_ID)){
                LogUtils.e("FamilyDeviceManagerImpl", " configure JD device to direct ap failed : home id invalid");
                Util.callOnFailure(callBack, 4053 );
                return;
            }
            // The status listener goes into the task, so progress comes from the task rather than
            // from this method.
            new StatusDeleteAndConfigureTask(this,deviceSSID,routerSSID,routerPassword,statusNotifyListener,callBack).execute();
        }else {
            LogUtils.e("FamilyDeviceManagerImpl", " configure JD device to direct ap failed : router ssid invalid");
            Util.callOnFailure(callBack, 4038 );
        }
    }

    /**
     * 将指定京东设备配置到家庭路由器
     * @param routerSSID 路由器ssid
     * @param routerPassword 路由器密码
     * @param routerSecurityType 路由器安全加密类型
     * @param deviceSSID 设备ssid
     * @param callBack 结果回调;
     * @param statusNotifyListener 状态消息通知回调;
     */
    @Override
    public void startConfigureJDDevice(String routerSSID, String routerPassword, String routerSecurityType, String deviceSSID, MSmartMapListener callBack, MSmartStatusNotifyListener statusNotifyListener) {
        // The routerSecurityType variant adds the same non-empty rule as the other security-type
        // overloads.
        if (!TextUtils.isEmpty(routerSSID) && Util.isMideaDevice(deviceSSID) && !TextUtils.isEmpty(routerSecurityType) ){
            if(getCurrentFamilyId().equals(DataFamily.INVALID_FAMILY_ID)){
                LogUtils.e("FamilyDeviceManagerImpl", " configure JD device to direct ap failed : home id invalid");
                Util.callOnFailure(callBack, 4053 );
                return;
            }
            new JdReconfigureTask(this,deviceSSID,routerSSID,routerPassword,routerSecurityType,statusNotifyListener,callBack).execute();
        }else {
            LogUtils.e("FamilyDeviceManagerImpl", " configure JD device to direct ap failed : router ssid invalid");
            Util.callOnFailure(callBack, 4038 );
        }
    }



    /**
     * 停止京东设备配网
     * @param callBack 状态回调;
     */
    @Override
    public void stopConfigureJDDevice(MSmartListener callBack) {
        LogUtils.d("FamilyDeviceManagerImpl", "start reset configure");
        // Resets addJdDeviceManager, a different manager from the one
        // stopConfigureDeviceToDirectAP resets.
        addJdDeviceManager.reset(new ResetConfigureCallback2(this, callBack));
    }

    /**
     * 获取设备类型
     * @param ssid 设备ssid
     * @param callBack 返回内容
     */
    @Override
    public void getDeviceSubType(String ssid, MSmartMapListener callBack) {
        LogUtils.d("FamilyDeviceManagerImpl", "start get device subType");
        // Nothing is checked here; the SSID goes to the sub-type manager unchanged.
        deviceSubTypeManager.getDeviceSubType(ssid,new DeviceSubTypeCallback(this,callBack));
    }



    /**
     * 获取设备绑定信息
     * @param callBack 操作结果回调
     */
    @Override
    public void getDeviceBindInfo(String deviceId, MSmartMapListener callBack) {
        // An empty deviceId gives 1002 without sending a request.
        if (TextUtils.isEmpty(deviceId)){
            callBack.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        // The handler gets a type from ApplianceInfoType, which it uses together with the caller's
        // listener to handle the response to the bind-info post.
        AsyncClient.post(Urls.command_appliance_info_bind_get,deviceRequest.appliancesInfoGet(deviceId),new ApplianceInfoHandler(this,new ApplianceInfoType(this).getType(),callBack));
    }

    /**
     * 设备所有者邀请用户分享设备
     * @param deviceId 设备ID
     * @param userId 被邀请的用户ID
     * @param callBack 操作结果回调
     */
    @Override
    public void shareDevice(String deviceId, String userId, MSmartListener callBack) {
        // Both ids are required; either one missing gives 1002 and nothing is sent.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(userId)){
            LogUtils.e("FamilyDeviceManagerImpl", "shareDevice params invalid");
            callBack.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        // The builder takes (userId, deviceId) here and in cancelShareDevice, but (deviceId,
        // userId) in requestShareDevice and the response methods, so keep each call in the order
        // its builder expects.
        AsyncClient.post(Urls.command_appliance_user_share_send,deviceRequest.shareDevice(userId,deviceId),new DeviceShareHandler(this,new DeviceShareResultType(this).getType(),callBack));
    }

    /**
     * 取消分享设备，设备所有者或被分享的用户都可以取消
     * @param deviceId 设备ID
     * @param userId 被分享的用户ID
     * @param callBack 操作结果回调
     */
    @Override
    public void cancelShareDevice(String deviceId, String userId, MSmartListener callBack) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(userId)){
            LogUtils.e("FamilyDeviceManagerImpl", "cancelShareDevice params invalid");
            callBack.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        // Same handler and result type as shareDevice; only the URL and the builder differ.
        AsyncClient.post(Urls.command_appliance_user_share_cancel,deviceRequest.cancelShareDevice(userId,deviceId),new DeviceShareHandler(this,new DeviceShareResultType(this).getType(),callBack));
    }

    /**
     * 解绑用户设备
     * @param deviceId 设备ID
     * @param callBack 操作结果回调
     */
    @Override
    public void unbindUserDevice(String deviceId, MSmartListener callBack) {
        if (TextUtils.isEmpty(deviceId)){
            LogUtils.e("FamilyDeviceManagerImpl", "unbindUserDevice params invalid");
            callBack.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        // Only deviceId is given to the builder; no user id is part of this call.
        AsyncClient.post(Urls.command_appliance_user_unbind,deviceRequest.unbindUserDevice(deviceId),new DeviceShareHandler(this,new DeviceShareResultType(this).getType(),callBack));
    }


    /**
     * 申请设备所有者分享设备
     * @param deviceId 设备ID
     * @param userId 设备所有者的用户ID
     * @param callBack 操作结果回调
     */
    @Override
    public void requestShareDevice(String deviceId, String userId, final MSmartListener callBack) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(userId)){
            LogUtils.e("FamilyDeviceManagerImpl", "requestShareDevice params invalid");
            callBack.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        // Posts to the share-request URL with deviceId first, the reverse of the shareDevice
        // builder.
        AsyncClient.post(Urls.command_appliance_share_beg,deviceRequest.begShareDevice(deviceId,userId),new DeviceShareHandler(this,new DeviceShareResultType(this).getType(),callBack));
    }


    /**
     * 设备所有者响应分享设备的申请
     * @param deviceId 设备ID
     * @param userId 申请分享的用户ID
     * @param isOk 是否同意
     * @param callBack 操作结果回调
     */
    @Override
    public void responseShareDevice(String deviceId, String userId, boolean isOk, MSmartListener callBack) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(userId)){
            LogUtils.e("FamilyDeviceManagerImpl", "responseShareDevice params invalid");
            callBack.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        // responseShareDevice and responseOwnerShareDevice post to the same URL with the same
        // builder and argument order, so both produce the same request shape.
        AsyncClient.post(Urls.command_appliance_share_answer,deviceRequest.responeseShareDevice(deviceId,userId,isOk),new DeviceShareHandler(this,new DeviceShareResultType(this).getType(),callBack));
    }


    /**
     * 通过设备二维码将设备绑定到当前用户
     * @param code 设备二维码
     * @param callBack 操作结果回调
     */
    @Override
    public void bindUserDevice(String code, MSmartListener callBack) {
        // The QR code is parsed locally into a DataDevice; a null result gives 4002 and nothing is
        // sent. No family check is made, unlike in the add and activate methods.
        DataDevice dataDevice = Util.getDataDeviceFromQRCode(code, true);
        if (dataDevice == null){
            LogUtils.e("FamilyDeviceManagerImpl", "bindUserDevice failed : qrCode Invalid");
            callBack.onError(4002, Code.getCodeMessage(4002));
            return;
        }
        AsyncClient.post(Urls.command_appliance_user_bind,deviceRequest.bindAppliance(dataDevice),new DeviceShareHandler(this,new DeviceShareResultType(this).getType(),callBack));
    }





    /**
     * 获取设备的分享用户列表
     * @param deviceId 设备ID列表
     * @param callBack 返回每个设备的分享用户
     */
    @Override
    public void getShareUserListByDeviceIds(List<String> deviceId, MSmartListListener callBack) {
        // A null or empty list gives 1002; the ids inside the list are not checked.
        if (deviceId == null || deviceId.isEmpty()){
            LogUtils.e("FamilyDeviceManagerImpl", "getShareUserListByDeviceIds params invalid");
            callBack.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        // Builds the body with a new UserRequest instead of the shared deviceRequest.
        AsyncClient.post(Urls.command_appliance_share_user_list,new UserRequest().getShareUserList(deviceId),new ShareUserListHandler(this,new ShareUserListResultType(this).getType(),callBack));
    }

    /**
     * 被邀请的用户响应设备所有者的分享邀请
     * @param deviceId 设备ID
     * @param userId 发出邀请的设备所有者的用户ID
     * @param isOK 是否同意
     * @param callBack 操作结果回调
     */
    @Override
    public void responseOwnerShareDevice(String deviceId, String userId, boolean isOK, MSmartListener callBack) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(userId)){
            LogUtils.e("FamilyDeviceManagerImpl", "responseOwnerShareDevice params invalid");
            callBack.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        // Identical request to responseShareDevice, with isOK passed as the acceptance flag.
        AsyncClient.post(Urls.command_appliance_share_answer,deviceRequest.responeseShareDevice(deviceId,userId,isOK),new DeviceShareHandler(this,new DeviceShareResultType(this).getType(),callBack));
    }
    /**
     * 获取设备类型名称列表
     * @param deviceType 设备类型,格式:'0xFF',如果是0xFF，查询所有DeviceTypeName
     * @param callBack 返回内容
     */
    @Override
    public void getDeviceTypeName(String deviceType, MSmartListListener callBack) {
        if (TextUtils.isEmpty(deviceType)){
            callBack.onError(1002, Code.getCodeMessage(1002));
            return;
        }

        List<DeviceTypeName> deviceTypeNameList = new ArrayList<>();
        // The match ignores case, so "0xff" also returns every stored type name.
        if ("0xFF".equalsIgnoreCase(deviceType)){
            deviceTypeNameList = DBManager.getInstance().getDeviceTypeNameDB().queryAllDeviceTypeNames();
        }else{
            // Any other string is parsed as a hex byte and looked up; an unknown type gives an
            // empty list passed to onComplete, not an error.
            byte type = Util.hexStringToByte(deviceType);
            DeviceTypeName deviceTypeName = DBManager.getInstance().getDeviceTypeNameDB().queryDeviceTypeByDeviceType(type);
            if(deviceTypeName !=null){
                deviceTypeNameList.add(deviceTypeName);
            }
        }
        List<Map<String,Object>> deviceTypeNameMaps = new ArrayList<>();
        for (DeviceTypeName typeName : deviceTypeNameList) {
            deviceTypeNameMaps.add(Util.convertDeviceTypeNameToMap(typeName));
        }

        // Completes synchronously on the calling thread, because only the local database is read.
        callBack.onComplete(deviceTypeNameMaps);

    }



    /**
     * 将指定设备配置到家庭路由器
     * @param routerSSID 路由器ssid
     * @param routerPassword 路由器密码
     * @param routerSecurityType  路由器安全加密类型
     * @param deviceSSID 设备ssid
     * @param callBack 结果回调;
     * @param statusNotifyListener 状态消息通知回调;
     */
    @Override
    public void configureDeviceToWifi(String routerSSID, String routerPassword, String routerSecurityType, String deviceSSID, MSmartMapListener callBack, MSmartStatusNotifyListener statusNotifyListener) {
        // Checks and error codes match the routerSecurityType overload of
        // startConfigureDeviceToDirectAP; only the task class differs.
        if (!TextUtils.isEmpty(routerSSID) && Util.isMideaDevice(deviceSSID) && !TextUtils.isEmpty(routerSecurityType) ){
            if(getCurrentFamilyId().equals(DataFamily.INVALID_FAMILY_ID)){
                LogUtils.e("FamilyDeviceManagerImpl", " configure device to direct ap failed : home id invalid");
                Util.callOnFailure(callBack, 4053 );
                return;
            }
            // Gets the same arguments as the routerSecurityType direct-AP task; the task class is
            // the only difference.
            new ReconfigureTask(this,deviceSSID,routerSSID,routerPassword,routerSecurityType,statusNotifyListener,callBack).execute();
        }else {
            LogUtils.e("FamilyDeviceManagerImpl", " configure device to direct ap failed : router ssid invalid");
            Util.callOnFailure(callBack, 4038 );
        }
    }

    /**
     * 将指定MSC设备配置到家庭路由器
     * @param deviceSSID 设备ssid
     * @param routerSsid 路由器ssid
     * @param routerPassword 路由器密码
     * @param securityType 路由器安全加密类型
     * @param callBack 结果回调;
     */
    @Override
    public void configureMSCDeviceToWifi(String deviceSSID, String routerSsid, String routerPassword, String securityType, MSmartMapListener callBack) {
        // Same order and codes as the first startSendMSC overload: 4038 for a bad router or device
        // SSID, then 4053 for an unset family.
        if(!TextUtils.isEmpty(routerSsid) && Util.isMideaDevice(deviceSSID)){
            if(getCurrentFamilyId().equals(DataFamily.INVALID_FAMILY_ID)){
                LogUtils.e("FamilyDeviceManagerImpl", " startSendMSC failed : home id invalid");
                Util.callOnFailure(callBack, 4053 );
                return;
            }
            // Gets the device SSID, router SSID, password and listener, but no security type.
            new ScanFilterConfigureTask(this,deviceSSID,routerSsid,routerPassword,callBack).execute();
        }else {
            LogUtils.e("FamilyDeviceManagerImpl", " startSendMSC failed : router ssid invalid ");
            Util.callOnFailure(callBack, 4038 );
        }
    }

    /**
     * Empty, but it is the subscriber method that lets EventBus.register succeed in the
     * constructor; removing it makes registration throw.
     */
    @Deprecated
    public void onEventMainThread(MakeLanDeviceOnlineEvent event) {

    }

    /**
     * Static and reads the context from MSmartSDK, so task classes can call it without an
     * instance. A missing preference gives INVALID_FAMILY_ID, which every add and configure method
     * compares against.
     */
    private static Long getCurrentFamilyId(){
        Long familyId = (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_CURRENT_FAMILY_ID,DataFamily.INVALID_FAMILY_ID);
        return familyId;
    }

    /**
     * Reads through the instance context field with INVALID_USER_ID as the default, which is why
     * the user-id accessors below take a manager.
     */
    private Long getCurrentUserId(){
        Long userId = (Long) SharedPreferencesUtils.getParam(context, Const.SP_KEY_USER_ID,DataUser.INVALID_USER_ID);
        return userId;
    }

    /**
     * Reads the current family id again on every call, so the device list follows the latest
     * preference value.
     */
    private static List<DataDevice> getCurrentFamilyDevices(){
        return DBManager.getInstance().getDeviceDB().queryAllDevicesByFamilyId(getCurrentFamilyId());
    }



    @Override
    public void release() {
        // Unregisters first, so no event is delivered to the instance while scanning and
        // configuration are being stopped.
        EventBus.getDefault().unregister(this);

        // Safe to call even if no scan ran, as far as this class goes; it simply passes the
        // current bundleCallback.
        stopScanDeviceInWifi();
        stopConfigureDeviceToDirectAP(new DefaultSmartListener(this));

        // Only the flag changes; the manager objects stay in place.
        initialized = false;
        LogUtils.i("FamilyDeviceManagerImpl", "release success");
    }

    // 以下方法供配网及查询任务类访问本类的数据和事件

    public static List<DataDevice> getDevicesOfCurrentFamily() {
        return getCurrentFamilyDevices();
    }

    /**
     * Takes a manager because the user id is read through that instance's context field.
     */
    public static List<DataDevice> getDevicesOfCurrentUser(MSmartFamilyDeviceManagerImpl manager) {
        return DBManager.getInstance().getDeviceDB().queryAllDevicesByUserId(manager.getCurrentUserId());
    }

    public static Long readCurrentFamilyId() {
        return getCurrentFamilyId();
    }

    /**
     * Deletes by both the numeric id and the deviceId, and returns the database's boolean result
     * unchanged.
     */
    public static boolean deleteDeviceFromDB(Long id, String deviceId) {
        return DBManager.getInstance().getDeviceDB().deleteDevice(id, deviceId);
    }

    /**
     * Posts a LAN-offline event with false as its second argument; the WAN variant below lets the
     * caller choose that flag.
     */
    public static void postLanDeviceOffline(DataDevice device) {
        EventBus.getDefault().post(new MakeLanDeviceOfflineEvent(device, false));
    }

    /**
     * Hands tasks the same request builder that the sharing methods in this class use.
     */
    public static DeviceRequest getDeviceRequest(MSmartFamilyDeviceManagerImpl manager) {
        return manager.deviceRequest;
    }

    public static void postWanDeviceOffline(DataDevice device, boolean flag) {
        EventBus.getDefault().post(new MakeWanDeviceOfflineEvent(device, flag));
    }

    /**
     * Lets tasks drive and reset the same new-device manager that stopConfigureDeviceToDirectAP
     * resets.
     */
    public static AddNewDeviceManager getAddNewDeviceManager(MSmartFamilyDeviceManagerImpl manager) {
        return manager.addNewDeviceManager;
    }

    /**
     * Returns the database singleton directly; nothing is cached in this class.
     */
    public static IDeviceDB getDeviceDB() {
        return DBManager.getInstance().getDeviceDB();
    }

    /**
     * Posts the WAN-online event for the given device with no extra flag, unlike the offline
     * variant.
     */
    public static void postWanDeviceOnline(DataDevice device) {
        EventBus.getDefault().post(new MakeWanDeviceOnlineEvent(device));
    }

    /**
     * Same value as getCurrentUserId, exposed for tasks that hold a manager reference.
     */
    public static Long readCurrentUserId(MSmartFamilyDeviceManagerImpl manager) {
        return manager.getCurrentUserId();
    }

    /**
     * Returns the family database singleton, the same one activeDeviceByQRCode queries.
     */
    public static IFamilyDB getFamilyDB() {
        return DBManager.getInstance().getFamilyDB();
    }

    /**
     * Gives tasks the MSC add manager that stopSendMSC resets.
     */
    public static AddMSCDeviceManager getAddMscDeviceManager(MSmartFamilyDeviceManagerImpl manager) {
        return manager.addMscDeviceManager;
    }

    /**
     * Gives tasks the JD add manager that stopConfigureJDDevice resets.
     */
    public static AddJDDeviceManager getAddJdDeviceManager(MSmartFamilyDeviceManagerImpl manager) {
        return manager.addJdDeviceManager;
    }

    /**
     * The only way this configure manager is reached, since no method of this class calls it.
     */
    public static ConfigureDeviceManager getConfigureDeviceManager(MSmartFamilyDeviceManagerImpl manager) {
        return manager.configureDeviceManager;
    }

    /**
     * Same pattern for the MSC configure manager created in the constructor.
     */
    public static ConfigureMSCDeviceManager getConfigureMscDeviceManager(MSmartFamilyDeviceManagerImpl manager) {
        return manager.configureMscDeviceManager;
    }


}
