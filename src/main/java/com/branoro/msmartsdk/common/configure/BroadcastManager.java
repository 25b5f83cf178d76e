/*
 * Collects LAN broadcast replies from appliances into a device map and lets callers subscribe to
 * scan results. A single instance exists once create() succeeds; getInstance() returns null before
 * that and after release(). onReceive parses each raw reply, drops unusable or already-known ones,
 * and stores a new DataDevice under its decimal device id. Listeners are wrapped in observers on a
 * shared UdpSubject, scan requests run on a single-threaded InternalClient, and the static
 * accessors give the scan helper classes the flags, channels, device map and interval.
 */
package com.branoro.msmartsdk.common.configure;

import android.content.Context;
import android.os.Bundle;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataBodyNetLanBroadcastRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetLanBroadcastResponse;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.datas.DataType;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.socket.Channel;
import com.branoro.msmartsdk.common.net.socket.IReceiver;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BroadcastHandle;
import unnamed.BroadcastRequest;
import unnamed.BroadcastSizeListener;

public class BroadcastManager implements IBroadcastManager, IReceiver {
    private static BroadcastManager instance;

    /**
     * Keyed by DataDevice.getDecDeviceId(); emptied by clearState() on every stop or reset.
     */
    private ConcurrentHashMap<String, DataDevice> devices;
    private Context context;
    private InternalClient client;
    /**
     * Shared with the scan helper classes through getStarted and getPaused; onReceive ignores
     * every reply while paused is true, and clearState sets both back to false.
     */
    private AtomicBoolean started = new AtomicBoolean();
    private AtomicBoolean paused = new AtomicBoolean();
    private Channel sendChannel;
    private Channel receiveChannel;
    private UdpSubject subject;

    public static final int DEFAULT_INTERVAL = 2000;
    private int interval = DEFAULT_INTERVAL;
    private List<DataType> types;

    /**
     * Always returns 0, whether or not a device was added. Synchronized so that two replies can't
     * both pass the duplicate checks and add the same device.
     */
    @Override
    public synchronized int onReceive(byte[] data) {
        if (data == null)
            return 0;

        if (paused.get())
            return 0;

        DataMessageAppliances arguments = Util.parse(data);
        if (arguments == null || !(arguments.mDataBody instanceof DataBodyNetLanBroadcastResponse))
            return 0;
        DataBodyNetLanBroadcastResponse mDataBody = (DataBodyNetLanBroadcastResponse) arguments.mDataBody;
        if (mDataBody.mSSID == null)
            return 0;

        /*
        KEY:设备ID , VALUE:广播内容反序列化；
         */
        if (devices.containsKey(Util.hexToDecString(arguments.mDeviceID)))
            return 0;

        // A reply whose SSID is already stored is not added again; the matching entry only gets
        // its device id overwritten, and its map key stays as it was.
        boolean containedSSID = false;
        for (DataDevice dataDevice : devices.values()) {
            if (mDataBody.mSSID.equals(dataDevice.getSSID())) {
                containedSSID = true;
                dataDevice.setDeviceId(arguments.mDeviceID);
                break;
            }
        }

        if (containedSSID)
            return 0;

        //如果是新设备
        DataDevice device = new DataDevice();
        device.setSSID(mDataBody.mSSID);
        device.setDeviceId(arguments.mDeviceID);
        device.setType(Util.getDeviceTypeFromSSID(mDataBody.mSSID));
        device.setSubType(arguments.mDeviceSubType);
        device.setProtocolVersion(arguments.mDeviceProtocol);
        device.setIP(mDataBody.mDeviceIP);
        device.setSN(mDataBody.mDeviceSN);
        device.setPort(mDataBody.mDevicePort);
        // device name: type name followed by the SSID from its ninth character on
        String deviceNamePrefix = mDataBody.mSSID;
        byte deviceType = device.getType();
        // The name falls back to the whole SSID when no queried type matches; otherwise it is the
        // type's display name plus the SSID from index 9 on. A 12-character SSID gives its last 3
        // characters as the suffix; an SSID of 9 characters or fewer gives an empty suffix rather
        // than a substring exception.
        for (DataType type : types) {
            if (type.getDeviceType() == deviceType) {
                String ssidSuffix = mDataBody.mSSID.length() > 9 ? mDataBody.mSSID.substring(9) : "";
                deviceNamePrefix = type.getDeviceName(context) + ssidSuffix;
                break;
            }
        }
        device.setName(deviceNamePrefix);
        device.setIdentificationTimeOut(mDataBody.identificationTimeOut);    //广播是否携带：识别倒计时消息
        device.setIdentificationType(mDataBody.identificationType);

        devices.put(device.getDecDeviceId(), device);
        return 0;
    }

    @Override
    public void registerListener(RequestCallback<Bundle> callBack, int scanInterval, int scanTimes, BroadcastFilter filter) {
        Util.notNull(callBack, "start scan callBack");
        // Without a Wi-Fi connection the callback gets MSmartError 4048, and no observer is
        // registered.
        if (!WifiConnectivityManager.getInstance().isWifiConnected()) {
            callBack.onError(new MSmartError(4048));
            return;
        }

        LogUtils.d("BroadcastManager", "register listener : " + callBack.toString());
        // scanTimes is passed before scanInterval here, the reverse of this method's own parameter
        // order.
        UdpObserver observer = new UdpObserver(callBack, scanTimes, scanInterval, filter);
        subject.addObserver(observer);
    }

    @Override
    public void unregisterListener(RequestCallback<Bundle> callBack) {
        if (callBack != null) {
            LogUtils.d("BroadcastManager", "unregister listener ： " + callBack.toString());
            // A null callback is ignored; otherwise the subject is asked to drop the observer
            // registered for this callback.
            subject.deleteObserver(callBack);
        }
    }

    private BroadcastManager(Context context) {
        this.context = context;
        devices = new ConcurrentHashMap<String, DataDevice>();
        // true makes requests, including the broadcast requests from executeBroadcastRequest, run
        // one at a time on a single primary thread.
        client = new InternalClient(true);
        // Device types are read from the database once, here, and onReceive uses them to build
        // device names.
        types = DBManager.getInstance().getDeviceDB().queryAllTypes();
        subject = new UdpSubject();
        subject.setListener(new BroadcastSizeListener(this));
    }

    public static BroadcastManager getInstance() {
        return instance;
    }

    /**
     * Returns false only for a null context; later calls keep the first instance and its context.
     */
    public static boolean create(Context context) {
        if (context == null)
            return false;

        if (instance == null)
            instance = new BroadcastManager(context);

        return true;
    }

    @Override
    public void release() {
        // reset must run while client is still set, because stopScanning calls
        // client.cancelAllRequests. After release, getInstance returns null until create is called
        // again.
        reset(null);
        client.release();
        client = null;
        context = null;
        instance = null;
        LogUtils.d("release");
    }

    @Override
    public void reset(RequestCallback<Void> callBack) {
        // Observers are dropped before scanning stops; the callback, if one is given, is told of
        // success without waiting for anything.
        subject.deleteObservers();
        stopScanning();
        Util.callOnSuccess(callBack, null);
        LogUtils.d("reset success");
    }

    private void stopScanning() {
        // Tracked requests are marked cancelled first. The channels are then uninitialised and
        // nulled, so the next scan installs new ones through setSendChannel and setReceiveChannel.
        client.cancelAllRequests();
        clearState();
        if (receiveChannel != null) {
            receiveChannel.uninit();
            receiveChannel = null;
        }
        if (sendChannel != null) {
            sendChannel.uninit();
            sendChannel = null;
        }
        LogUtils.d("stop scan");
    }

    /**
     * Called by stopScanning and, through callClearState, by the scan helpers; afterwards
     * onReceive accepts replies again, and devices seen earlier can be added again.
     */
    private void clearState() {
        devices.clear();
        interval = DEFAULT_INTERVAL;
        paused.set(false);
        started.set(false);
    }

    // Accessors for the scan helper classes
    public static void callStopScanning(BroadcastManager manager) {
        manager.stopScanning();
    }

    public static AtomicBoolean getStarted(BroadcastManager manager) {
        return manager.started;
    }

    public static void executeBroadcastRequest(BroadcastManager manager) {
        // The request's handle is tracked under the manager's context, which is what lets
        // cancelAllRequests in stopScanning reach it.
        manager.client.execute(manager.context, new BroadcastRequest(manager, new BroadcastHandle(manager)));
    }

    public static UdpSubject getSubject(BroadcastManager manager) {
        return manager.subject;
    }

    // Builds the LAN broadcast discovery message sent to all device types
    public static DataMessageAppliances createBroadcastMessage() {
        DataBodyNetLanBroadcastRequest request = new DataBodyNetLanBroadcastRequest();
        // Device type -1 is sent with message type 146; each call builds a new message whose id
        // comes from Util.getDeviceId(null, null).
        request.mDeviceType = -1;
        DataMessageAppliances appliances = new DataMessageAppliances();
        appliances.mMessageType = 146;
        appliances.mDeviceID = Util.getDeviceId(null, null);
        appliances.mDataBody = request;
        return appliances;
    }

    /**
     * Returns the live map as a raw type, so writes through it change what onReceive sees.
     */
    public static ConcurrentHashMap getDevices(BroadcastManager manager) {
        return manager.devices;
    }

    public static AtomicBoolean getPaused(BroadcastManager manager) {
        return manager.paused;
    }

    public static Channel getSendChannel(BroadcastManager manager) {
        return manager.sendChannel;
    }

    public static Channel setSendChannel(BroadcastManager manager, Channel channel) {
        manager.sendChannel = channel;
        return channel;
    }

    public static void callClearState(BroadcastManager manager) {
        manager.clearState();
    }

    public static Channel getReceiveChannel(BroadcastManager manager) {
        return manager.receiveChannel;
    }

    public static Channel setReceiveChannel(BroadcastManager manager, Channel channel) {
        manager.receiveChannel = channel;
        return channel;
    }

    public static int getInterval(BroadcastManager manager) {
        return manager.interval;
    }
}
