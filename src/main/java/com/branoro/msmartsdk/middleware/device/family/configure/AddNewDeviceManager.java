/*
 * Adds a new appliance by walking the enum held in step: enable Wi-Fi, join the router, join the
 * appliance's access point, discover it by broadcast, assign a device ID if needed, query its
 * information, send the router credentials, switch its mode, rejoin the router, rediscover it,
 * bring up a transport channel and store it in the database. runCurrentStep sends the request for
 * the current step; results come back through callback objects built with this manager, which use
 * the public static accessors at the end to read state, move step and rerun. Progress reaches the
 * caller through notifyStepResult. Completion and final failure both end in reset, which
 * unregisters listeners and reconnects the phone to the router.
 */
package com.branoro.msmartsdk.middleware.device.family.configure;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetAssignDevIDRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeRequest;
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
import com.branoro.msmartsdk.common.utils.WifiSecurityType;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.IAddNewDevice;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.Calendar;

import unnamed.BaseInformationCallback;
import unnamed.RouterApConnectedCallback;
import unnamed.AddNewFailureCallback;
import unnamed.ReconnectCallback;
import unnamed.CreateChannelTimeoutReceiver;
import unnamed.FindDeviceInRouterCallback2;
import unnamed.EnableWifiCallback;
import unnamed.MideaApCapabilitiesCallback;
import unnamed.MideaApConnectedCallback;
import unnamed.WriteDeviceIdCallback2;
import unnamed.GetAoInformationCallback;
import unnamed.WriteWifiConfigureCallback;
import unnamed.SwitchApToStaCallback;

/**
 * 添加新设备的实现类,此类为管理类，仅负责任务调度,具体操作通过网络请求管理类
 * <p/>主要步骤:
 * <ol>
 * <li>创建/连接AP</li>
 * <li>获取设备基本信息</li>
 * <li>写入设备ID</li>
 * <li>获取A0信息</li>
 * <li>写入路由器的SSID和密码</li>
 * <li>设备切换到sta模式</li>
 * </ol>
 */
public class AddNewDeviceManager implements IAddNewDevice {
    /**
     * 创建通道超时广播action
     */
    private final String createChannelAction = "time_action_create_channel_new";
    /**
     * 路由器SSID
     */
    private String routerSsid;
    /**
     * 路由器加密类型的standard和mode
     */
    private String routerCapabilities;
    /**
     * 路由器密码
     */
    private String routerPassword;
    /**
     * APSSID
     */
    private String apSsid;
    /**
     * 路由器MAC地址
     */
    private String routerBssid = "";
    /**
     * 回调
     */
    private RequestCallback<Bundle> callback;

    /**
     * 当前步骤
     */
    private AddNewDeviceStep step;
    /**
     * 步骤总数
     */
    private int stepCount = AddNewDeviceStep.values().length;

    /**
     * 当前步骤重试的次数,当此数值达到3,直接返回错误信息
     */
    private int retryCount;

    /**
     * 获取到设备的基本信息
     */
    private DataDevice device;

    /**
     * 添加的进行的标志位,表示是否继续进行
     */
    private boolean cancelled;

    /**
     * 当前配置是否已完成
     */
    private boolean finished;

    /**
     * 是否正在创建云通道
     */
    private boolean channelCreating;


    /**
     * 配置操作请求回调,广播获取设备回调
     */
    private RequestCallback<Bundle> baseInfoCallback = new BaseInformationCallback(this);

    /**
     * 配置操作请求回调
     */
    private RequestCallback<Bundle> routerFindCallback = new FindDeviceInRouterCallback2(this);


    /**
     * 接收创建通道超时的广播
     */
    BroadcastReceiver channelTimeoutReceiver = new CreateChannelTimeoutReceiver(this);


    @Override
    public void startConfigure(String apSsid, String routerSsid, String routerPassword,
                               String routerCapabilities, String routerBssid, RequestCallback<Bundle> requestCallback) {
        // The callback is checked first because every later outcome, including the input failure
        // below, is reported through it.
        Util.notNull(requestCallback, "startConfigure callBack");
        // Only null is rejected, so empty strings pass; routerCapabilities and routerBssid are not
        // checked. This return happens before any EventBus or receiver registration, so nothing
        // has to be undone.
        if (routerPassword == null || apSsid == null
                || routerSsid == null) {
            String error = Code.getCodeMessage(4038);
            LogUtils.e("ConfigureManager", "start configure failed : " + error);
            Util.callOnFailure(requestCallback, 4038);
            return;
        }
        // The guard is needed because greenrobot EventBus rejects a second registration of the
        // same subscriber, which happens if startConfigure runs again without a reset in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The receiver listens for the action that createTransportChannel schedules through
        // AlarmManager; it is unregistered on a successful channel or in reset.
        IntentFilter filter = new IntentFilter();
        filter.addAction(createChannelAction);
        MSmartSDK.getInstance().getAppContext().registerReceiver(channelTimeoutReceiver, filter);
        this.apSsid = apSsid;

        this.routerSsid = routerSsid;

        this.routerPassword = routerPassword;

        this.routerCapabilities = routerCapabilities;

        this.routerBssid = routerBssid;

        this.callback = requestCallback;

        // Each run starts at the first step, whatever step was left from an earlier run.
        step = AddNewDeviceStep.ENABLE_WIFI;

        finished = false;

        channelCreating = false;

        // Only the first request is sent here; every later step is started from a result callback
        // or an event handler.
        runCurrentStep();
    }


    /**
     * Most cases only send a request and return, so step stays unchanged until a callback moves
     * it. The skip branch of WRITE_DEVICE_ID and the INSERT_SQLITE case finish without waiting.
     */
    @SuppressWarnings("unchecked")
    private void runCurrentStep() {
        switch (step) {
            case ENABLE_WIFI:
                LogUtils.i("ConfigureManager", "start connect enable wifi");
                EnableWifiCallback enableWifiCallback = new EnableWifiCallback(this);
                WifiConnectivityManager.getInstance().setWifiEnabled(true, enableWifiCallback);
                break;
            case FIND_ROUTER_AP:
                LogUtils.i("ConfigureManager", "start find router ap");
                // The boolean passed here is false, as in the reconnect in reset, while the two
                // other connect calls pass true.
                WifiConnectivityManager.getInstance().connect(routerSsid, routerPassword,routerCapabilities, false, new MideaApCapabilitiesCallback(this));
                break;
            case CONNECT_MIDEA_AP:
                if (apSsid != null) {
                    LogUtils.i("ConfigureManager", "start connect midea ap:" + apSsid);
                }
                // The appliance access point is joined with a fixed password literal and an empty
                // capabilities string rather than the router values.
                WifiConnectivityManager.getInstance().connect(apSsid, "12345678","", true, new MideaApConnectedCallback(this));
                break;
            case GET_BASE_INFORMATION:
                LogUtils.i("ConfigureManager", "start get base information");
                BroadcastFilter filter = new BroadcastFilter();
                // Only broadcast replies whose SSID rule matches apSsid are accepted, so just the
                // appliance whose access point was joined is picked up.
                filter.addRules("SSID", apSsid);
                BroadcastManager.getInstance().registerListener(baseInfoCallback, 2000, 5, filter);//baseInfoCallback广播回调函数
                break;
            case WRITE_DEVICE_ID:
                // device must already have been filled in through setDevice by the
                // base-information callback, or this line throws a NullPointerException.
                LogUtils.i("ConfigureManager", "start write deviceID:" + device
                        .toString());
                // Util.getDeviceId(null, null) is the ID built from no SSID and no SN; a device
                // still reporting it gets a new ID built from its own SSID and SN, sent to its IP
                // and port with 5000 as the timeout argument.
                if (device.getHexDeviceId().equals(Util.getDeviceId(null, null))) {
                    DataBodyNetAssignDevIDRequest assignRequest = new DataBodyNetAssignDevIDRequest();
                    assignRequest.mDeviceID = Util.getDeviceId(device.getSSID(), device.getSN());
                    assignRequest.mDeviceSN = device.getSN();
                    // The header still carries the null-derived ID because the device has not
                    // taken the new one yet.
                    DataMessageAppliances assignMessage = new DataMessageAppliances(device.getType(), Util.getDeviceId(null, null), (byte) 0, (short) 0, (short) 0x43);
                    assignMessage.mDataBody = assignRequest;
                    TcpManager.getInstance().send(device.getIP(), device.getPort(), 5000, assignMessage,
                            new WriteDeviceIdCallback2(this));
                } else {
                    LogUtils.d
                            ("ConfigureManager", "no need to write deviceId : " +
                                    device.getHexDeviceId());
                    // notifyStepResult runs while step is still WRITE_DEVICE_ID, so the skipped
                    // step is reported as done before moving on.
                    notifyStepResult();
                    step = AddNewDeviceStep.GET_AO_INFORMATION;
                    runCurrentStep();
                }
                break;
            case GET_AO_INFORMATION:
                LogUtils.i("ConfigureManager", "start get a0 information");
                // From here on messages are addressed with the device's own hex ID, protocol
                // version and subtype.
                DataMessageAppliances infoMessage = new DataMessageAppliances(device.getType(), device.getHexDeviceId(), device
                        .getProtocolVersion(), device.getSubType(), (short) 0x20);
                infoMessage.mDataBody = new DataBodyDevGetInformationRequest();
                TcpManager.getInstance().send(device.getIP(), device.getPort(), 5000,
                        infoMessage,
                        new GetAoInformationCallback(this));
                break;
            case WRITE_WIFI_CONFIGURE:
                LogUtils.i("ConfigureManager", "start write wifi configure");
                DataMessageAppliances appliances = new DataMessageAppliances(device.getType(),
                        device.getHexDeviceId(),
                        device.getProtocolVersion(), device.getSubType(), (short) 0x68);
                DataBodyNetConfigWifiRequest wifiRequest = new DataBodyNetConfigWifiRequest();
                WifiSecurityType securityType = WifiSecurityType.getScanResultSecurity
                        (routerCapabilities);
                // The ordinal of the WifiSecurityType found from routerCapabilities is sent, so
                // reordering that enum changes the value on the wire.
                wifiRequest.encryptMode = (byte) securityType.ordinal();
                // Lengths are byte counts in the default charset, not character counts: "café" is
                // 4 characters but 5 UTF-8 bytes. The byte cast wraps lengths above 127, so 200
                // bytes is sent as -56.
                wifiRequest.ssidLenght = (byte) routerSsid.getBytes().length;
                wifiRequest.ssidContent = routerSsid;
                wifiRequest.passwordLenght = (byte) routerPassword.getBytes().length;
                wifiRequest.passwordContent = routerPassword;
                appliances.mDataBody = wifiRequest;
                TcpManager.getInstance().send(device.getIP(), device.getPort(), 5000,
                        appliances, new WriteWifiConfigureCallback(this));
                break;
            case SWIFT_AP_TO_STA:
                LogUtils.i("ConfigureManager", "start swift ap to sta");
                DataMessageAppliances switchMessage = new DataMessageAppliances(device.getType(),
                        device.getHexDeviceId(), device.getProtocolVersion(), device
                        .getSubType(), (short) 0x81);
                DataBodyNetSwitchWifiModeRequest switchRequest = new DataBodyNetSwitchWifiModeRequest();
                switchRequest.mode = 2;
                switchMessage.mDataBody = switchRequest;
                TcpManager.getInstance().send(device.getIP(), device.getPort(), 5000,
                        switchMessage,
                        new SwitchApToStaCallback(this));
                break;
            case CONNECT_ROUTER_AP:
                LogUtils.i("ConfigureManager", "start connect router ap");
                // The phone rejoins the router after the mode switch, here with the boolean set to
                // true, so that FIND_DEVICE_IN_ROUTER can find the device on the router's network.
                WifiConnectivityManager.getInstance().connect(routerSsid, routerPassword,routerCapabilities, true, new RouterApConnectedCallback(this));
                break;
            case FIND_DEVICE_IN_ROUTER:
                LogUtils.i("ConfigureManager", "start find device in router");
                BroadcastFilter routerFilter = new BroadcastFilter();
                routerFilter.addRules("SSID", apSsid);
                // Still filtered by apSsid, with 10 passed where the earlier discovery passes 5.
                BroadcastManager.getInstance().registerListener(routerFindCallback, 2000, 10,//routerFindCallback这个是回调函数
                        routerFilter);
                break;
            case CHANNEL_IS_CREATE:
                // This step does not finish here; it waits for a matching CreateDeviceChannelEvent
                // or for the timeout alarm.
                createTransportChannel();
                break;
            case INSERT_SQLITE:
                LogUtils.i("ConfigureManager", "insert device to sql");
                // The cast needs the stored value to be a Long. When no family has been saved,
                // DataFamily.INVALID_FAMILY_ID is used and the device is inserted under it.
                Long familyId = (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance()
                        .getAppContext(), Const.SP_KEY_CURRENT_FAMILY_ID, DataFamily
                        .INVALID_FAMILY_ID);
                DataDevice dataDevice = device;
                LogUtils.i("ConfigureManager", "insert device : " + dataDevice.toString() + "  " +
                        "familyId" + familyId);
                DBManager.getInstance().getDeviceDB().insertDevice(familyId, dataDevice
                        .getDeviceEntity(), dataDevice.isActivated());

                // finished is set before notifying, so the final bundle carries the device and
                // notifyStepResult then calls reset(null).
                finished = true;
                notifyStepResult();
                break;
            case REMOVE_DEVICE_CHANNEL:
                // Channel removal is only requested here; the RemoveDeviceChannelSuccessEvent
                // handler then calls createTransportChannel directly rather than going back
                // through CHANNEL_IS_CREATE.
                EventBus.getDefault().post(new RemoveDeviceChannelEvent(device));
                break;
        }
    }

    /**
     * 创建传输通道
     */
    private void createTransportChannel() {
        LogUtils.i("ConfigureManager", "create transport channel");
        // This flag gates the CreateDeviceChannelEvent handler, so channel events that arrive
        // while no channel is being created are ignored.
        channelCreating = true;

        // The outcome is expected back as a CreateDeviceChannelEvent for the same SN.
        EventBus.getDefault().post(new MakeLanDeviceOnlineEvent(device));/*将设备变为在线上设备*/


        LogUtils.d("ConfigureManager",
                "start alarm time : " + createChannelAction);
        AlarmManager alarmManager = (AlarmManager) MSmartSDK.getInstance().getAppContext()
                .getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(createChannelAction);
        PendingIntent pi = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, i,
                PendingIntent.FLAG_CANCEL_CURRENT);
        /**
         * Sets an alarm, to millisSeconds
         **/
        alarmManager.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + (12 * 1000), pi);
    }

    /**
     * 在已连接上传输通道时,执行后续步骤
     *
     * @see CreateDeviceChannelEvent
     */
    public void onEventMainThread(CreateDeviceChannelEvent createDeviceChannelEvent) {
        if (!channelCreating) {
            return;
        }
        LogUtils.d("ConfigureManager", "receive CreateDeviceChannelEvent : " + createDeviceChannelEvent
                .toString
                        ());

        boolean success = createDeviceChannelEvent.isSuccess();
        DataDevice data = createDeviceChannelEvent.getDataDevice();

        // Events are matched to this device by SN, ignoring case; an event for another device
        // leaves the alarm running and the flag set.
        if (device.getSN().equalsIgnoreCase(data.getSN())) {
            LogUtils.d("ConfigureManager",
                    "cancel alarm time : " + createChannelAction);
            AlarmManager alarmManager = (AlarmManager) MSmartSDK.getInstance().getAppContext()
                    .getSystemService(Context.ALARM_SERVICE);
            Intent i = new Intent(createChannelAction);

            // AlarmManager.cancel matches an Intent with the same action, so rebuilding it here
            // stops the pending timeout.
            PendingIntent pi = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, i,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            alarmManager.cancel(pi);

            try {
                // The receiver is released only on success; after a failure it stays registered so
                // the retried channel can still time out. The catch absorbs the
                // IllegalArgumentException raised when it was already unregistered.
                if (success && channelTimeoutReceiver != null) {
                    MSmartSDK.getInstance().getAppContext().unregisterReceiver(channelTimeoutReceiver);
                }
            } catch (IllegalArgumentException e) {
                LogUtils.d("ConfigureManager", "unregisterReceiver success!");
            }

            if (success) {
                // This runs while step is still CHANNEL_IS_CREATE so that step is reported, and
                // only then is device replaced by the event's copy, which is what gets stored and
                // returned.
                notifyStepResult();
                device = data;
                step = AddNewDeviceStep.INSERT_SQLITE;
                runCurrentStep();
            } else {
                // retryStep runs REMOVE_DEVICE_CHANNEL unless three retries are used up, in which
                // case handleFailure reports error 4078.
                step = AddNewDeviceStep.REMOVE_DEVICE_CHANNEL;
                retryStep(new MSmartError(4078));
            }
            // Cleared after handling; once the removal succeeds, createTransportChannel sets it
            // again.
            channelCreating = false;
        }
    }

    /**
     * 移除设备通道成功后,重新创建设备通道
     */
    public void onEventMainThread(RemoveDeviceChannelSuccessEvent removeDeviceChannelSuccessEvent) {
        // There is no channelCreating check here, so any removal success received while registered
        // starts channel creation again.
        LogUtils.d("ConfigureManager", "receive RemoveDeviceChannelSuccessEvent : " + removeDeviceChannelSuccessEvent
                .toString
                        ());
        createTransportChannel();
    }
    /**
     * 通知请求者当前请求结果
     */
    private void notifyStepResult() {
        // Resetting the counter gives every completed step its own three retries.
        retryCount = 0;
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("totalStep", stepCount);
            // currentStep is the 1-based ordinal, so the first enum constant reports 1; totalStep
            // counts every enum value, REMOVE_DEVICE_CHANNEL included.
            bundle.putInt("currentStep", step.ordinal() + 1);
            bundle.putString("currentStepDescription", step.toString());
            bundle.putBoolean("isFinished", finished);
            if (finished) {
                bundle.putSerializable("device", device);
            }
            callback.onComplete(bundle);
        }
        if (finished) {
            // Success also tears everything down: listeners are removed and the phone reconnects
            // to the router.
            reset(null);
        }
    }

    /**
     * 统一处理错误
     */
    private void handleFailure(MSmartError error) {
        // name is used only for the log line.
        String name = null;
        if (routerSsid != null) {
            name = routerSsid;
            LogUtils.e("ConfigureManager",
                    "call on failure : " + error.toString() + "   start reconnect router ap : " +
                            name);
        }

        // The failure is not reported here; AddNewFailureCallback is handed the error and given to
        // reset, which calls it after the router reconnect, or at once when routerSsid is null.
        reset(new AddNewFailureCallback(this,error));
    }

    /**
     * 需要重试,如果已达到最大重试次数,则调用onFailure
     */
    private void retryStep(MSmartError error) {
        // After a reset, or before any device was found, this returns without rerunning the step
        // and without reporting the error.
        if (cancelled || device == null) {
            LogUtils.w("ConfigureManager", "task is cancelled,no need to retry");
            return;
        }
        // retryCount rises 0 to 1 to 2 to 3 over three reruns of the same step, and the fourth
        // failure reaches handleFailure.
        if (retryCount >= 3) {
            handleFailure(error);
        } else {
            retryCount++;
            LogUtils.i("ConfigureManager", "retry :" + step + "  times:" + retryCount);
            runCurrentStep();
        }
    }

    /**
     * 清理配置信息
     */
    private void clearInfo() {
        // callback, step and routerBssid are left as they are; startConfigure overwrites them on
        // the next run.
        apSsid = null;
        routerSsid = null;
        routerPassword = null;
        routerCapabilities = null;
        retryCount = 0;
        device = null;
        finished = false;
        // Only here does cancelled, which reset sets, go back to false, letting retryStep rerun
        // steps again.
        cancelled = false;
        channelCreating = false;
        LogUtils.d("ConfigureManager", "clean info");
    }

    /**
     * 重置扫描添加设备的所有信息,即调用reset后,再添加设备需要重头开始
     */
    @Override
    public void reset(RequestCallback<Void> callback) {
        LogUtils.d("ConfigureManager", "start reset");
        // Unregistration is done without checking isRegistered, unlike the registration in
        // startConfigure.
        EventBus.getDefault().unregister(this);
        try {
            if (channelTimeoutReceiver != null) {
                MSmartSDK.getInstance().getAppContext().unregisterReceiver(channelTimeoutReceiver);
            }
        } catch (IllegalArgumentException e) {
            LogUtils.d("ConfigureManager", "unregisterReceiver success!");
        }
        // Set before the managers are reset, so retryStep ignores any request failures that arrive
        // afterwards.
        cancelled = true;
        TcpManager.getInstance().reset(null);
        BroadcastManager.getInstance().unregisterListener(baseInfoCallback);
        BroadcastManager.getInstance().unregisterListener(routerFindCallback);
        WifiConnectivityManager.getInstance().reset(null);
        String name = null;

        // While routerSsid is still set, the phone reconnects to the router and ReconnectCallback
        // gets the caller's callback. Otherwise the info is cleared and success is reported at
        // once, so a second reset after clearInfo goes straight to this branch.
        if (routerSsid != null) {
            name = routerSsid;
            LogUtils.d("ConfigureManager",
                    "start reconnect : " + name);
            WifiConnectivityManager.getInstance().connect(routerSsid,routerPassword, routerCapabilities, false, new ReconnectCallback(this,callback));
        } else {
            LogUtils.d("ConfigureManager", "reset success");
            clearInfo();
            Util.callOnSuccess(callback, null);
        }
    }

    /**
     * 以下静态方法供外部回调类访问私有状态
     */
    public static DataDevice setDevice(AddNewDeviceManager manager, DataDevice device) {
        manager.device = device;
        return device;
    }

    /**
     * Returns the same instance that reset unregisters from BroadcastManager, so a listener
     * registered with it can be removed later.
     */
    public static RequestCallback getBaseInfoCallback(AddNewDeviceManager manager) {
        return manager.baseInfoCallback;
    }

    public static void notifyStepResult(AddNewDeviceManager manager) {
        manager.notifyStepResult();
    }

    /**
     * Only stores the step; runCurrentStep must be called afterwards to send its request.
     */
    public static AddNewDeviceStep setStep(AddNewDeviceManager manager, AddNewDeviceStep step) {
        manager.step = step;
        return step;
    }

    public static void runCurrentStep(AddNewDeviceManager manager) {
        manager.runCurrentStep();
    }

    public static void retryStep(AddNewDeviceManager manager, MSmartError error) {
        manager.retryStep(error);
    }

    public static DataDevice getDevice(AddNewDeviceManager manager) {
        return manager.device;
    }

    public static RequestCallback getRouterFindCallback(AddNewDeviceManager manager) {
        return manager.routerFindCallback;
    }

    public static void handleFailure(AddNewDeviceManager manager, MSmartError error) {
        manager.handleFailure(error);
    }

    /**
     * The new value is used by later connects, the reconnect in reset and the encryptMode sent in
     * WRITE_WIFI_CONFIGURE.
     */
    public static String setRouterCapabilities(AddNewDeviceManager manager, String routerCapabilities) {
        manager.routerCapabilities = routerCapabilities;
        return routerCapabilities;
    }

    public static RequestCallback getCallback(AddNewDeviceManager manager) {
        return manager.callback;
    }

    /**
     * Also clears cancelled, which lets retryStep rerun steps again.
     */
    public static void clearInfo(AddNewDeviceManager manager) {
        manager.clearInfo();
    }
}
