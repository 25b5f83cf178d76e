/*
 * Configures a device that joins the router after the app multicasts the router SSID and password.
 * The app finds the device by its broadcast reply, assigns it an ID if it still has the default
 * one, requests its information, opens a LAN channel to it and inserts it into the local database
 * under the current family. retryTask acts on whatever currentStep holds, and the callback objects
 * built with this report back through the static helpers at the end. The channel step is driven by
 * EventBus events and guarded by a 12-second alarm whose broadcast goes to
 * createChannelTimeoutReceiver. reset tears down the subscriptions, receiver, network helpers and
 * multicast and clears the stored run state.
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

import unnamed.ConfigureMSCUdpResponseCallback;
import unnamed.ConfigureMSCBroadcastCallback;
import unnamed.ConfigureMSCWriteIdCallback;
import unnamed.ConfigureMSCA0InfoCallback;
import unnamed.ConfigureMSCFailureCallback;
import unnamed.ConfigureMSCCreateChannelTimeoutReceiver;

/**
 * msc配置
 */
public class ConfigureMSCDeviceManager implements IAddMSCDeviceManager {
    /**
     * 当前的配置流程
     */
    private ConfigureMSCDeviceStep currentStep;
    /**
     * 设备wifi名称
     */
    private String deviceSSID;
    /**
     * 路由器名称ssid
     */
    private String routerSSID;
    /**
     * 路由器安全类型
     */
    private String routerSecurityType;
    /**
     * 路由器密码
     */
    private String routerPassword;
    /**
     * 配置回调函数
     */
    private RequestCallback<Bundle> callback;
    /**
     * 当前重试次数
     */
    private int retryTimes;
    /**
     * 设备基本信息
     */
    private DataDevice dataDevice;
    /**
     * 获取广播回包的回调函数
     */
    private RequestCallback<Bundle> baseInfoCallBack;
    /**
     * 任务是否被取消
     */
    private boolean isFinished;
    /**
     * true创建通道
     */
    private boolean isCreateLink;
    /**
     * Used both as the alarm Intent action and as the receiver's filter action; with request code
     * 0 it is what lets the cancel in the channel event handler match the scheduled alarm.
     */
    private final String CREATE_CHANNEL = "time_action_create_channel_msc";
    /**
     * 发现局域网电器 多播 用来发现设备
     */
    private MSCManager discoveryLanDevice;
    /**
     * Registered for CREATE_CHANNEL on each startConfigure; it receives the alarm that
     * createChannel schedules unless a matching CreateDeviceChannelEvent cancels that alarm first.
     */
    BroadcastReceiver createChannelTimeoutReceiver = new
            ConfigureMSCCreateChannelTimeoutReceiver(this);

    /**
     * The multicast helper and the UDP reply callback are created once and reused by every run of
     * this manager.
     */
    public ConfigureMSCDeviceManager() {
        this.discoveryLanDevice = new MSCManager();
        this.baseInfoCallBack = new ConfigureMSCUdpResponseCallback(this);
    }

    /**
     * An empty device SSID is rejected as well as a null one. The 4038 failure is reported before
     * EventBus or the receiver are registered, so a rejected call leaves nothing to tear down.
     */
    @Override
    public void startConfigure(String deviceSSID, String routerSSID, String routerPassword, String routerSecurityType, RequestCallback<Bundle> callback) {
        Util.notNull(callback, "startConfigure callBack");
        if (TextUtils.isEmpty(deviceSSID) || routerPassword == null || routerSSID == null) {
            LogUtils.e("ConfigureMSCDeviceManager", "start configure failed : " + Code.getCodeMessage
                    (4038));
            Util.callOnFailure(callback, 4038);
            return;
        }
        // EventBus rejects a second registration of the same subscriber, so registration is
        // skipped when a previous run left this manager registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CREATE_CHANNEL);
        // Registered on every start and unregistered either in reset or once a matching channel
        // event reports success.
        MSmartSDK.getInstance().getAppContext().registerReceiver(createChannelTimeoutReceiver,
                intentFilter);
        this.deviceSSID = deviceSSID;
        this.routerSSID = routerSSID;
        this.routerSecurityType = routerSecurityType;
        this.routerPassword = routerPassword;
        this.callback = callback;
        currentStep = ConfigureMSCDeviceStep.MSC_MULTI_BROADCAST;
        retryTask();
    }

    /**
     * 开始流程各个模块的控制方法
     */
    private void retryTask() {
        // Each case starts one asynchronous request or event and returns. The exceptions are
        // MSC_MULTI_BROADCAST, which recurses into GET_UDP_RESPONSE, and the skip branch of
        // WRITE_DEVICE_ID and INSERT_SQLITE, which complete synchronously.
        switch (currentStep) {
            case MSC_MULTI_BROADCAST:
                LogUtils.i("ConfigureMSCDeviceManager", "start send MSC multi-broadcast packets");
                discoveryLanDevice.startSendMulticast(routerSSID, routerPassword, "",
                        new ConfigureMSCBroadcastCallback(ConfigureMSCDeviceManager.this));
                // The step advances as soon as multicast starts, without waiting for
                // ConfigureMSCBroadcastCallback, so the reply listener is already registered while
                // the credentials are still being sent; retries from later steps never resend the
                // multicast.
                currentStep = ConfigureMSCDeviceStep.GET_UDP_RESPONSE;
                retryTask();
                break;
            case GET_UDP_RESPONSE:
                LogUtils.i("ConfigureMSCDeviceManager", "start get udp response");
                // 按设备SSID过滤广播回包
                BroadcastFilter broadcastFilter = new BroadcastFilter();
                broadcastFilter.addRules("SSID", deviceSSID);
                // Replies are filtered on the device SSID; with Integer.MAX_VALUE as the count
                // argument, the listener is unregistered in any case by reset.
                BroadcastManager.getInstance().registerListener(baseInfoCallBack, 2000,
                        Integer.MAX_VALUE, broadcastFilter);
                break;
            case WRITE_DEVICE_ID:
                LogUtils.i("ConfigureMSCDeviceManager", "start write deviceID:" + dataDevice.toString());
                // Only a device still reporting the ID from Util.getDeviceId(null, null) gets an
                // ID built from its SSID and SN; otherwise the flow goes straight to
                // GET_AO_INFORMATION without any progress report.
                if (dataDevice.getHexDeviceId().equals(Util.getDeviceId(null, null))) {
                    // 创建写设备ID请求
                    DataBodyNetAssignDevIDRequest assignIdRequest = new DataBodyNetAssignDevIDRequest();
                    assignIdRequest.mDeviceID = Util.getDeviceId(dataDevice.getSSID(), dataDevice.getSN());
                    assignIdRequest.mDeviceSN = dataDevice.getSN();
                    DataMessageAppliances assignIdMessage = new DataMessageAppliances(dataDevice.getType(),
                            Util.getDeviceId(null, null), (byte) 0, (short) 0, (short) 67);
                    assignIdMessage.mDataBody = assignIdRequest;
                    TcpManager
                            .getInstance()
                            .send(dataDevice.getIP(), dataDevice.getPort(), 5000, assignIdMessage,
                                    new ConfigureMSCWriteIdCallback(this));
                } else {
                    LogUtils.d("ConfigureMSCDeviceManager", "no need to write deviceId : " +
                            dataDevice
                                    .getHexDeviceId());
                    currentStep = ConfigureMSCDeviceStep.GET_AO_INFORMATION;
                    retryTask();
                }
                break;
            // 流程:获取AO信息
            case GET_AO_INFORMATION:
                LogUtils.i("ConfigureMSCDeviceManager", "start get a0 information");
                // With no stored device nothing is sent and no callback is pending, so the flow
                // stays at this step until reset.
                if (dataDevice != null) {
                    DataMessageAppliances informationMessage = new DataMessageAppliances(dataDevice.getType(),
                            dataDevice.getHexDeviceId(), dataDevice.getProtocolVersion(), dataDevice.getSubType
                            (), (short) 32);
                    informationMessage.mDataBody = new DataBodyDevGetInformationRequest();
                    TcpManager
                            .getInstance()
                            .send(dataDevice.getIP(), dataDevice.getPort(),
                                    5000,
                                    informationMessage,
                                    new ConfigureMSCA0InfoCallback(this));
                }
                break;
            // 创建通道
            case CHANNEL_IS_CREATE:
                createChannel();
                break;
            case INSERT_SQLITE:
                LogUtils.i("ConfigureMSCDeviceManager", "insert device to sql");
                // The family is read from shared preferences at insert time and falls back to
                // DataFamily.INVALID_FAMILY_ID when none is stored; the result is cast to Long.
                Long familyId = (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance()
                        .getAppContext(), Const.SP_KEY_CURRENT_FAMILY_ID, DataFamily
                        .INVALID_FAMILY_ID);
                DataDevice device = dataDevice;
                LogUtils.i("ConfigureMSCDeviceManager", "insert device : " + device.toString() + "  familyId" + familyId);
                DBManager.getInstance().getDeviceDB().insertDevice(familyId, device
                        .getDeviceEntity(), device.isActivated());
                retryTimes = 0;
                if (callback != null) {
                    // The Bundle is built before reset because reset sets dataDevice to null;
                    // success carries only the device, with no step counters.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("device", dataDevice);
                    callback.onComplete(bundle);
                }
                reset(null);
                break;
            case REMOVE_DEVICE_CHANNEL:
                // 断开本地设备通道
                EventBus.getDefault().post(new RemoveDeviceChannelEvent(dataDevice));
                // Nothing else happens here; the flow resumes when RemoveDeviceChannelSuccessEvent
                // arrives and calls createChannel again.
                break;
        }
    }

    /**
     * 创建通道
     */
    private void createChannel() {
        LogUtils.i("ConfigureMSCDeviceManager", "create transport channel");
        // Set before the event is posted so that the CreateDeviceChannelEvent handler acts only
        // while this manager is waiting for a channel.
        isCreateLink = true;
        EventBus.getDefault().post(new MakeLanDeviceOnlineEvent(dataDevice));
        String time = CREATE_CHANNEL;
        LogUtils.d("ConfigureMSCDeviceManager", "start alarm time : " + time);
        AlarmManager alarmManager = (AlarmManager) MSmartSDK.getInstance().getAppContext()
                .getSystemService(Context
                        .ALARM_SERVICE);
        Intent intent = new Intent(time);
        // The alarm fires 12000 ms of wall-clock time later (RTC_WAKEUP) and broadcasts
        // CREATE_CHANNEL; FLAG_CANCEL_CURRENT replaces any PendingIntent left by an earlier
        // attempt, so one timeout is pending at a time.
        PendingIntent pi = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance()
                .getTimeInMillis() + 12000, pi);
    }

    /**
     * 创建设备通道的回调消息 成功了再做下一步
     */
    public void onEventMainThread(CreateDeviceChannelEvent event) {
        // Channel events that arrive while no channel was requested by this manager are ignored.
        if (!isCreateLink) {
            return;
        }
        LogUtils.d("ConfigureMSCDeviceManager", "receive CreateDeviceChannelEvent : " + event.toString());
        boolean isCreateChannelSuccess = event.isSuccess();
        DataDevice device = event.getDataDevice();
        // The SN comparison is case-insensitive; events for other devices return here and leave
        // the alarm running.
        if (dataDevice.getSN().equalsIgnoreCase(device.getSN())) {
            String time = CREATE_CHANNEL;
            LogUtils.d("ConfigureMSCDeviceManager", "cancel alarm time : " + time);
            AlarmManager alarmManager = (AlarmManager) MSmartSDK.getInstance().getAppContext()
                    .getSystemService(Context
                            .ALARM_SERVICE);
            Intent intent = new Intent(time);
            // A new PendingIntent with the same action and request code 0 matches the scheduled
            // one, which is what AlarmManager.cancel needs.
            alarmManager.cancel(PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT));
            try {
                // The receiver is unregistered only on success, so after a failure it stays
                // registered for the next createChannel attempt; an IllegalArgumentException from
                // unregistering a receiver that is not registered is caught.
                if (createChannelTimeoutReceiver != null && isCreateChannelSuccess) {
                    MSmartSDK.getInstance().getAppContext().unregisterReceiver
                            (createChannelTimeoutReceiver);
                }
            } catch (IllegalArgumentException e) {
                LogUtils.d("ConfigureMSCDeviceManager", "unregisterReceiver success!");
            }
            if (isCreateChannelSuccess) {
                // 执行下一步
                dataDevice = device;
                currentStep = ConfigureMSCDeviceStep.INSERT_SQLITE;
                retryTask();
            } else {
                // 删除
                currentStep = ConfigureMSCDeviceStep.REMOVE_DEVICE_CHANNEL;
                onStepError(new MSmartError(4081));
            }
            // Cleared after the step change, so further events for this device are ignored until
            // createChannel sets the flag again.
            isCreateLink = false;
        }
    }

    /**
     * 删除设备通道成功
     */
    public void onEventMainThread(RemoveDeviceChannelSuccessEvent event) {
        // No isCreateLink or device check is made, so any such event posted while this manager is
        // registered starts a new channel attempt and a new alarm.
        LogUtils.d("ConfigureMSCDeviceManager", "receive RemoveDeviceChannelSuccessEvent : " + event.toString());
        // 执行下一步
        createChannel();
    }

    /**
     * 流程出错回调
     */
    private void onStepError(MSmartError error) {
        // isFinished is true only while reset runs, so errors raised during teardown are dropped.
        // retryTimes is shared by all steps and zeroed only in INSERT_SQLITE and reset, so a run
        // gets three retries in total: errors one to three repeat the current step (retryTimes 1
        // to 3), and the fourth fails the run.
        if (isFinished) {
            LogUtils.w("ConfigureMSCDeviceManager", "task is cancelled,no need to retry");
        } else {
            if (retryTimes >= 3) {
                onFailure(error);
            } else {
                retryTimes++;
                LogUtils.i("ConfigureMSCDeviceManager", "retry :" + currentStep + "  times:" + retryTimes);
                retryTask();
            }
        }
    }

    /**
     * 失败回调
     */
    private void onFailure(MSmartError error) {
        LogUtils.e("ConfigureMSCDeviceManager", "call on failure : " + error.toString() + "   start reconnect " +
                "router " +
                "ap :" +

                " " + routerSSID);
        // reset passes this callback to Util.callOnSuccess after teardown, so the caller hears of
        // the failure only once every listener, receiver and helper has been reset.
        reset(new ConfigureMSCFailureCallback(this, error));
    }

    /**
     * EventBus is unregistered first, so no channel event can re-enter the flow during teardown.
     * The receiver, the TCP and Wi-Fi connectivity managers, the UDP listener and the multicast
     * are then stopped, and the router credentials, device and counters are cleared; deviceSSID,
     * currentStep and callback are kept.
     */
    @Override
    public void reset(RequestCallback<Void> callback) {
        LogUtils.d("ConfigureMSCDeviceManager", "start reset");
        EventBus.getDefault().unregister(this);
        try {
            if (createChannelTimeoutReceiver != null) {
                MSmartSDK.getInstance().getAppContext().unregisterReceiver(createChannelTimeoutReceiver);
            }
        } catch (IllegalArgumentException e) {
            LogUtils.d("ConfigureMSCDeviceManager", "unregisterReceiver success!");
        }
        isFinished = true;
        // 重置tcpManager
        TcpManager.getInstance().reset(null);
        WifiConnectivityManager.getInstance().reset(null);
        // 取消UDP广播回包回调函数
        BroadcastManager.getInstance().unregisterListener(baseInfoCallBack);
        // 停止发现局域网设备组播
        discoveryLanDevice.stopSendMulticast();
        LogUtils.d("ConfigureMSCDeviceManager", "reset success");
        // 清空相关信息
        routerPassword = null;
        routerSecurityType = null;
        routerSSID = null;
        retryTimes = 0;
        dataDevice = null;
        isCreateLink = false;
        // Cleared before the caller's callback runs, so onStepError treats only errors arriving
        // during teardown as cancelled.
        isFinished = false;
        LogUtils.d("ConfigureMSCDeviceManager", "clean info");
        Util.callOnSuccess(callback, null);
    }

    // 以下静态方法供各流程回调类访问内部状态

    public static DataDevice setDataDevice(ConfigureMSCDeviceManager manager, DataDevice dataDevice) {
        manager.dataDevice = dataDevice;
        return dataDevice;
    }

    public static RequestCallback getBaseInfoCallBack(ConfigureMSCDeviceManager manager) {
        return manager.baseInfoCallBack;
    }

    public static DataDevice getDataDevice(ConfigureMSCDeviceManager manager) {
        return manager.dataDevice;
    }

    public static ConfigureMSCDeviceStep setCurrentStep(ConfigureMSCDeviceManager manager, ConfigureMSCDeviceStep currentStep) {
        manager.currentStep = currentStep;
        return currentStep;
    }

    /**
     * Acts on whatever currentStep now holds without counting a retry.
     */
    public static void continueTask(ConfigureMSCDeviceManager manager) {
        manager.retryTask();
    }

    public static void fail(ConfigureMSCDeviceManager manager, MSmartError error) {
        manager.onFailure(error);
    }

    /**
     * Goes through onStepError, so it shares the run-wide retry count and the teardown check.
     */
    public static void retry(ConfigureMSCDeviceManager manager, MSmartError error) {
        manager.onStepError(error);
    }

    public static RequestCallback getCallback(ConfigureMSCDeviceManager manager) {
        return manager.callback;
    }
}
