/*
 * Configures a newly found device in a fixed order of steps. It first waits for a UDP broadcast
 * reply that matches the device SSID. Over TCP it then assigns a device ID when the device still
 * reports the default one, requests the device's information, sends the router SSID, password and
 * security type, and switches the device from AP to STA mode. retryTask sends the request for
 * whatever currentStep holds, and the callback objects built with this report back through the
 * static helpers at the end, which store the device, set the step, report progress, continue,
 * retry or fail. Progress and the final device reach the caller's callback as Bundles, and reset
 * unregisters the broadcast listener and resets the shared TcpManager.
 */
package com.branoro.msmartsdk.middleware.device.family.configure.msc;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetAssignDevIDRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeRequest;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.common.utils.WifiSecurityType;
import com.branoro.msmartsdk.middleware.device.IAddNewDevice;

import unnamed.ConfigureDeviceBaseInfoCallback;
import unnamed.ConfigureDeviceWriteIdCallback;
import unnamed.ConfigureDeviceA0InfoCallback;
import unnamed.ConfigureDeviceWifiConfigCallback;
import unnamed.ConfigureDeviceApToStaCallback;
import unnamed.ConfigureDeviceFailureCallback;

/**
 * Holds a single configuration run in its fields; startConfigure overwrites them, so a second call
 * while a run is in progress replaces the first run's SSIDs, credentials and callback.
 */
public class ConfigureDeviceManager implements IAddNewDevice {
    /**
     * 当前的配置流程
     */
    private ConfigureDeviceStep currentStep;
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
     * 是否完成配置
     */
    private boolean isFinished;
    /**
     * 异步任务是否被取消,默认为false
     */
    private boolean isCanceled;
    private String modeIdCache = "";
    /**
     * Reported as totalStep in every progress Bundle; it counts every ConfigureDeviceStep
     * constant, so adding a constant changes the total the caller sees.
     */
    private int totalSteps = ConfigureDeviceStep.values().length;
    /**
     * 获取广播回包的回调函数
     */
    private RequestCallback<Bundle> baseInfoCallBack = new ConfigureDeviceBaseInfoCallback(this);

    /**
     * A null device SSID, router SSID or router password is rejected with code 4038 before any
     * field is written, so a rejected call leaves the previous state as it was; routerSecurityType
     * and modeIdCache are not checked. Otherwise the run restarts at GET_BASE_INFORMATION with
     * isFinished cleared, and the first request is sent.
     */
    @Override
    public void startConfigure(String deviceSSID, String routerSSID, String routerPassword, String routerSecurityType, String modeIdCache, RequestCallback<Bundle> callback) {
        Util.notNull(callback, "startConfigure callBack");
        if (deviceSSID == null || routerPassword == null || routerSSID == null) {
            LogUtils.e("ConfigureDeviceManager", "start configure failed : " + Code.getCodeMessage
                    (4038));
            Util.callOnFailure(callback, 4038);
            return;
        }
        this.deviceSSID = deviceSSID;
        this.routerSSID = routerSSID;
        this.routerSecurityType = routerSecurityType;
        this.routerPassword = routerPassword;
        this.modeIdCache = modeIdCache;
        this.callback = callback;
        currentStep = ConfigureDeviceStep.GET_BASE_INFORMATION;
        isFinished = false;
        retryTask();
    }

    /**
     * 开始流程各个模块的控制方法
     */
    private void retryTask() {
        // Each case starts one asynchronous request and returns; the step only moves when
        // setCurrentStep and continueTask are called from outside, and retry re-enters here with
        // currentStep unchanged, so the same request is sent again.
        switch (currentStep) {
            case GET_BASE_INFORMATION:
                LogUtils.i("ConfigureDeviceManager", "start get base information");
                BroadcastFilter broadcastFilter = new BroadcastFilter();
                // The filter is keyed on the device SSID given to startConfigure, so only replies
                // carrying that SSID are meant to reach baseInfoCallBack.
                broadcastFilter.addRules("SSID", deviceSSID);
                BroadcastManager
                        .getInstance()
                        .registerListener(baseInfoCallBack, 2000,
                                5, broadcastFilter);
                break;
            case WRITE_DEVICE_ID:
                LogUtils.i("ConfigureDeviceManager", "start write deviceID:" + dataDevice
                        .toString());
                // A device that still reports the ID returned by Util.getDeviceId(null, null) has
                // no ID of its own yet. It is given one derived from its SSID and SN, and the
                // message is addressed to that unassigned ID with protocol version and subtype 0.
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
                            .send(dataDevice.getIP(), dataDevice.getPort(),
                                    5000, assignIdMessage,
                                    new ConfigureDeviceWriteIdCallback(this));
                } else {
                    LogUtils.d("ConfigureDeviceManager", "no need to write deviceId : " +
                            dataDevice
                                    .getHexDeviceId());
                    // The skip branch reports WRITE_DEVICE_ID as completed through finish, which
                    // also zeroes retryTimes, before currentStep changes, so the progress Bundle
                    // names this step. It then recurses straight into WRITE_WIFI_CONFIGURE, so
                    // GET_AO_INFORMATION is not sent on this path.
                    finish();
                    currentStep = ConfigureDeviceStep.WRITE_WIFI_CONFIGURE;
                    retryTask();
                }
                break;

            // 流程:获取AO信息
            case GET_AO_INFORMATION:
                LogUtils.i("ConfigureDeviceManager", "start get a0 information");
                DataMessageAppliances informationMessage = new DataMessageAppliances(dataDevice.getType(),
                        dataDevice.getHexDeviceId(), dataDevice.getProtocolVersion(), dataDevice.getSubType
                        (), (short) 32);
                informationMessage.mDataBody = new DataBodyDevGetInformationRequest();
                TcpManager
                        .getInstance()
                        .send(dataDevice.getIP(), dataDevice.getPort(),
                                5000,
                                informationMessage,
                                new ConfigureDeviceA0InfoCallback(this));
                break;

            // 流程:写Wifi配置
            case WRITE_WIFI_CONFIGURE:
                LogUtils.i("ConfigureDeviceManager", "start write wifi configure");
                DataMessageAppliances wifiConfigMessage = new DataMessageAppliances(dataDevice.getType(),
                        dataDevice.getHexDeviceId(), dataDevice.getProtocolVersion(), dataDevice.getSubType
                        (), (short) 104);
                DataBodyNetConfigWifiRequest wifiConfigRequest = new DataBodyNetConfigWifiRequest();
                // The encrypt mode sent is the ordinal of the parsed security type narrowed to a
                // byte, so the order of the WifiSecurityType constants is part of the wire format.
                wifiConfigRequest.encryptMode = (byte) WifiSecurityType.getScanResultSecurity(routerSecurityType)
                        .ordinal();
                // Lengths count bytes in the platform default charset, not characters, so a
                // non-ASCII SSID or password reports more than its length() value.
                wifiConfigRequest.ssidLenght = (byte) routerSSID.getBytes().length;
                wifiConfigRequest.ssidContent = routerSSID;
                wifiConfigRequest.passwordLenght = (byte) routerPassword.getBytes().length;
                wifiConfigRequest.passwordContent = routerPassword;
                wifiConfigMessage.mDataBody = wifiConfigRequest;
                TcpManager
                        .getInstance()
                        .send(dataDevice.getIP(), dataDevice.getPort(),
                                5000,
                                wifiConfigMessage,
                                new ConfigureDeviceWifiConfigCallback(this));
                break;
            // 流程:设备从AP模式切换到STA模式
            case SWIFT_AP_TO_STA:
                LogUtils.i("ConfigureDeviceManager", "start swift ap to sta");
                DataMessageAppliances switchModeMessage = new DataMessageAppliances(dataDevice.getType(),
                        dataDevice.getHexDeviceId(), dataDevice.getProtocolVersion(), dataDevice.getSubType
                        (), (short) 129);
                DataBodyNetSwitchWifiModeRequest switchModeRequest = new DataBodyNetSwitchWifiModeRequest();
                switchModeRequest.mode = 2;
                switchModeMessage.mDataBody = switchModeRequest;
                TcpManager
                        .getInstance()
                        .send(dataDevice.getIP(), dataDevice.getPort(),
                                5000,
                                switchModeMessage,
                                new ConfigureDeviceApToStaCallback(this));
                break;
        }
    }

    /**
     * 当前步骤完成,回调进度
     */
    private void finish() {
        // 成功
        retryTimes = 0;
        // 返回结果
        if (callback != null) {
            // currentStep in the Bundle is the one-based position of the step just completed, for
            // example ordinal 2 is reported as step 3 of totalStep.
            Bundle bundle = new Bundle();
            bundle.putInt("totalStep", totalSteps);
            bundle.putInt("currentStep", currentStep.ordinal() + 1);
            bundle.putString("currentStepDescription", currentStep.toString());
            bundle.putBoolean("isFinished", isFinished);
            // The device is attached only after markFinished has been called, and reset runs only
            // after that last Bundle has been delivered.
            if (isFinished) {
                bundle.putSerializable("device", dataDevice);
            }
            callback.onComplete(bundle);
        }
        if (isFinished) {
            reset(null);
        }
    }

    /**
     * 失败回调
     */
    private void onFailure(MSmartError error) {
        LogUtils.e("ConfigureDeviceManager", "call on failure : " + error.toString() + "   start reconnect router " +
                "ap :" +

                " " + routerSSID);
        // reset hands this callback to Util.callOnSuccess after the TCP manager and listener are
        // reset, so the failure reaches the caller only after teardown.
        reset(new ConfigureDeviceFailureCallback(this, error));
    }

    /**
     * isCanceled is true only between its two assignments here, so retry drops only errors raised
     * while the TCP manager and listener are being reset; it is false again before the caller's
     * callback runs. dataDevice, currentStep and the stored SSIDs are left unchanged.
     */
    @Override
    public void reset(RequestCallback<Void> callback) {
        LogUtils.d("ConfigureDeviceManager", "start reset");
        // 标记任务已取消
        isCanceled = true;
        // 重置tcpManager
        TcpManager.getInstance().reset(null);
        // 取消UDP广播回包回调函数
        BroadcastManager.getInstance().unregisterListener(baseInfoCallBack);
        isCanceled = false;
        Util.callOnSuccess(callback, null);
    }

    // 以下静态方法供各流程回调类访问内部状态

    public static DataDevice setDataDevice(ConfigureDeviceManager manager, DataDevice dataDevice) {
        // Returns the same device it stores, so a callback can store and use it in one expression.
        manager.dataDevice = dataDevice;
        return dataDevice;
    }

    public static RequestCallback getBaseInfoCallBack(ConfigureDeviceManager manager) {
        return manager.baseInfoCallBack;
    }

    public static void finishStep(ConfigureDeviceManager manager) {
        manager.finish();
    }

    public static ConfigureDeviceStep setCurrentStep(ConfigureDeviceManager manager, ConfigureDeviceStep currentStep) {
        manager.currentStep = currentStep;
        return currentStep;
    }

    /**
     * Sends the request for whatever currentStep now holds without counting a retry.
     */
    public static void continueTask(ConfigureDeviceManager manager) {
        manager.retryTask();
    }

    /**
     * 流程出错时重试,超过重试次数则失败
     */
    public static void retry(ConfigureDeviceManager manager, MSmartError error) {
        // Errors are ignored while reset runs or before a device has been stored, which covers all
        // of GET_BASE_INFORMATION. Otherwise the first three errors resend the current request
        // (retryTimes 1, 2, 3) and the fourth, with retryTimes already 3, fails the run; finish
        // zeroes the count after each completed step.
        if (!manager.isCanceled && manager.dataDevice != null) {
            if (manager.retryTimes >= 3) {
                manager.onFailure(error);
                return;
            }
            manager.retryTimes++;
            LogUtils.i("ConfigureDeviceManager", "retry :" + manager.currentStep + "  times:" + manager.retryTimes);
            manager.retryTask();
            return;
        }
        LogUtils.w("ConfigureDeviceManager", "task is cancelled,no need to retry");
    }

    public static DataDevice getDataDevice(ConfigureDeviceManager manager) {
        return manager.dataDevice;
    }

    public static void fail(ConfigureDeviceManager manager, MSmartError error) {
        manager.onFailure(error);
    }

    /**
     * Only sets the flag; the device is attached and reset runs on the next call to finishStep.
     */
    public static boolean markFinished(ConfigureDeviceManager manager) {
        manager.isFinished = true;
        return true;
    }

    public static RequestCallback getCallback(ConfigureDeviceManager manager) {
        return manager.callback;
    }
}
