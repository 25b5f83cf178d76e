/*
 * Brings a new device onto the user's router through a fixed sequence of Wi-Fi and network steps.
 * The sequence enables Wi-Fi, joins the router, joins the device's own access point and waits for
 * a broadcast carrying the device SSID. It then sends the device an ID if needed, the router
 * credentials and a mode switch over TCP, rejoins the router and waits for the device's broadcast
 * there. The current step, credentials, found device and retry counter live in fields shared by
 * every call. processStep starts the work for whichever step is set and returns; the callback
 * objects it hands out are built with this manager, and the static methods at the end expose
 * private state and steps to any holder of a manager. reset stops all pending work and reconnects
 * to the router when one is known.
 */
package com.branoro.msmartsdk.middleware.device.family.configure.msc;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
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

import unnamed.GetJDBaseInformationCallback;
import unnamed.FailureNotifyCallback;
import unnamed.ReconnectCallback2;
import unnamed.FindDeviceInRouterCallback3;
import unnamed.EnableWifiCallback2;
import unnamed.ConnectRouterApCallback;
import unnamed.ConnectMideaApCallback;
import unnamed.JdWriteDeviceIdCallback;
import unnamed.JdWriteWifiConfigCallback;
import unnamed.JdSwitchApToStaCallback;
import unnamed.JdConnectRouterApCallback;

public class AddJDDeviceManager implements IAddNewDevice {
    private AddJDDeviceStep step;
    private String ssid;
    private String routerSsid;
    private String routerPassword;
    private String capabilities;
    private String extraInfo = "";
    private RequestCallback<Bundle> callback;
    /**
     * Number of constants in AddJDDeviceStep, reported as totalStep next to currentStep (the
     * step's ordinal plus one), so adding or reordering constants changes both reported numbers.
     */
    private int totalStep = AddJDDeviceStep.values().length;
    /**
     * Retries of the current step since the last progress report; reportProgress and clearInfo set
     * it back to zero.
     */
    private int retryCount;
    private DataDevice device;
    /**
     * Set by reset so that retry stops re-running steps; only clearInfo clears it, startConfigure
     * does not.
     */
    private boolean cancelled;
    /**
     * Both listeners are created once per manager so the same instances can be registered in
     * processStep and unregistered in reset.
     */
    private RequestCallback<Bundle> baseInfoListener = new GetJDBaseInformationCallback(this);
    private RequestCallback<Bundle> deviceFoundListener = new FindDeviceInRouterCallback3(this);
    /**
     * Set through markFinished; when true, the next reportProgress adds the device to the bundle
     * and then resets the manager.
     */
    private boolean finished;

    /**
     * 开始配置
     *
     * @param deviceSSID     设备ssid
     * @param routerSSID     局域网SSID
     * @param routerPassword 局域网密码
     */
    @Override
    public void startConfigure(String deviceSSID, String routerSSID, String routerPassword
            , String capabilities, String extraInfo, RequestCallback<Bundle> callback) {
        Util.notNull(callback, "startConfigure callBack");
        // Only null is rejected here, so empty strings pass; the failure goes to the callback with
        // code 4038 and no field is changed.
        if (routerPassword == null || deviceSSID == null || routerSSID == null) {
            LogUtils.e("AddJDDeviceManager", "start configure failed : " + Code.getCodeMessage(4038));
            Util.callOnFailure(callback, 4038);
            return;
        }
        this.ssid = deviceSSID;
        this.routerSsid = routerSSID;
        this.capabilities = capabilities;
        this.routerPassword = routerPassword;
        this.extraInfo = extraInfo;
        this.callback = callback;
        // Every run begins at ENABLE_WIFI, and finished is cleared so a flag left from an earlier
        // run does not make the first report final.
        this.step = AddJDDeviceStep.ENABLE_WIFI;
        this.finished = false;
        processStep();
    }

    /**
     * 执行当前步骤
     */
    private void processStep() {
        // Each case starts one asynchronous action and returns; the flow moves on only when a case
        // changes step itself or when setStep and doProcessStep are used from outside.
        switch (step) {
            case ENABLE_WIFI:
                LogUtils.i("AddJDDeviceManager", "start connect enable wifi");
                WifiConnectivityManager.getInstance().setWifiEnabled(true, new EnableWifiCallback2(this));
                break;
            case FIND_ROUTER_AP:
                LogUtils.i("AddJDDeviceManager", "start find router ap");
                WifiConnectivityManager.getInstance().connect(routerSsid, routerPassword, capabilities, false, new ConnectRouterApCallback(this));
                break;
            case CONNECT_MIDEA_AP:
                LogUtils.i("AddJDDeviceManager", "start connect midea ap:" + ssid);
                // Unlike the router connections, the device access point is joined with a fixed
                // password literal and empty capabilities.
                WifiConnectivityManager.getInstance().connect(ssid, "12345678", "", true, new ConnectMideaApCallback(this));
                break;
            case GET_BASE_INFORMATION:
                LogUtils.i("AddJDDeviceManager", "start get base information");
                BroadcastFilter filter = new BroadcastFilter();
                filter.addRules("SSID", ssid);
                BroadcastManager.getInstance().registerListener(baseInfoListener, 2000, 5, filter);
                break;
            case WRITE_DEVICE_ID:
                // device must already be set through setDevice by this step; it is dereferenced
                // without a null check.
                LogUtils.i("AddJDDeviceManager", "start write deviceID:" + device.toString());
                // A device whose ID still equals the value Util.getDeviceId gives for null inputs
                // gets a new ID built from its SSID and serial number; any other ID is kept as it
                // is.
                if (device.getHexDeviceId().equals(Util.getDeviceId(null, null))) {
                    DataBodyNetAssignDevIDRequest assignRequest = new DataBodyNetAssignDevIDRequest();
                    assignRequest.mDeviceID = Util.getDeviceId(device.getSSID(), device.getSN());
                    assignRequest.mDeviceSN = device.getSN();
                    // The request is addressed with the null-input ID, the one the device still
                    // carries, with zero protocol version and subtype.
                    DataMessageAppliances assignMessage = new DataMessageAppliances(device.getType(), Util.getDeviceId(null, null),
                            (byte) 0, (short) 0, (short) 67);
                    assignMessage.mDataBody = assignRequest;
                    TcpManager.getInstance().send(device.getIP(), device.getPort(), 5000, assignMessage, new JdWriteDeviceIdCallback(this));
                } else {
                    LogUtils.d("AddJDDeviceManager", "no need to write deviceId : " + device.getHexDeviceId());
                    // Progress is reported while step is still WRITE_DEVICE_ID, so the skipped
                    // write counts as a completed step and the retry counter is zeroed before the
                    // Wi-Fi write.
                    reportProgress();
                    step = AddJDDeviceStep.WRITE_WIFI_CONFIGURE;
                    processStep();
                }
                break;
            case WRITE_WIFI_CONFIGURE:
                LogUtils.i("AddJDDeviceManager", "start write wifi configure");
                DataMessageAppliances wifiMessage = new DataMessageAppliances(device.getType(), device.getHexDeviceId(),
                        device.getProtocolVersion(), device.getSubType(), (short) 104);
                DataBodyNetConfigWifiRequest wifiRequest = new DataBodyNetConfigWifiRequest();
                // The encryption mode sent is the ordinal of the security type parsed from
                // capabilities, so the order of the WifiSecurityType constants is part of the
                // message.
                wifiRequest.encryptMode = (byte) WifiSecurityType.getScanResultSecurity(capabilities).ordinal();
                // Lengths are byte counts in the platform charset, then cast to byte: a three-byte
                // UTF-8 character counts as three, and a 200-byte password would be sent as -56.
                wifiRequest.ssidLenght = (byte) routerSsid.getBytes().length;
                wifiRequest.ssidContent = routerSsid;
                wifiRequest.passwordLenght = (byte) routerPassword.getBytes().length;
                wifiRequest.passwordContent = routerPassword;
                wifiMessage.mDataBody = wifiRequest;
                TcpManager.getInstance().send(device.getIP(), device.getPort(), 5000, wifiMessage, new JdWriteWifiConfigCallback(this));
                break;
            case SWIFT_AP_TO_STA:
                LogUtils.i("AddJDDeviceManager", "start swift ap to sta");
                DataMessageAppliances switchMessage = new DataMessageAppliances(device.getType(), device.getHexDeviceId(),
                        device.getProtocolVersion(), device.getSubType(), (short) 129);
                DataBodyNetSwitchWifiModeRequest switchRequest = new DataBodyNetSwitchWifiModeRequest();
                switchRequest.mode = 2;
                switchMessage.mDataBody = switchRequest;
                TcpManager.getInstance().send(device.getIP(), device.getPort(), 5000, switchMessage, new JdSwitchApToStaCallback(this));
                break;
            case CONNECT_ROUTER_AP:
                LogUtils.i("AddJDDeviceManager", "start connect router ap");
                WifiConnectivityManager.getInstance().connect(routerSsid, routerPassword, capabilities, true, new JdConnectRouterApCallback(this));
                break;
            case FIND_DEVICE_IN_ROUTER:
                LogUtils.i("AddJDDeviceManager", "start find device in router");
                BroadcastFilter filter1 = new BroadcastFilter();
                filter1.addRules("SSID", ssid);
                // Same SSID filter as the base-information step but a separate listener and 10
                // instead of 5, so reset can remove each listener on its own.
                BroadcastManager.getInstance().registerListener(deviceFoundListener, 2000, 10, filter1);
                break;
        }
    }

    /**
     * 每一步完成后，都要通知当前进度
     */
    private void reportProgress() {
        retryCount = 0;
        if (callback != null) {
            Bundle progressInfo = new Bundle();
            progressInfo.putInt("totalStep", totalStep);
            progressInfo.putInt("currentStep", step.ordinal() + 1);
            progressInfo.putString("currentStepDescription", step.toString());
            progressInfo.putBoolean("isFinished", finished);
            // The device is put into the bundle only on the final report.
            if (finished) {
                progressInfo.putSerializable("device", device);
            }
            // The callback receives the bundle before reset runs, so the caller gets the device
            // before clearInfo drops the field.
            callback.onComplete(progressInfo);
        }
        if (finished) {
            // A finished run resets itself, which reconnects to the router when routerSsid is
            // still set.
            reset(null);
        }
    }

    /**
     * 处理失败事件
     *
     * @param error
     */
    private void handleFailure(MSmartError error) {
        LogUtils.e("AddJDDeviceManager", "call on failure : " + error.toString() + "   start reconnect router ap : " + routerSsid);
        // The error is not delivered here; it goes into the FailureNotifyCallback that reset
        // passes to the router reconnect.
        reset(new FailureNotifyCallback(this, error));
    }

    /**
     * 清除缓存的设备信息
     */
    private void clearInfo() {
        this.ssid = null;
        this.routerPassword = null;
        this.routerSsid = null;
        this.capabilities = null;
        this.retryCount = 0;
        this.device = null;
        this.finished = false;
        this.cancelled = false;
        LogUtils.d("AddJDDeviceManager", "clean info");
    }

    @Override
    public void reset(RequestCallback<Void> callBack) {
        LogUtils.d("AddJDDeviceManager", "start reset");
        // cancelled is set first so that a retry arriving during or after the reset returns
        // without re-running a step.
        cancelled = true;
        TcpManager.getInstance().reset(null);
        BroadcastManager.getInstance().unregisterListener(baseInfoListener);
        BroadcastManager.getInstance().unregisterListener(deviceFoundListener);
        WifiConnectivityManager.getInstance().reset(null);
        // With a stored router SSID the fields stay as they are and callBack goes to
        // ReconnectCallback2; only without one does clearInfo run here and callBack get success
        // with null.
        if (routerSsid != null) {
            LogUtils.d("AddJDDeviceManager", "start reconnect : " + routerSsid);
            WifiConnectivityManager.getInstance().connect(routerSsid, routerPassword, capabilities, false, new ReconnectCallback2(this, callBack));
        } else {
            LogUtils.d("AddJDDeviceManager", "reset success");
            clearInfo();
            Util.callOnSuccess(callBack, null);
        }
    }

    /**
     * These static methods give any holder of a manager read and write access to its private
     * fields and steps; each setter returns the value it stores.
     */
    public static DataDevice setDevice(AddJDDeviceManager manager, DataDevice device) {
        manager.device = device;
        return device;
    }

    public static RequestCallback getBaseInfoListener(AddJDDeviceManager manager) {
        return manager.baseInfoListener;
    }

    public static void doReportProgress(AddJDDeviceManager manager) {
        manager.reportProgress();
    }

    public static AddJDDeviceStep setStep(AddJDDeviceManager manager, AddJDDeviceStep step) {
        manager.step = step;
        return step;
    }

    public static void doProcessStep(AddJDDeviceManager manager) {
        manager.processStep();
    }

    /**
     * 失败后重试当前步骤，超过3次则上报失败
     */
    public static void retry(AddJDDeviceManager manager, MSmartError error) {
        // A cancelled run is neither retried nor reported as failed.
        if (manager.cancelled) {
            LogUtils.w("AddJDDeviceManager", "task is cancelled,no need to retry");
            return;
        }
        // retryCount counts retries, not attempts: at counts 0, 1 and 2 the step is re-run, so
        // without a progress report in between a step runs four times before the fourth failure
        // calls handleFailure.
        if (manager.retryCount >= 3) {
            manager.handleFailure(error);
            return;
        }
        manager.retryCount++;
        LogUtils.i("AddJDDeviceManager", "retry :" + manager.step + "  times:" + manager.retryCount);
        manager.processStep();
    }

    public static DataDevice getDevice(AddJDDeviceManager manager) {
        return manager.device;
    }

    public static RequestCallback getDeviceFoundListener(AddJDDeviceManager manager) {
        return manager.deviceFoundListener;
    }

    public static boolean markFinished(AddJDDeviceManager manager) {
        manager.finished = true;
        return true;
    }

    public static void doHandleFailure(AddJDDeviceManager manager, MSmartError error) {
        manager.handleFailure(error);
    }

    public static String setCapabilities(AddJDDeviceManager manager, String capabilities) {
        manager.capabilities = capabilities;
        return capabilities;
    }

    public static RequestCallback getCallback(AddJDDeviceManager manager) {
        return manager.callback;
    }

    public static void doClearInfo(AddJDDeviceManager manager) {
        manager.clearInfo();
    }
}
