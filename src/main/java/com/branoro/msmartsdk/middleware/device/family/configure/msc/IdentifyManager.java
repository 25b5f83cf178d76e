/*
 * Identifies a device found on the local network by its SN. It assigns a device ID when needed,
 * runs an identification exchange, reads the device's information, has a transport channel created
 * for it, and stores it in the device database. runStep starts the request for the current
 * IdentifyStep. onReceive and the EventBus handlers report progress, pick the next step and call
 * runStep again, while handler and callback objects given this manager reach its state through the
 * static accessors. Channel creation and the identification timer use AlarmManager alarms
 * delivered to alarmReceiver, and reset tears down registrations, the channel and the run's
 * fields.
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
import com.branoro.msmartsdk.common.configure.InternalClient;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataBodyDevGetIdentificationRequest;
import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationRequest;
import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataBodyDevSendIdentification;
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
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;
import com.branoro.msmartsdk.common.net.socket.IReceiver;
import com.branoro.msmartsdk.common.net.socket.OnChannelTcpListener;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.DevBodyManager;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SecurityUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.Calendar;

import unnamed.IdentifyFindDeviceCallback;
import unnamed.IdentifyMSCIdentificationHandle;
import unnamed.IdentifyStartTimerHandle;
import unnamed.IdentifyWriteDeviceIdHandle;
import unnamed.IdentifyGetAoInformationHandle;
import unnamed.IdentifyCallOnFailureCallback;
import unnamed.IdentifyTimeoutReceiver;

/**
 * desp: 设备识别
 */
public class IdentifyManager implements IReceiver,
        OnChannelTcpListener,IIdentifyManager {

    private static String logTag = "IdentifyManager";

    private DataDevice device;

    /**
     * Set only when a reply of message type 138 arrives. reset does not clear it, and outside code
     * reads it through isIdentified.
     */
    private boolean identified = false;

    // UI传入的一些参数
    private String sn;

    private RequestCallback<Bundle> callback;

    /**
     * Each startIdentify creates a fresh client, and every LAN request of the run is executed
     * through it.
     */
    private InternalClient client;

    /**
     * Assigned only through setChannel. WRITE_DEVICE_ID, MSC_IDENTIFICATION and GET_AO_INFORMATION
     * build their requests on it, so it must be set before any of them runs.
     */
    private DeviceChannel channel;

    private SecurityUtils security;

    private Context context;

    private IdentifyStep step;

    private int retryCount;

    /**
     * Becomes true only in INSERT_SQLITE. It makes notifyProgress add the device to the Bundle and
     * then call reset.
     */
    private boolean finished;

    /**
     * The number of IdentifyStep constants, reported as "totalStep". Because currentStep is the
     * ordinal plus one, the last constant reports a currentStep equal to totalStep.
     */
    private int totalSteps = IdentifyStep.values().length;

    private RequestCallback<Bundle> findCallback;

    /**
     * True between createChannel and the matching CreateDeviceChannelEvent, so channel results
     * that arrive at any other time are ignored.
     */
    private boolean waitingChannel;

    /**
     * Zero selects the plain identification message. Any other value selects the timed request and
     * also gives the length of the identification alarm, in minutes.
     */
    private int timeoutMinutes;

    public IdentifyManager() {
        context = MSmartSDK.getInstance().getAppContext();
        // The app context comes from MSmartSDK, so the SDK must be initialised before this manager
        // is constructed; otherwise construction fails.
        if (context == null) {
            throw new NullPointerException("MSmartSDK is not initialized !");
        }
        security = new SecurityUtils();
        findCallback = new IdentifyFindDeviceCallback(this);
    }

    /**
     * 开始设备识别
     */
    @Override
    public void startIdentify(String sn , int timeoutMinutes, RequestCallback<Bundle> callback){

        // An empty SN fails at once with code 4038 and returns before any EventBus or receiver
        // registration happens.
        Util.notNull(callback,"startIdentifyBySDK callBack");

        if (TextUtils.isEmpty(sn)) {
            LogUtils.e(logTag,"start identify by sdk failed : " + Code.getCodeMessage(4038));
            Util.callOnFailure(callback,4038);
            return;
        }

        // The check is needed because EventBus throws when the same subscriber registers twice;
        // reset unregisters it again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //注册alarm timer 用于创建transport通道
        IntentFilter filter = new IntentFilter();
        filter.addAction("time_action_create_channel_identify");
        //注册alarm timer 用于识别timer结束
        filter.addAction("time_action_device_identification");
        // One receiver serves both alarms. It is removed in reset and again when a successful
        // channel result arrives.
        MSmartSDK.getInstance().getAppContext().registerReceiver(alarmReceiver, filter);

        client = new InternalClient(false);

        this.sn = sn;
        this.callback = callback;
        this.timeoutMinutes = timeoutMinutes;
        waitingChannel = false;

        step = IdentifyStep.FIND_DEVICE_IN_ROUTER;

        waitingChannel = false;

        runStep();
    }

    /**
     * 运行当前步骤
     */
    private void runStep() {

        switch (step) {
            case FIND_DEVICE_IN_ROUTER: {
                // 查找局域网内设备，在BroadcastManager监听并获取结果
                LogUtils.i(logTag,"start find device");
                BroadcastFilter filter = new BroadcastFilter();
                filter.addRules("SN", sn);
                // Only broadcast replies whose SN matches the requested one reach findCallback.
                BroadcastManager.getInstance().registerListener(findCallback, 2000, 5, filter);
                break;
            }

            case WRITE_DEVICE_ID: {
                //写入设备ID
                LogUtils.i(logTag, "start write deviceID:" + device.toString());

                //设备ID为默认值时需要下发0x0043指令
                if(device.getHexDeviceId().equals(Util.getDeviceId(null,null))){

                    DataBodyNetAssignDevIDRequest dataBody = new DataBodyNetAssignDevIDRequest();
                    dataBody.mDeviceID = Util.getDeviceId(device.getSSID(), device.getSN());
                    dataBody.mDeviceSN = device.getSN();

                    // The request is encrypted under the new ID in decimal form, not the default
                    // one. The number 3 is passed to both getLanEncrypt and getLanRequest, and
                    // each later step pairs its own number the same way (1, 2 or 4).
                    byte[] request = security.getLanEncrypt(Util.hexToDecString(dataBody.mDeviceID), (short) 67, (short) 3, dataBody.toBytes());
                    client.execute(context, channel.getLanRequest(new IdentifyWriteDeviceIdHandle(this), 5 * 1000, 3, request));

                }
                else{
                    LogUtils.d(logTag, "no need to write deviceId : " + device.getHexDeviceId());
                    // notifyProgress is called before step changes, here and at every other
                    // advance, so the reported currentStep names the step just finished, for
                    // example WRITE_DEVICE_ID when the write is skipped.
                    notifyProgress();
                    step = IdentifyStep.MSC_IDENTIFICATION;
                    runStep();
                    return;
                }
                break;
            }
            case MSC_IDENTIFICATION: {

                if(this.timeoutMinutes == 0) {
                    LogUtils.i(logTag, "start send MSCIdentification ");
                    DataBodyDevSendIdentification dataBody = new DataBodyDevSendIdentification();
                    byte[] request = security.getLanEncrypt(device.getDecDeviceId(), (short) 139, (short) 1, dataBody.toBytes());
                    client.execute(context, channel.getLanRequest(new IdentifyMSCIdentificationHandle(this), 5 * 1000, 1, request));
                }
                else{
                    LogUtils.i(logTag, "start send DeviceIdentification ");
                    DataBodyDevGetIdentificationRequest dataBody = new DataBodyDevGetIdentificationRequest();
                    // The cast keeps only the low eight bits of timeoutMinutes, so 300 is sent as
                    // 44. The alarm started on a 0x808C reply uses the full int instead.
                    dataBody.timeout = (byte)this.timeoutMinutes;
                    byte[] request = security.getLanEncrypt(device.getDecDeviceId(), (short) 140, (short) 2, dataBody.toBytes());
                    client.execute(context, channel.getLanRequest(new IdentifyStartTimerHandle(this), 5 * 1000, 2, request));
                }
                break;
            }
            case GET_AO_INFORMATION: {

                LogUtils.i(logTag,"start get a0 information");

                DataBodyDevGetInformationRequest dataBody = new DataBodyDevGetInformationRequest();
                // A 0x20 body is a device frame (0xAA, length, type, ..., command 0xA0), as TcpManager
                // sends it through BodyManager.
                DataMessageAppliances message = new DataMessageAppliances(device.getType(), device.getHexDeviceId(),
                        device.getProtocolVersion(), device.getSubType(), (short) 32).setDataBody(dataBody);
                byte[] request = security.getLanEncrypt(device.getDecDeviceId(), (short) 32, (short) 4, DevBodyManager.parcel(message));
                client.execute(context, channel.getLanRequest(new IdentifyGetAoInformationHandle(this), 5 * 1000, 4, request));
                break;
            }

            case CHANNEL_IS_CREATE: {
                createChannel();
                break;
            }
            case INSERT_SQLITE:{
                LogUtils.i(logTag, "insert device to sql");
                // The current family id is read from SharedPreferences and falls back to
                // DataFamily.INVALID_FAMILY_ID; the cast expects the stored value to be a Long.
                Long familyId = (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(),Const.SP_KEY_CURRENT_FAMILY_ID,DataFamily.INVALID_FAMILY_ID);

                DataDevice device = this.device;

                LogUtils.i(logTag,"insert device : " + device.toString()  + "  familyId" +familyId);

                DBManager.getInstance().getDeviceDB().insertDevice(familyId, device.getDeviceEntity(),device.isActivated());
                // Setting finished before notifyProgress makes this final report carry the device
                // and an "isFinished" of true, after which notifyProgress calls reset(null).
                finished = true;
                notifyProgress();
                break;
            }
            case REMOVE_DEVICE_CHANNEL:{
                // Reached after a failed channel result. A RemoveDeviceChannelSuccessEvent then
                // triggers createChannel again.
                EventBus.getDefault().post(new RemoveDeviceChannelEvent(device));
                break;
            }
        }
    }

    private void createChannel(){
        LogUtils.i(logTag, "create transport channel");
        // The flag is set before the event is posted, so a result delivered while post is still
        // running is not dropped by the handler.
        waitingChannel = true;
        EventBus.getDefault().post(new MakeLanDeviceOnlineEvent(device));
        // Starts a 12000 ms guard alarm with request code 0. Its broadcast goes to alarmReceiver
        // unless the CreateDeviceChannelEvent handler cancels it first.
        startAlarm("time_action_create_channel_identify",
                0,
                12000);
    }

    /**
     * Channel创建结果
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(CreateDeviceChannelEvent event) {
        //只接受等待创建transport channel时的消息（防空消息）
        if (!waitingChannel){
            return;
        }

        LogUtils.d(logTag, "receive CreateDeviceChannelEvent : " + event.toString());

        boolean success = event.isSuccess();
        DataDevice device = event.getDataDevice();
        // Only a result for the device being identified is handled, matched by SN ignoring case.
        // Results for other devices leave waitingChannel set.
        if (this.device.getSN().equalsIgnoreCase(device.getSN())) {
            String action = "time_action_create_channel_identify";
            LogUtils.d(logTag, "cancel alarm time : " + action);
            AlarmManager am = (AlarmManager) MSmartSDK.getInstance().
                    getAppContext().getSystemService(Context.ALARM_SERVICE);
            // Rebuilds a PendingIntent with the same action and request code 0 that createChannel
            // used, so AlarmManager cancels that guard alarm.
            Intent intent = new Intent(action);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(MSmartSDK.getInstance().
                    getAppContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            am.cancel(pendingIntent);
            try {
                // The receiver is unregistered only on success, so after a failure it stays
                // registered for the next channel attempt's alarm.
                if (alarmReceiver != null && success)
                    MSmartSDK.getInstance().
                            getAppContext().unregisterReceiver(alarmReceiver);
            } catch (IllegalArgumentException e) {
                LogUtils.d(logTag, "unregisterReceiver success!");
            }
            if (success) {
                //成功推进下一步
                notifyProgress();
                step = IdentifyStep.INSERT_SQLITE;
                // The event's device replaces the stored one only after progress is reported, so
                // INSERT_SQLITE stores the event's version.
                this.device = device;
                runStep();
            } else {
                //失败进行错误处理
                step = IdentifyStep.REMOVE_DEVICE_CHANNEL;
                retryOrFail(new MSmartError(4080));
            }

            waitingChannel = false;
        }
    }

    /**
     * 移除Transport成功后重新创建Channel
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(RemoveDeviceChannelSuccessEvent event) {

        LogUtils.d(logTag, "receive RemoveDeviceChannelSuccessEvent : " + event.toString());
        this.createChannel();
    }

    /**
     * 通知进度，通知发生于以下情况：
     * 1. 成功完成当前步骤
     * 2. 全部步骤完成
     */
    private void notifyProgress() {
        // Clearing retryCount on every reported step gives each step its own budget of three
        // retries.
        retryCount = 0;
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("totalStep", totalSteps);
            // For example, the first IdentifyStep constant reports 1.
            bundle.putInt("currentStep", step.ordinal() + 1);
            bundle.putString("currentStepDescription", step.toString());
            bundle.putBoolean("isFinished", finished);
            if (finished) {
                bundle.putSerializable("device", device);
            }

            callback.onComplete(bundle);
        }

        if (finished) {
            reset(null);
        }
    }

    /**
     * 最终失败处理方法
     */
    private void reportFailure(MSmartError error) {
        LogUtils.e(logTag, "call on failure : " + error.toString());
        // 清理数据并报告结果
        reset(new IdentifyCallOnFailureCallback(this,error));
    }

    /**
     * 过程结束，销毁已获得的信息
     */
    @Override
    public void reset(RequestCallback<Void> callback) {

        LogUtils.d(logTag, "start reset");
        EventBus.getDefault().unregister(this);

        // Android throws IllegalArgumentException for a receiver that is not registered, such as
        // one already removed on the success path; that case is only logged.
        try {
            if (alarmReceiver != null)
                MSmartSDK.getInstance().
                        getAppContext().unregisterReceiver(alarmReceiver);
        } catch (IllegalArgumentException e) {
            LogUtils.d(logTag, "unregisterReceiver success!");
        }

        if (channel != null) {
            channel.release();
        }

        //清除广播监听
        BroadcastManager.getInstance().unregisterListener(findCallback);

        // The given callback runs after teardown but before the fields are cleared, so it can
        // still read the device through getDevice.
        Util.callOnSuccess(callback,null);

        // callback, step, the channel reference, client and identified keep their values;
        // startIdentify overwrites callback, client and step for the next run.
        sn = null;
        device = null;
        retryCount = 0;
        waitingChannel = false;
        this.finished = false;

        LogUtils.d(logTag, "clean info");
    }

    /**
     * 重试或失败
     */
    private void retryOrFail(MSmartError error) {
        // With the count at 0, 1 and 2 the step reruns and the count becomes 1, 2 and 3. The next
        // failure finds 3 and reports, so a step runs at most four times before failing.
        if (retryCount >= 3) {
            reportFailure(error);
        } else {
            retryCount++;
            LogUtils.i(logTag, "retry :" + step + "  times:" + retryCount);
            runStep();
        }
    }

    /**
     * Schedules a one-shot RTC_WAKEUP broadcast for time milliseconds from now. A repeated call
     * with the same action and request code replaces the earlier alarm rather than adding a second
     * one.
     */
    private static void startAlarm(String action, int requestCode, int time) {
        LogUtils.d(logTag, "start alarm time : " + action);
        AlarmManager am = (AlarmManager) MSmartSDK.getInstance().
                getAppContext().getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(action);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(),
                        requestCode,
                        intent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
        // For example, a time of 12000 puts the trigger at the current wall-clock time plus 12
        // seconds.
        long triggerTime = Calendar.getInstance().getTimeInMillis() + time;
        am.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
    }

    /**
     * Built with this while the object is still being constructed; startIdentify registers it for
     * both alarm actions.
     */
    BroadcastReceiver alarmReceiver = new IdentifyTimeoutReceiver(this);

    @Override
    public int onReceive(byte[] buff) {

        // Any reply type not matched below is ignored, and 0 is returned in every case.
        DataMessageAppliances response = Util.parse(buff);
        if(response.mMessageType == 138){ //0x8A
            LogUtils.d(logTag, "response 0x808A success");
            identified = true;
            notifyProgress();
            step = IdentifyStep.GET_AO_INFORMATION;
            runStep();
        } else if (response.mMessageType == -32701) { //0x8043
            LogUtils.d(logTag, "response write deviceID success : deviceID=" + response.mDeviceID + "\nresponse = " + response.toString());
            device.setDeviceId(response.mDeviceID);
            notifyProgress();
            step = IdentifyStep.MSC_IDENTIFICATION;
            runStep();
        } else if (response.mMessageType == -32736) { //0x8020
            LogUtils.d(logTag, "response get a0 information success : response = " + response.toString());
            try {
                DataBodyDevGetInformationResponse dataBody = (DataBodyDevGetInformationResponse) response.mDataBody;
                // The channel is released as soon as the information reply is read, before
                // CHANNEL_IS_CREATE asks for a new transport channel.
                channel.release();
                device.setSubType(dataBody.mDeviceSubType);
                device.setProtocolVersion(response.mDeviceProtocol);
                notifyProgress();
                step = IdentifyStep.CHANNEL_IS_CREATE;
                runStep();
            } catch (ClassCastException e) {
                LogUtils.e(logTag, "response getA0Information failed : " + e.toString());
                // A reply body of any other type counts as a failure of this step and reruns it
                // with error 4032.
                step = IdentifyStep.GET_AO_INFORMATION;
                retryOrFail(new MSmartError(4032));
            }
        } else if (response.mMessageType == -32629) { //0x808B
            LogUtils.d(logTag, "response 0x808B success");
            notifyProgress();
            step = IdentifyStep.GET_AO_INFORMATION;
            runStep();
        }else if (response.mMessageType == -32628) { //0x808C
            {
                // Converts minutes to milliseconds, so 5 becomes 5 * 60 * 1000 = 300000. No step
                // change or progress report happens here; the alarm broadcast goes to
                // alarmReceiver.
                int timeout = this.timeoutMinutes*60*1000;
                LogUtils.d(logTag, "response 0x808C,start timer");
                // Request code 1 keeps this alarm separate from the channel guard alarm, which
                // uses 0.
                startAlarm("time_action_device_identification",
                        1, timeout);
            }
        }

        return 0;
    }

    @Override
    public void onConnected(String sn, String hostAddress, int port) {
        LogUtils.i(logTag, "tcp connect : sn = " + sn + " | ip = " + hostAddress + " | port = " + port);
    }

    @Override
    public void onDisconnected(String sn, String hostAddress, int port) {
        LogUtils.i(logTag, "tcp disconnect : sn = " + sn + " | ip = " + hostAddress + " | port = " + port);
    }

    // 供回调类访问内部状态
    public static RequestCallback getFindCallback(IdentifyManager manager) {
        return manager.findCallback;
    }

    public static DataDevice setDevice(IdentifyManager manager, DataDevice device) {
        manager.device = device;
        return device;
    }

    /**
     * Supplies the channel that the LAN request steps depend on. reset releases it but does not
     * clear this reference.
     */
    public static DeviceChannel setChannel(IdentifyManager manager, DeviceChannel channel) {
        manager.channel = channel;
        return channel;
    }

    public static DataDevice getDevice(IdentifyManager manager) {
        return manager.device;
    }

    public static DeviceChannel getChannel(IdentifyManager manager) {
        return manager.channel;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static void notifyProgress(IdentifyManager manager) {
        manager.notifyProgress();
    }

    /**
     * This changes only the field; callers follow it with runStep or retryOrFail to act on the new
     * step.
     */
    public static IdentifyStep setStep(IdentifyManager manager, IdentifyStep step) {
        manager.step = step;
        return step;
    }

    public static void runStep(IdentifyManager manager) {
        manager.runStep();
    }

    public static void retryOrFail(IdentifyManager manager, MSmartError error) {
        manager.retryOrFail(error);
    }

    public static void reportFailure(IdentifyManager manager, MSmartError error) {
        manager.reportFailure(error);
    }

    public static RequestCallback getCallback(IdentifyManager manager) {
        return manager.callback;
    }

    public static boolean isIdentified(IdentifyManager manager) {
        return manager.identified;
    }
}
