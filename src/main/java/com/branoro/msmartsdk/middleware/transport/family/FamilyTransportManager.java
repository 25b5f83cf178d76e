/*
 * Keeps one DeviceChannel per device of the current family and routes each outgoing appliance
 * message over the local network or the cloud. initialize() loads devices from the database and
 * fills two SN-keyed maps: deviceChannelMap holds the channels and allDeviceMap holds the user's
 * devices. Together with deviceIdMap, they are shared by the send path, the receive path and the
 * EventBus handlers. Channel callbacks (TCP connect/disconnect, received bytes) and EventBus
 * events update online, activation and device-ID state in memory and in the database. Changes are
 * reported through MSmartTransportManagerProxy. initialize() must run before sendDataMessage,
 * because the maps only exist after loadDevices(); release() tears everything down and leaves the
 * object needing initialize() again.
 */
package com.branoro.msmartsdk.middleware.transport.family;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.msmartsdk.BuildConfig;
import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.InternalClient;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.event.MakeApplianceReactivateEvent;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOfflineEvent;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.event.MakeWanDeviceOfflineEvent;
import com.branoro.msmartsdk.common.event.MakeWanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.event.PushApplianceStatusReportEvent;
import com.branoro.msmartsdk.common.event.RemoveDeviceChannelEvent;
import com.branoro.msmartsdk.common.event.RemoveDeviceChannelSuccessEvent;
import com.branoro.msmartsdk.common.event.UpdateLocalDeviceIDEvent;
import com.branoro.msmartsdk.common.event.WifiConnectivityChangeEvent;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;
import com.branoro.msmartsdk.common.net.socket.IReceiver;
import com.branoro.msmartsdk.common.net.socket.OnChannelTcpListener;
import com.branoro.msmartsdk.common.utils.BodyManager;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.ConvertDataDeviceToMap;
import com.branoro.msmartsdk.common.utils.ConvertDataDeviceToMap.DataDeviceFiled;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SecurityUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.plugin.TransportUtil;
import com.branoro.msmartsdk.middleware.proxy.MSmartTransportManagerProxy;
import com.branoro.msmartsdk.middleware.transport.ITransportManager;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BatchInfoGetRequest;
import unnamed.DeviceInfoUpdateHandler;
import unnamed.LanReceiveHandler;
import unnamed.UdpBroadcastCallback;
import unnamed.WanReceiveHandler;

/**
 * The same instance is handed to every DeviceChannel both as its IReceiver (decoded replies come
 * back through onReceive) and as its OnChannelTcpListener (TCP connect/disconnect drive the LAN
 * online flag).
 */
public class FamilyTransportManager implements IReceiver, OnChannelTcpListener, ITransportManager {
    private Context context;
    /**
     * Maps SN to channel for the current family's devices, plus any device added by
     * MakeLanDeviceOnlineEvent; loadDevices replaces it with a new instance each time it runs.
     */
    private ConcurrentHashMap<String, DeviceChannel> deviceChannelMap;
    /**
     * Maps SN to DataDevice for all of the user's devices. sendDataMessage uses it to resolve a
     * decimal device ID back to an SN, and onReceive uses it to map replies back.
     */
    private Map<String, DataDevice> allDeviceMap;
    /**
     * Maps SN to an alternate decimal device ID; sendDataMessage and onReceive compare its values
     * against incoming IDs, and it is exposed to other code through getDeviceIdMap.
     */
    private Map<String, String> deviceIdMap = new HashMap<>();
    private MSmartTransportDataListener dataListener;
    private InternalClient internalClient;
    /**
     * Null until the first registerBroadcast, so the first unregisterBroadcast call passes null to
     * BroadcastManager.
     */
    private RequestCallback<Bundle> broadcastCallback;//广播回调
    private SecurityUtils securityUtils;

    /**
     * Throws NullPointerException when the SDK has no app context yet. EventBus registration comes
     * before loadDevices so that connectivity and device events are handled from the start. If
     * Wi-Fi is down now, the broadcast is registered later by the WifiConnectivityChangeEvent
     * handler.
     */
    public void initialize() {
        context = MSmartSDK.getInstance().getAppContext();
        if (context == null) {
            throw new NullPointerException("MSmartSDK is not initialized !");
        }

        internalClient = new InternalClient(false);
        securityUtils = new SecurityUtils();

        // With greenrobot EventBus, every onEventMainThread(...) method below is then delivered on
        // the main thread.
        EventBus.getDefault().register(this);

        if (WifiConnectivityManager.getInstance().isWifiConnected()) {
            registerBroadcast();//注册广播监听
        }
        // init channel
        loadDevices();
    }

    /**
     * Rebuilds both maps from the database, reading the user ID and current family ID from
     * SharedPreferences with the INVALID_* constants as defaults. It runs at initialize and again
     * on every Wi-Fi reconnect.
     */
    private void loadDevices() {
        allDeviceMap = new ConcurrentHashMap<String, DataDevice>();
        List<DataDevice> allDevices = DBManager.getInstance().getDeviceDB()
                .queryAllDevicesByUserId((Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(),
                        Const.SP_KEY_USER_ID, DataUser.INVALID_USER_ID));
        // allDeviceMap covers every device of the user, not just the current family, so messages
        // can be resolved for any of them.
        for (DataDevice dataDevice : allDevices) {
            allDeviceMap.put(dataDevice.getSN(), dataDevice);
        }


        List<DataDevice> devices = DBManager.getInstance().getDeviceDB()
                .queryAllDevicesByFamilyId((Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(),
                        Const.SP_KEY_CURRENT_FAMILY_ID, DataFamily.INVALID_FAMILY_ID));
        List<String> deviceIds = new ArrayList<>();
        for (DataDevice device : devices) {
            // Both online flags are reset to false in the database, so a device only counts as
            // online once a TCP connect or a WAN online event arrives after loading.
            DBManager.getInstance().getDeviceDB().updateWanOnlineStatus(device.getSN(), false);
            DBManager.getInstance().getDeviceDB().updateLanOnlineStatus(device.getSN(), false);
            // Only activated devices are queried in the batch request; inactive ones still get a
            // channel below.
            if (device.isActivated()) {
                deviceIds.add(device.getDecDeviceId());
            }
        }

        deviceChannelMap = new ConcurrentHashMap<>();
        for (DataDevice device : devices) {
            // Channels are created only for the current family's devices, so a device present only
            // in allDeviceMap fails later in sendDataMessage with error 4056.
            deviceChannelMap.put(device.getSN(), new DeviceChannel(context, device, this, this));
        }

        // The batch request is skipped when no device is activated; otherwise its
        // DeviceInfoUpdateHandler gets the full family device list to apply the result to.
        if (deviceIds.size() > 0) {
            internalClient.execute(context, new BatchInfoGetRequest(this, deviceIds, new DeviceInfoUpdateHandler(this, devices)));
        }
    }

    @Override
    public void setDataResponseListener(MSmartTransportDataListener listener) {
        this.dataListener = listener;
    }

    @Override
    public int sendDataMessage(String deviceId, short messageId, byte[] data, boolean isUseWan) {
        if (TextUtils.isEmpty(deviceId) || data == null || data.length < 10 || messageId < 0) {
            // 参数不合法，返回FAILURE
            LogUtils.e("TransportManager", "send data failed : params is invalid");
            Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceId, messageId, new MSmartError(4051)));
            return -1;
        }

        // The device is looked up first by its own decimal ID in allDeviceMap. If that fails,
        // deviceIdMap is searched for an SN whose alternate ID matches, and that SN is resolved in
        // allDeviceMap. Both lookups are linear scans.
        DataDevice currentDevice = null;
        for (DataDevice tempDevice : allDeviceMap.values()) {
            if (tempDevice.getDecDeviceId().equals(deviceId)) {
                currentDevice = tempDevice;
                break;
            }
        }
        if (currentDevice == null) {
            // This lookup holds the deviceIdMap lock while iterating, because the plain HashMap is
            // also reachable from other code through getDeviceIdMap.
            synchronized (deviceIdMap) {
                Set<String> keySet = deviceIdMap.keySet();
                for (String sn : keySet) {
                    if (deviceIdMap.get(sn).equals(deviceId)) {
                        currentDevice = allDeviceMap.get(sn);
                        break;
                    }
                }
            }
        }

        if (currentDevice == null || TextUtils.isEmpty(currentDevice.getSN())) {
            LogUtils.e("TransportManager", "cannot find device in allDeviceMap by deviceId= " + deviceId);
            Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceId, messageId, new MSmartError(4063)));
            return -1;
        }

        // The channel is matched by comparing SNs over all values rather than by a map get, so an
        // entry stored under a key different from its device's SN would still be found.
        DeviceChannel deviceChannel = null;
        for (DeviceChannel temChannel : deviceChannelMap.values()) {
            if (temChannel.getDevice().getSN().equals(currentDevice.getSN())) {
                deviceChannel = temChannel;
                break;
            }
        }

        if (deviceChannel == null) {
            LogUtils.e("TransportManager", "cannot find device in deviceChannelMap by deviceId= " + deviceId);
            Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceId, messageId, new MSmartError(4056)));
            return -1;
        }

        // The overall online flag is checked first; the LAN and WAN flags are checked again per
        // route below.
        if (!deviceChannel.getDevice().isOnline()) {
            LogUtils.e("TransportManager", "send data failed by deviceId= " + deviceId + "   device is offline");
            // 设备离线
            Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceId, messageId, new MSmartError(4056)));
            return -1;
        }


        LogUtils.d("TransportManager", "send data before encrypt = " + Util.bytesToHexString(data));

        // Route choice: without LAN support only WAN is tried. With LAN support and isUseWan true,
        // only WAN is tried, with no LAN fallback. With isUseWan false, LAN is tried first and WAN
        // only when LAN is offline. Error 4065 means WAN is needed but not built in; 4066 means
        // neither transport is built in.
        if (BuildConfig.isSupportLan) {
            if (isUseWan) {
                if (BuildConfig.isSupportWan) {
                    // 用户选择走广域网，并且SDK支持广域网
                    if (deviceChannel.getDevice().isWanOnline()) {
                        return sendByWan(deviceChannel, data, messageId);
                    } else {
                        LogUtils.e("TransportManager", "send data failed by deviceId= " + deviceId + "   device is offline");
                        // 设备离线
                        Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceId, messageId, new MSmartError(4056)));
                        return -1;
                    }
                } else {
                    // SDK不支持广域网，提示用户公有云模块未引入
                    LogUtils.e("TransportManager", "sdk is not support wan ");
                    Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceId, messageId, new MSmartError(4065)));
                    return -1;
                }
            } else {
                // 用户选择走局域网
                if (deviceChannel.getDevice().isLanOnline()) {//如果设备是局域网在线
                    // 局域网在线
                    String deviceID = null;
                    // The alternate ID from deviceIdMap, when present, is what the LAN payload is
                    // encrypted for, while the request itself is tagged with the device's own
                    // decimal ID.
                    if (deviceIdMap.containsKey(deviceChannel.getDevice().getSN())) {
                        deviceID = deviceIdMap.get(deviceChannel.getDevice().getSN());
                    } else {
                        deviceID = deviceChannel.getDevice().getDecDeviceId();
                    }
                    // Encryption uses the caller's messageId. Only afterwards is a zero ID
                    // replaced by SecurityUtils.getMessageId(), and that generated ID is what the
                    // request carries and what the method returns.
                    byte[] encryptData = securityUtils.getLanEncrypt(deviceID, (short) 32, messageId, data);
                    LogUtils.d("TransportManager", "send data by lan, encrypt data = " + encryptData);
                    if (messageId == 0) {
                        messageId = SecurityUtils.getMessageId();
                    }

                    internalClient.execute(context, deviceChannel.getLanRequest(new LanReceiveHandler(this), 10000, messageId, encryptData, deviceChannel.getDevice().getDecDeviceId()));
                    return messageId;
                } else {
                    // 局域网离线
                    if (BuildConfig.isSupportWan) {
                        // SDK支持广域网
                        if (deviceChannel.getDevice().isWanOnline()) {
                            return sendByWan(deviceChannel, data, messageId);
                        } else {
                            LogUtils.e("TransportManager", "send data failed by deviceId= " + deviceId + "   device is offline");
                            // 设备离线
                            Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceId, messageId, new MSmartError(4056)));
                            return -1;
                        }
                    } else {
                        // SDK不支持广域网，提示用户公有云模块未引入
                        LogUtils.e("TransportManager", "sdk is not support wan ");
                        Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceId, messageId, new MSmartError(4065)));
                        return -1;
                    }
                }
            }
        } else {
            // SDK不支持局域网
            if (BuildConfig.isSupportWan) {
                if (deviceChannel.getDevice().isWanOnline()) {
                    return sendByWan(deviceChannel, data, messageId);
                } else {
                    LogUtils.e("TransportManager", "send data failed by deviceId= " + deviceId + "   device is offline");
                    // 设备离线
                    Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceId, messageId, new MSmartError(4056)));
                    return -1;
                }
            } else {
                // SDK不支持广域网，并且SDK不支持局域网，提示用户SDK既不支持广域网也不支持局域网，SDK无法正常工作
                LogUtils.e("TransportManager", "sdk is not support lan and wan ");
                Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceId, messageId, new MSmartError(4066)));
                return -1;
            }
        }

    }

    /**
     * Encrypts with the device's own decimal ID and the caller's messageId, then swaps a zero ID
     * for a generated one, as on the LAN path. The returned ID is the one the WAN request is sent
     * with.
     */
    private short sendByWan(DeviceChannel deviceChannel, byte[] data, short messageId) {
        String wanEncrypt = securityUtils.getWanEncrypt(deviceChannel.getDevice().getDecDeviceId(), messageId, data);
        if (messageId == 0) {
            messageId = SecurityUtils.getMessageId();
        }
        LogUtils.d("TransportManager", "send data by wan, encrypt data = " + wanEncrypt);
        internalClient.execute(context, deviceChannel.getWanRequest(new WanReceiveHandler(this), wanEncrypt, messageId));
        return messageId;
    }

    /**
     * Parses the channel bytes, converts the hex device ID to decimal, and maps an alternate ID
     * back to the device's own ID. It then writes that ID back as hex and re-parcels the message,
     * so listeners see the same ID they sent with. For example, if deviceIdMap holds "A" to "123"
     * and the reply carries "123", the ID becomes allDeviceMap.get("A").getDecDeviceId(). It
     * always returns 0.
     */
    @Override
    public int onReceive(byte[] data) {
        LogUtils.d("TransportManager", "CALL onReceive!!!");
        DataMessageAppliances appliance = Util.parse(data);
        String deviceId = Util.hexToDecString(appliance.mDeviceID);
        // This loop iterates deviceIdMap without the lock that sendDataMessage takes.
        Set<String> keySet = deviceIdMap.keySet();
        for (String sn : keySet) {
            if (deviceIdMap.get(sn).equals(deviceId)) {
                deviceId = allDeviceMap.get(sn).getDecDeviceId();
                break;
            }
        }
        appliance.mDeviceID = Util.decToHexString(deviceId);
        // notify onSuccess

        byte[] parcel = new BodyManager().parcel(appliance);

        notifySendDataSuccess2(deviceId, parcel, (short) appliance.mMessageId);
        return 0;
    }

    /**
     * Packs data, message ID and decimal device ID under the Code bundle keys and hands them to
     * the SDK's transport manager, which must be the MSmartTransportManagerProxy for the cast to
     * hold.
     */
    private static void notifySendDataSuccess2(String deviceId, byte[] data, short messageId) {

        Map<String, Object> param = new HashMap<>();
        param.put(Code.BUNDLE_KEY_DATA, data);
        param.put(Code.BUNDLE_KEY_MESSAGE_ID, messageId);
        param.put(Code.BUNDLE_KEY_DEVICE_ID, deviceId);
        MSmartTransportManagerProxy transportManagerProxy = (MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager();
        transportManagerProxy.notifySendDataSuccess(param);
    }

    /**
     * Updates the channel's in-memory device and the database together; an SN with no channel is
     * ignored silently, and no status notification is posted.
     */
    private void updateActivateStatus2(String currentSN, boolean isActivated) {
        DeviceChannel needDeviceChannel = null;
        for (DeviceChannel tempChannel : deviceChannelMap.values()) {
            if (tempChannel.getDevice().getSN().equals(currentSN)) {
                needDeviceChannel = tempChannel;
                break;
            }
        }
        if (needDeviceChannel != null) {
            needDeviceChannel.getDevice().setActivateStatus(isActivated);
            DBManager.getInstance().getDeviceDB().updateActivateStatus(currentSN, isActivated);
            LogUtils.i("TransportManager", "update activated status : sn = " + currentSN + " | isActivated = " + isActivated);
        }
    }

    /**
     * Persists the new LAN flag, then posts a notification only when the device's overall
     * isOnline() value changed: 6000 when it is now online, 6001 when offline. If isOnline() is
     * the same before and after, nothing is posted. notifyEnable is passed into the map as the
     * "added" field.
     */
    private void updateLanOnlineStatus2(String currentSN, boolean isLanOnline, boolean notifyEnable) {
        if (deviceChannelMap.containsKey(currentSN)) {
            DeviceChannel needDeviceChannel = deviceChannelMap.get(currentSN);
            boolean oldOnlineStatus = needDeviceChannel.getDevice().isOnline();
            needDeviceChannel.getDevice().setLanOnlineStatus(isLanOnline);
            DBManager.getInstance().getDeviceDB().updateLanOnlineStatus(currentSN, isLanOnline);
            LogUtils.i("TransportManager", "update lan online status  sn = " + currentSN + " | isLanOnline = " + isLanOnline);

            if (oldOnlineStatus != needDeviceChannel.getDevice().isOnline()) {
                LogUtils.i("TransportManager", "update lan online status and notify  isOnline = " + needDeviceChannel.getDevice().isOnline());
                notifyStatusChange(needDeviceChannel.getDevice().isOnline() ? 6000 : 6001,
                        Util.convertDataDeviceToMap(needDeviceChannel.getDevice(), notifyEnable));
            }
        }
    }

    /**
     * Same rule as the LAN variant: persist the flag, and post 6000 or 6001 only when isOnline()
     * flips. The map is built field by field; IS_ADDED carries notifyEnable, and PUSH_MESSAGE is
     * included only when non-empty.
     */
    private void updateWanOnlineStatus2(String currentSN, boolean isWanOnline, boolean notifyEnable) {
        if (deviceChannelMap.containsKey(currentSN)) {
            DeviceChannel needDeviceChannel = deviceChannelMap.get(currentSN);
            boolean onlineOld = needDeviceChannel.getDevice().isOnline();
            needDeviceChannel.getDevice().setWanOnlineStatus(isWanOnline);
            DBManager.getInstance().getDeviceDB().updateWanOnlineStatus(currentSN, isWanOnline);
            LogUtils.i("TransportManager", "update wan online status  sn = " + currentSN + " | isWanOnline = " + isWanOnline);

            if (onlineOld != needDeviceChannel.getDevice().isOnline()) {
                LogUtils.i("TransportManager", "update wan online status and notify  isOnline = " + needDeviceChannel.getDevice().isOnline());
                int status = needDeviceChannel.getDevice().isOnline() ? 6000 : 6001;
                DataDevice device = needDeviceChannel.getDevice();
                Map<String, Object> result;
                if (device == null) {
                    result = new HashMap<>();
                } else {
                    ConvertDataDeviceToMap converter = new ConvertDataDeviceToMap()
                            .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_NAME, device.getName())
                            .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_ID, device.getDecDeviceId())
                            .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_TYPE,
                                    Util.convertDeviceTypeToString(device.getType()))
                            .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_SUB_TYPE, device.getSubType())
                            .put(ConvertDataDeviceToMap.DataDeviceFiled.SSID, device.getSSID())
                            .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ADDED, notifyEnable)
                            .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ACTIVATED, device.isActivated())
                            .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ONLINE, device.isOnline())
                            .put(ConvertDataDeviceToMap.DataDeviceFiled.SN, device.getSN());
                    if (!TextUtils.isEmpty(device.getPushMessage())) {
                        converter.put(ConvertDataDeviceToMap.DataDeviceFiled.PUSH_MESSAGE, device.getPushMessage());
                    }
                    result = converter.build();
                }
                notifyStatusChange(status, result);
            }
        }
    }

    /**
     * Rewrites the device ID in the channel's device, the database, the allDeviceMap entry and
     * TransportUtil's mapping. It then posts status 6006 with the previous and current IDs. The
     * allDeviceMap entry is updated separately because it may be a different object from the
     * channel's device.
     */
    private void updateDeviceIdAndNotify(String currentSN, String newDeviceId) {
        if (deviceChannelMap.containsKey(currentSN)) {
            DeviceChannel needDeviceChannel = deviceChannelMap.get(currentSN);
            String oldDeviceId = needDeviceChannel.getDevice().getDecDeviceId();
            needDeviceChannel.getDevice().setDeviceId(newDeviceId);
            DBManager.getInstance().getDeviceDB().updateDeviceId(currentSN, newDeviceId);

            if (allDeviceMap.containsKey(currentSN)) {
                allDeviceMap.get(currentSN).setDeviceId(newDeviceId);
            }
            TransportUtil.updateMapDeviceId(newDeviceId, oldDeviceId);

            //update deviceId 通知
            Map<String, Object> result = new HashMap<>();
            result.put("preDeviceId", oldDeviceId);
            result.put("curDeviceId", newDeviceId);
            notifyStatusChange(6006, result);
            // The "to" value is read back from the channel's device, so it shows what setDeviceId
            // actually stored.
            LogUtils.i("TransportManager", "update deviceId sn=" + currentSN
                    + " from deviceId = " + oldDeviceId
                    + " | to deviceId =" + needDeviceChannel.getDevice().getDecDeviceId());
        }
    }

    /**
     * Same ID rewrite as updateDeviceIdAndNotify, but without the TransportUtil mapping update or
     * the 6006 notification; an SN with no channel is ignored.
     */
    public void updateTransportDeviceId(String currentSN, String newDeviceId) {
        if (deviceChannelMap.containsKey(currentSN)) {
            DeviceChannel needDeviceChannel = deviceChannelMap.get(currentSN);
            String oldDeviceId = needDeviceChannel.getDevice().getDecDeviceId();
            needDeviceChannel.getDevice().setDeviceId(newDeviceId);
            DBManager.getInstance().getDeviceDB().updateDeviceId(currentSN, newDeviceId);

            if (allDeviceMap.containsKey(currentSN)) {
                allDeviceMap.get(currentSN).setDeviceId(newDeviceId);
            }
        }
    }

    private static void notifyStatusChange(int status, Map<String, Object> result) {
        MSmartTransportManagerProxy transportManagerProxy = (MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager();
        transportManagerProxy.notifyStatus(status, result);
    }

    /**
     * On reconnect, the broadcast listener is re-registered and both maps are rebuilt from the
     * database. On disconnect, only LAN sockets are closed; channels stay in the map, so WAN sends
     * can continue.
     */
    public void onEventMainThread(WifiConnectivityChangeEvent event) {
        LogUtils.d("TransportManager", "WifiConnectivityChangeEvent  isConnected: " + event.isConnected());
        if (event.isConnected()) {
            registerBroadcast();
            loadDevices();
        } else {
            unregisterBroadcast();
            releaseLanChannels();
        }
    }

    /**
     * For a device no longer in the database, LAN is marked offline without the added flag and the
     * whole channel is released. The entries are dropped from both maps only if the event's device
     * is not WAN online. For a device still stored, only the LAN socket is closed and no status
     * change is written here.
     */
    public void onEventMainThread(MakeLanDeviceOfflineEvent event) {
        LogUtils.d("TransportManager", "receive MakeLanDeviceOfflineEvent : " + event.toString());
        DataDevice device = event.getDevice();
        if (deviceChannelMap.containsKey(device.getSN())) {
            DeviceChannel deviceChannel = deviceChannelMap.get(device.getSN());
            if (!event.isDeviceInSQL()) {
                LogUtils.v("TransportManager", "MakeLanDeviceOfflineEvent remove device : size = " + deviceChannelMap.size());

                updateLanOnlineStatus2(device.getSN(), false, false);
                deviceChannel.release();
                if (!device.isWanOnline()) {
                    deviceChannelMap.remove(device.getSN());
                    allDeviceMap.remove(device.getSN());
                }
            } else {
                deviceChannel.releaseLanChannel();
            }
        }
    }

    /**
     * Adds a channel and device entry for an SN not seen before, then points the channel at the
     * announced IP and port.
     */
    public void onEventMainThread(MakeLanDeviceOnlineEvent event) {
        LogUtils.d("TransportManager", "receive MakeLanDeviceOnlineEvent : " + event.toString());
        DataDevice device = event.getDevice();
        String newIP = device.getIP();
        int newPort = device.getPort();
        if (!deviceChannelMap.containsKey(device.getSN())) {
            deviceChannelMap.put(device.getSN(), new DeviceChannel(context, device, this, this));
        }
        if (!allDeviceMap.containsKey(device.getSN())) {
            allDeviceMap.put(device.getSN(), event.getDevice());
        }

        DeviceChannel channel = deviceChannelMap.get(device.getSN());
        if (channel != null) {
            channel.updateChannel(newIP, newPort);

            // update local deviceId when temp deviceId update to formal deviceId
            if (!channel.getDevice().isFormalDeviceId() && device.isFormalDeviceId()) {
                updateDeviceIdAndNotify(device.getSN(), device.getDecDeviceId());
            }

            // Pending message-ID bookkeeping is cleared after the address change.
            if (channel.getMessageIdMap() != null) {
                channel.getMessageIdMap().clear();
            }
        }
    }

    /**
     * Syncs the ID in memory and the database without posting a 6006 notification.
     */
    public void onEventMainThread(UpdateLocalDeviceIDEvent event) {
        DataDevice device = event.getDevice();
        updateTransportDeviceId(device.getSN(), device.getDecDeviceId());
    }

    public void onEventMainThread(MakeWanDeviceOfflineEvent event) {
        LogUtils.d("TransportManager", "receive MakeWanDeviceOfflineEvent : " + event.toString());
        DataDevice device = event.getDevice();
        if (deviceChannelMap.containsKey(device.getSN())) {
            DeviceChannel deviceChannel = deviceChannelMap.get(device.getSN());
            // The push message is copied onto the stored device first, so the notification map
            // built by updateWanOnlineStatus2 carries it.
            deviceChannel.getDevice().setPushMessage(device.getPushMessage());
            // A device no longer stored is marked WAN offline with the added flag false and
            // removed from both maps. A stored device keeps its channel, gets only its WAN side
            // released, and is reported with the added flag true.
            if (!event.isDeviceInSQL()) {
                LogUtils.v("TransportManager", "MakeWanDeviceOfflineEvent remove device : size = " + deviceChannelMap.size());
                updateWanOnlineStatus2(device.getSN(), false, false);

                deviceChannel.release();
                deviceChannelMap.remove(device.getSN());
                allDeviceMap.remove(device.getSN());
            } else {
                deviceChannel.releaseWanChannel();
                updateWanOnlineStatus2(device.getSN(), false, true);
            }
        }
    }

    /**
     * If the SN has no channel, both updates below do nothing. Activation is written before the
     * online flag, so the 6000/6001 map reports the new activation state.
     */
    public void onEventMainThread(MakeWanDeviceOnlineEvent event) {
        LogUtils.d("TransportManager", "receive MakeWanDeviceOnlineEvent : " + event.toString());
        DataDevice device = event.getDevice();
        DeviceChannel deviceChannel = deviceChannelMap.get(device.getSN());
        if (deviceChannel != null) {
            deviceChannel.getDevice().setPushMessage(device.getPushMessage());
        }

        updateActivateStatus2(device.getSN(), device.isActivated());//公有云激活状态
        updateWanOnlineStatus2(device.getSN(), true, true);

        if (deviceChannel != null && deviceChannel.getMessageIdMap() != null) {
            deviceChannel.getMessageIdMap().clear();
        }
    }

    /**
     * Routes a cloud status push to the channel whose decimal device ID matches "applianceId"; the
     * hex "msg" string is converted to bytes and fed to that channel. Pushes for unknown IDs are
     * dropped.
     */
    public void onEventMainThread(PushApplianceStatusReportEvent event) {
        LogUtils.d("TransportManager", "receive PushApplianceStatusReportEvent : " + event.toString());
        Map<?, ?> body = event.getDataPush().getResponse();
        String deviceId = (String) body.get("applianceId");
        String bodyStr = (String) body.get("msg");
        DeviceChannel receiver = null;
        for (DeviceChannel channel : deviceChannelMap.values()) {
            if (channel.getDevice().getDecDeviceId().equals(deviceId)) {
                receiver = channel;
                break;
            }
        }
        if (receiver != null) {
            byte[] data = Util.hexPushStringToBytes(bodyStr);
            receiver.onReceive(data);
        }
    }

    /**
     * RemoveDeviceChannelSuccessEvent is posted only when a channel for the SN existed and was
     * released and removed.
     */
    public void onEventMainThread(RemoveDeviceChannelEvent event) {
        LogUtils.d("TransportManager", "receive RemoveDeviceChannelEvent : " + event.toString());
        DataDevice dataDevice = event.getDataDevice();
        if (deviceChannelMap.containsKey(dataDevice.getSN())) {
            LogUtils.d("TransportManager", "receive RemoveDeviceChannelEvent success: " + event.getDataDevice().getName());
            deviceChannelMap.get(dataDevice.getSN()).release();
            deviceChannelMap.remove(dataDevice.getSN());
            allDeviceMap.remove(dataDevice.getSN());
            EventBus.getDefault().post(new RemoveDeviceChannelSuccessEvent(dataDevice));
        }
    }

    // 需要更新localDevice表以及内存数据
    public void onEventMainThread(MakeApplianceReactivateEvent event) {
        // Both flags are set offline with the added flag false before the channel is released and
        // removed, so any resulting 6001 notification is sent while the SN is still in
        // deviceChannelMap.
        LogUtils.d("TransportManager", "receive MakeApplianceReactivateEvent : " + event.toString());
        DataDevice device = event.getDevice();
        if (deviceChannelMap.containsKey(device.getSN())) {
            DeviceChannel deviceChannel = deviceChannelMap.get(device.getSN());
            LogUtils.v("TransportManager", "receive MakeApplianceReactivateEvent remove device : size = " + deviceChannelMap.size());

            updateLanOnlineStatus2(device.getSN(), false, false);
            updateWanOnlineStatus2(device.getSN(), false, false);
            deviceChannel.release();
            deviceChannelMap.remove(device.getSN());
            allDeviceMap.remove(device.getSN());
        }
    }

    /**
     * The null check covers calls made before loadDevices has created the map, such as a Wi-Fi
     * loss or release() before initialize() finished.
     */
    private void releaseLanChannels() {
        if (deviceChannelMap != null) {
            for (DeviceChannel channel : deviceChannelMap.values()) {
                channel.releaseLanChannel();
            }
        }
    }

    /**
     * 注册局域网广播回调
     */
    private void registerBroadcast() {
        LogUtils.d("TransportManager", "start register Broadcast");
        unregisterBroadcast();//防止重复注册，先注销一下
        // A fresh callback is created on every registration, so the previous one is unregistered
        // first and no stale listener stays attached.
        broadcastCallback = new UdpBroadcastCallback(this);
        //注册一个局域网广播回调
        BroadcastManager.getInstance().registerListener(broadcastCallback, 6000, Integer.MAX_VALUE, null);
    }

    /**
     * 取消局域网广播回调
     */
    private void unregisterBroadcast() {
        LogUtils.d("TransportManager", "unregister Broadcast");
        BroadcastManager.getInstance().unregisterListener(broadcastCallback);
    }

    @Override
    public synchronized void onConnected(String sn, String ip, int port) {
        LogUtils.i("TransportManager", "tcp connect : sn = " + sn + " | ip = " + ip + " | port = " + port);
        updateLanOnlineStatus2(sn, true, true);
    }

    @Override
    public synchronized void onDisconnected(String sn, String ip, int port) {
        LogUtils.i("TransportManager", "tcp disconnect : sn = " + sn + " | ip = " + ip + " | port = " + port);
        updateLanOnlineStatus2(sn, false, true);
    }

    @Override
    public void release() {
        if (internalClient != null) {
            internalClient.cancelAllRequests();
        }

        releaseLanChannels();//释放所有socket tcp连接
        if (deviceChannelMap != null) {
            for (DeviceChannel deviceChannel : deviceChannelMap.values()) {
                // Status is updated while the channels are still in deviceChannelMap, because the
                // update methods look SNs up there; clearing first would suppress these
                // notifications.
                updateLanOnlineStatus2(deviceChannel.getDevice().getSN(), false, true);
                updateWanOnlineStatus2(deviceChannel.getDevice().getSN(), false, true);
            }
            deviceChannelMap.clear();
        }
        if (allDeviceMap != null) {
            allDeviceMap.clear();
        }


        unregisterBroadcast();//注销广播
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        context = null;
        LogUtils.i("TransportManager", "release success");
    }


    /**
     * Static entry points that expose the private update methods to code holding a
     * FamilyTransportManager reference.
     */
    public static void updateActivateStatus3(FamilyTransportManager familyTransportManager, String currentSN, boolean isActivated) {
        familyTransportManager.updateActivateStatus2(currentSN, isActivated);
    }

    public static void updateWanOnlineStatus3(FamilyTransportManager familyTransportManager, String sn, boolean isWanOnline) {
        // Always passes notifyEnable true, so the resulting status map marks the device as added.
        familyTransportManager.updateWanOnlineStatus2(sn, isWanOnline, true);
    }

    /**
     * Reports a send failure through the SDK proxy, with message ID, device ID, error code and
     * error message under the Code bundle keys.
     */
    public static void notifySendDataFail2(String deviceId, short messageId, MSmartError exception) {

        Map<String, Object> param = new HashMap<>();
        param.put(Code.BUNDLE_KEY_MESSAGE_ID, messageId);
        param.put(Code.BUNDLE_KEY_DEVICE_ID, deviceId);
        param.put(Code.BUNDLE_KEY_ERROR_CODE, exception.getErrorCode());
        param.put(Code.BUNDLE_KEY_ERROR_MSG, exception.getErrorMsg());
        MSmartTransportManagerProxy transportManagerProxy = (MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager();
        transportManagerProxy.notifySendDataFail(param);
    }

    public static void notifyDataSuccess(String deviceId, byte[] data, short messageId) {
        notifySendDataSuccess2(deviceId, data, messageId);
    }

    /**
     * Returns the live channel map, not a copy, so changes made by callers affect routing here.
     */
    public static ConcurrentHashMap getDeviceChannelMap(FamilyTransportManager familyTransportManager) {
        return familyTransportManager.deviceChannelMap;
    }

    /**
     * Returns the live SN-to-alternate-ID map that sendDataMessage and onReceive consult.
     */
    public static Map getDeviceIdMap(FamilyTransportManager familyTransportManager) {
        return familyTransportManager.deviceIdMap;
    }

    /**
     * Goes through the notifying path, so callers trigger the TransportUtil update and the 6006
     * status.
     */
    public static void updateDeviceId2(FamilyTransportManager familyTransportManager, String currentSN, String newDeviceId) {
        familyTransportManager.updateDeviceIdAndNotify(currentSN, newDeviceId);
    }


}
