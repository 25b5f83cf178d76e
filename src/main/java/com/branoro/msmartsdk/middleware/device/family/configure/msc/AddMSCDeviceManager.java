/*
 * Adds a new device over the router by multicast instead of through the device's own access point,
 * then registers it locally. The flow enables Wi-Fi, joins the router, multicasts the router
 * credentials and waits for a UDP reply carrying the device SSID. It then writes a device ID over
 * TCP if needed, requests device information and posts an event to bring the device online,
 * guarded by a 12-second alarm. When the matching channel event reports success, the device is
 * stored in the database under the current family and handed to the callback, and the manager
 * resets itself. Channel events arrive through EventBus, and the timeout alarm through a broadcast
 * receiver; both are registered in startConfigure and released in reset. handleFailure re-runs the
 * current step up to three times, then reportFailure resets and hands the error on.
 */
package com.branoro.msmartsdk.middleware.device.family.configure.msc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetAssignDevIDRequest;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.event.CreateDeviceChannelEvent;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.event.RemoveDeviceChannelEvent;
import com.branoro.msmartsdk.common.event.RemoveDeviceChannelSuccessEvent;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.Calendar;

import unnamed.MscGetUdpResponseCallback;
import unnamed.MscEnableWifiCallback;
import unnamed.MscConnectRouterApCallback;
import unnamed.MscMultiBroadcastCallback;
import unnamed.MscWriteDeviceIdCallback;
import unnamed.MscGetAoInformationCallback;
import unnamed.MscFailureCallback;
import unnamed.MscCreateChannelTimeoutReceiver;

public class AddMSCDeviceManager implements IAddMSCDeviceManager{
    private AddMSCDeviceStep step;
    private String ssid;
    private String routerSsid;
    private String routerPassword;
    private String capabilities;
    private RequestCallback<Bundle> callback;
    private int retryCount;
    private DataDevice device;
    private boolean cancelled;
    /**
     * True from createChannel until the matching CreateDeviceChannelEvent is handled or reset
     * runs; CreateDeviceChannelEvents arriving while it is false are ignored.
     */
    private boolean channelCreating;//是否正在建立设备通道
    /**
     * One multicast manager per instance; it is started in MSC_MULTI_BROADCAST and stopped only in
     * reset.
     */
    private MSCManager multicastManager = new MSCManager();// MSC multi-broadcast manager
    private RequestCallback<Bundle> udpResponseListener = new MscGetUdpResponseCallback(this);//udp response 监听器
    /**
     * One action string serves to register the timeout receiver, to set the alarm and to rebuild
     * the PendingIntent that cancels it.
     */
    private final String CHANNEL_ALARM_ACTION= "time_action_create_channel_msc";

    /**
     * 开始配置
     *
     * @param ssid         设备ssid
     * @param routerSsid   局域网SSID
     * @param routerPassword 局域网密码
     */
    @Override
    public void startConfigure(String ssid, String routerSsid, String routerPassword
            , String capabilities, RequestCallback<Bundle> callback) {
        Util.notNull(callback, "startConfigure callBack");
        // Unlike the router values, the device SSID must also be non-empty, since it becomes the
        // broadcast filter rule.
        if (TextUtils.isEmpty(ssid) || routerPassword == null || routerSsid == null) {
            LogUtils.e("AddMSCDeviceManager", "start configure failed : " + Code.getCodeMessage(4038));
            Util.callOnFailure(callback, 4038);
            return;
        }
        // The guard avoids a second registration, which greenrobot EventBus rejects with an
        // exception; registering is what lets the onEventMainThread handlers receive channel
        // events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(CHANNEL_ALARM_ACTION);
        // The timeout receiver is registered on every start and removed in reset or after a
        // successful channel event.
        MSmartSDK.getInstance().getAppContext().registerReceiver(actionReceiver, filter);
        this.ssid = ssid;
        this.routerSsid = routerSsid;
        this.routerPassword = routerPassword;
        this.capabilities = capabilities;
        this.callback = callback;
        // This manager reports no intermediate progress; the callback gets only the final device
        // bundle or what reset passes to it.
        this.step = AddMSCDeviceStep.ENABLE_WIFI;
        processStep();
    }

    /**
     * 执行当前步骤
     */
    private void processStep() {
        switch (step) {
            case ENABLE_WIFI:
                LogUtils.i("AddMSCDeviceManager", "start connect enable wifi");
                WifiConnectivityManager.getInstance().setWifiEnabled(true, new MscEnableWifiCallback(this));
                break;
            case CONNECT_ROUTER_AP:
                LogUtils.i("AddMSCDeviceManager", "start connect router ap");
                WifiConnectivityManager.getInstance().connect(routerSsid, routerPassword, capabilities, true, new MscConnectRouterApCallback(this));
                break;
            case MSC_MULTI_BROADCAST:
                LogUtils.i("AddMSCDeviceManager", "start send MSC multi-broadcast packets");
                // The multicast is started and the flow moves to GET_UDP_RESPONSE in the same
                // call, without waiting for MscMultiBroadcastCallback.
                multicastManager.startSendMulticast(routerSsid, routerPassword, "", new MscMultiBroadcastCallback(this));
                step = AddMSCDeviceStep.GET_UDP_RESPONSE;
                processStep();
                break;
            case GET_UDP_RESPONSE:
                LogUtils.i("AddMSCDeviceManager", "start get udp response");
                BroadcastFilter filter = new BroadcastFilter();
                filter.addRules("SSID", ssid);
                // Integer.MAX_VALUE is passed where the other flow passes 5 or 10; the listener is
                // removed only by unregisterListener in reset.
                BroadcastManager.getInstance().registerListener(udpResponseListener, 2000, Integer.MAX_VALUE, filter);
                break;
            case WRITE_DEVICE_ID:
                LogUtils.i("AddMSCDeviceManager", "start write deviceID:" + device.toString());
                // A device still carrying the ID that Util.getDeviceId gives for null inputs gets
                // one derived from its SSID and serial number; otherwise the write is skipped.
                if (device.getHexDeviceId().equals(Util.getDeviceId(null, null))) {
                    DataBodyNetAssignDevIDRequest assignRequest = new DataBodyNetAssignDevIDRequest();
                    assignRequest.mDeviceID = Util.getDeviceId(device.getSSID(), device.getSN());
                    assignRequest.mDeviceSN = device.getSN();
                    DataMessageAppliances assignMessage = new DataMessageAppliances(device.getType(), Util.getDeviceId(null, null),
                            (byte) 0, (short) 0, (short) 67);
                    assignMessage.mDataBody = assignRequest;
                    TcpManager.getInstance().send(device.getIP(), device.getPort(), 5000, assignMessage, new MscWriteDeviceIdCallback(this));
                } else {
                    LogUtils.d("AddMSCDeviceManager", "no need to write deviceId : " + device.getHexDeviceId());
                    // The skip does not touch retryCount, so retries spent on earlier steps still
                    // count here.
                    step = AddMSCDeviceStep.GET_AO_INFORMATION;
                    processStep();
                }
                break;
            case GET_AO_INFORMATION:
                LogUtils.i("AddMSCDeviceManager", "start get a0 information");
                // With no device set, nothing is sent and no step follows, so the flow waits until
                // reset.
                if (device != null) {
                    DataMessageAppliances infoMessage = new DataMessageAppliances(device.getType(), device.getHexDeviceId(),
                            device.getProtocolVersion(), device.getSubType(), (short) 32);
                    infoMessage.mDataBody = new DataBodyDevGetInformationRequest();
                    TcpManager.getInstance().send(device.getIP(), device.getPort(), 5000, infoMessage, new MscGetAoInformationCallback(this));
                }
                break;
            case CHANNEL_IS_CREATE:
                // A retry of this step calls createChannel again, which posts a new event and
                // replaces the pending alarm.
                createChannel();
                break;
            case INSERT_SQLITE:
                LogUtils.i("AddMSCDeviceManager", "insert device to sql");
                // The family ID comes from shared preferences, falling back to
                // DataFamily.INVALID_FAMILY_ID when none is stored; the cast needs the stored
                // value to be a Long.
                Long familyId = (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_CURRENT_FAMILY_ID, DataFamily.INVALID_FAMILY_ID);
                // The local copy shadows the field, so the insert uses the device that the channel
                // event stored.
                DataDevice device = this.device;
                LogUtils.i("AddMSCDeviceManager", "insert device : " + device.toString() + "  familyId" + familyId);
                DBManager.getInstance().getDeviceDB().insertDevice(familyId, device.getDeviceEntity(), device.isActivated());
                retryCount=0;
                if (callback != null) {
                    Bundle info = new Bundle();
                    info.putSerializable("device", this.device);
                    callback.onComplete(info);
                }
                // The callback gets the device before reset nulls the field; reset also
                // unregisters this manager from EventBus and removes the receiver.
                reset(null);
                break;
            case REMOVE_DEVICE_CHANNEL://如果已添加清理设备channel
                // This only posts the removal; the RemoveDeviceChannelSuccessEvent handler below
                // then calls createChannel again, so each retry removes and then rebuilds the
                // channel.
                EventBus.getDefault().post(new RemoveDeviceChannelEvent(this.device));
                break;
        }
    }

    /**
     * 建立设备通道
     */
    private void createChannel(){
        LogUtils.i("AddMSCDeviceManager", "create transport channel");
        // Set before posting, so a reply delivered while post runs is already accepted by the
        // event handler.
        channelCreating =true;
        EventBus.getDefault().post(new MakeLanDeviceOnlineEvent(device));
        //开启定时器
        LogUtils.d("AddMSCDeviceManager", "start alarm time : " + CHANNEL_ALARM_ACTION);
        AlarmManager alarmManager = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(CHANNEL_ALARM_ACTION);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this
        // action, so each call leaves a single pending alarm.
        PendingIntent sender = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        // RTC_WAKEUP fires at wall-clock now plus 12 * 1000 = 12000 ms, sending
        // CHANNEL_ALARM_ACTION to the registered receiver unless cancelled first.
        alarmManager.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance()
                .getTimeInMillis() + 12 * 1000, sender);
    }

    /**
     * 监听创建设备通道事件
     *
     * @param createDeviceChannelEvent 创建设备通道事件
     */
    public void onEventMainThread(CreateDeviceChannelEvent createDeviceChannelEvent) {
        if(!channelCreating){
            return;
        }
        LogUtils.d("AddMSCDeviceManager", "receive CreateDeviceChannelEvent : " + createDeviceChannelEvent.toString());
        boolean success = createDeviceChannelEvent.isSuccess();
        DataDevice device = createDeviceChannelEvent.getDataDevice();
        // Only the event for this device's serial number, compared ignoring case, is handled;
        // other devices leave channelCreating set and the alarm running.
        if (this.device.getSN().equalsIgnoreCase(device.getSN())) {
            //清除定时器
            String action = CHANNEL_ALARM_ACTION;
            LogUtils.d("AddMSCDeviceManager", "cancel alarm time : " + action);
            AlarmManager alarmManager = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
            Intent i = new Intent(action);
            // The PendingIntent is rebuilt with the same action and request code so that
            // AlarmManager.cancel matches the one set in createChannel.
            PendingIntent sender = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
            alarmManager.cancel(sender);
            try {
                // The receiver is removed only on success, so after a failure it stays registered
                // for the next alarm; Android throws IllegalArgumentException for a receiver that
                // is not registered, and that is caught.
                if (success && actionReceiver != null)
                    MSmartSDK.getInstance().getAppContext().unregisterReceiver(actionReceiver);

            } catch (IllegalArgumentException e) {
                LogUtils.d("AddMSCDeviceManager", "unregisterReceiver success!");
            }
            if (success) {
                // The device from the event replaces the stored one before it is written to the
                // database.
                this.device=device;
                step = AddMSCDeviceStep.INSERT_SQLITE;
                processStep();
            } else {
                // The step is set before handleFailure so that a retry runs REMOVE_DEVICE_CHANNEL
                // rather than creating the channel directly.
                step = AddMSCDeviceStep.REMOVE_DEVICE_CHANNEL;
                handleFailure(new MSmartError(4081));
            }
            // Runs after processStep; on success reset has already cleared it.
            channelCreating =false;
        }
    }

    /**
     * 监听删除设备通道成功事件
     *
     * @param removeDeviceChannelSuccessEvent 删除设备通道成功事件
     */
    public void onEventMainThread(RemoveDeviceChannelSuccessEvent removeDeviceChannelSuccessEvent) {
        LogUtils.d("AddMSCDeviceManager", "receive RemoveDeviceChannelSuccessEvent : " + removeDeviceChannelSuccessEvent.toString());
        // Not gated by channelCreating: any RemoveDeviceChannelSuccessEvent received while
        // registered starts a new channel attempt and alarm.
        createChannel();
    }

    /**
     * 处理失败事件
     *
     * @param error
     */
    private void handleFailure(MSmartError error) {
        // Once cancelled, failures are dropped without retry or report.
        if(cancelled){
            LogUtils.w("AddMSCDeviceManager", "task is cancelled,no need to retry");
            return;
        }
        // The step is re-run at counts 0, 1 and 2 and fails on the fourth failure; the count is
        // shared across steps, since only INSERT_SQLITE and reset zero it.
        if (retryCount >= 3) {
            reportFailure(error);
            return;
        }
        retryCount++;
        LogUtils.i("AddMSCDeviceManager", "retry :" + step + "  times:" + retryCount);
        processStep();
    }

    /**
     * 上报失败事件
     *
     * @param error 错误信息
     */
    private void reportFailure(MSmartError error) {
        LogUtils.e("AddMSCDeviceManager", "call on failure : " + error.toString() + "   start reconnect router ap : " + routerSsid);
        // The error goes into MscFailureCallback, which reset passes to Util.callOnSuccess after
        // its cleanup.
        reset(new MscFailureCallback(this, error));
    }

    /**
     * 重置配置管理器，释放相关资源
     */
    @Override
    public void reset(RequestCallback<Void> callback) {
        LogUtils.d("AddMSCDeviceManager", "start reset");
        //取消订阅
        EventBus.getDefault().unregister(this);
        try {
            if (actionReceiver != null) {
                MSmartSDK.getInstance().getAppContext().unregisterReceiver(actionReceiver);
            }
        }catch (IllegalArgumentException e){
            LogUtils.d("AddMSCDeviceManager","unregisterReceiver success!");
        }

        // cancelled is set back to false at the end of this method, so it reads true only while
        // reset runs.
        cancelled = true;
        TcpManager.getInstance().reset(null);
        WifiConnectivityManager.getInstance().reset(null);
        BroadcastManager.getInstance().unregisterListener(udpResponseListener);//移除广播监听者
        multicastManager.stopSendMulticast();//停止发送组播
        LogUtils.d("AddMSCDeviceManager", "reset success");
        // ssid and step keep their values until the next startConfigure overwrites them.
        this.routerSsid = null;
        this.capabilities = null;
        this.routerPassword = null;
        this.retryCount = 0;
        this.device = null;
        this.channelCreating = false;
        this.cancelled = false;
        LogUtils.d("AddMSCDeviceManager", "clean info");
        Util.callOnSuccess(callback, null);
    }

    //创建通道超时广播接收者
    BroadcastReceiver actionReceiver = new MscCreateChannelTimeoutReceiver(this);

    /**
     * These static methods give any holder of a manager read and write access to its private
     * fields and steps; each setter returns the value it stores.
     */
    public static DataDevice setDevice(AddMSCDeviceManager manager, DataDevice device) {
        manager.device = device;
        return device;
    }

    public static RequestCallback getUdpResponseListener(AddMSCDeviceManager manager) {
        return manager.udpResponseListener;
    }

    public static DataDevice getDevice(AddMSCDeviceManager manager) {
        return manager.device;
    }

    public static AddMSCDeviceStep setStep(AddMSCDeviceManager manager, AddMSCDeviceStep step) {
        manager.step = step;
        return step;
    }

    public static void doProcessStep(AddMSCDeviceManager manager) {
        manager.processStep();
    }

    public static void doReportFailure(AddMSCDeviceManager manager, MSmartError error) {
        manager.reportFailure(error);
    }

    public static void doHandleFailure(AddMSCDeviceManager manager, MSmartError error) {
        manager.handleFailure(error);
    }

    public static String setCapabilities(AddMSCDeviceManager manager, String capabilities) {
        manager.capabilities = capabilities;
        return capabilities;
    }

    public static RequestCallback getCallback(AddMSCDeviceManager manager) {
        return manager.callback;
    }
}
