/*
 * Finds a device on the local network by its SSID and reads its information over TCP, then hands
 * the resulting DataDevice back in a Bundle. The work runs as a step machine. getDeviceSubType
 * sets the first step, and runCurrentStep starts the asynchronous request for whatever step is
 * current. The run only moves on when callback objects, each built with this manager, call back in
 * through the static accessors at the bottom. The fields hold one run at a time, and reset clears
 * them after complete reports the device or after retries run out and reportFailure reports the
 * error.
 */
package com.branoro.msmartsdk.middleware.device.family.configure.msc;

import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetAssignDevIDRequest;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import unnamed.GetDeviceSubTypeFindDeviceCallback;
import unnamed.GetDeviceSubTypeWriteDeviceIdCallback;
import unnamed.GetDeviceSubTypeGetAoInformationCallback;
import unnamed.GetDeviceSubTypeCallOnFailureCallback;

public class GetDeviceSubTypeManager{

    // UI传入的一些参数
    private String ssid;

    private RequestCallback<Bundle> callback;

    private DataDevice device;

    /**
     * Current stage of the run. runCurrentStep dispatches on it, and retryOrFail repeats whatever
     * it holds when called.
     */
    private GetDeviceSubTypeStep step;

    /**
     * Failures so far in this run. Only reset and complete set it back to zero, so all steps of
     * one run share a single budget of three retries rather than getting one each.
     */
    private int retryCount;

    /**
     * A single listener object lives as long as the manager, so reset can unregister exactly the
     * object that FIND_DEVICE_IN_ROUTER registered.
     */
    private RequestCallback<Bundle> findListener = new GetDeviceSubTypeFindDeviceCallback(this);


    /**
     * 获取设备子类型的入口函数
     */
    public void getDeviceSubType(String ssid, RequestCallback<Bundle> callback){
        // An empty SSID fails at once with code 4073 through the callback; nothing is stored and
        // no step starts.
        Util.notNull(callback,"getDeviceSubType callBack");

        if (TextUtils.isEmpty(ssid)) {
            LogUtils.e("GetDeviceSubTypeManager","get device SubType failed : " + Code.getCodeMessage(4073));
            Util.callOnFailure(callback,4073);
            return;
        }

        // These are stored only after validation, so a rejected call leaves an earlier run's
        // fields untouched.
        this.ssid = ssid;
        this.callback = callback;

        step = GetDeviceSubTypeStep.FIND_DEVICE_IN_ROUTER;

        runCurrentStep();
    }

    /**
     * 运行当前步骤
     */
    private void runCurrentStep() {

        switch (step) {
            case FIND_DEVICE_IN_ROUTER: {
                // 查找局域网内设备，在BroadcastManager监听并获取结果
                LogUtils.i("GetDeviceSubTypeManager","start find device");
                BroadcastFilter filter = new BroadcastFilter();
                // Only broadcast replies whose SSID matches the requested one reach findListener.
                filter.addRules("SSID", ssid);
                BroadcastManager.getInstance().registerListener(findListener, 2000, 5, filter);
                break;
            }

            // device must already be set through setDevice; with device null the log line below
            // throws NullPointerException.
            case WRITE_DEVICE_ID: {
                //写入设备ID
                LogUtils.i("GetDeviceSubTypeManager", "start write deviceID:" + device.toString());

                //设备ID为默认值时需要下发0x0043指令
                if(device.getHexDeviceId().equals(Util.getDeviceId(null,null))){
                    DataBodyNetAssignDevIDRequest dataBody = new DataBodyNetAssignDevIDRequest();
                    dataBody.mDeviceID = Util.getDeviceId(device.getSSID(), device.getSN());
                    dataBody.mDeviceSN = device.getSN();

                    // The message is addressed with the default ID, protocol version 0 and sub
                    // type 0, while the body carries the new ID derived from the device's SSID and
                    // SN.
                    DataMessageAppliances message = new DataMessageAppliances(
                            device.getType() ,
                            Util.getDeviceId(null,null),
                            (byte)0,
                            (short)0,
                            (short)67
                    );
                    message.mDataBody = dataBody;

                    TcpManager.getInstance().send(device.getIP(), device.getPort(), 5000,
                            message, new GetDeviceSubTypeWriteDeviceIdCallback(this));
                }
                else{
                    LogUtils.d("GetDeviceSubTypeManager", "no need to write deviceId : " + device.getHexDeviceId());
                    // An ID that is already assigned skips the write and moves straight to the
                    // information request within this same call, without waiting for any callback.
                    step = GetDeviceSubTypeStep.GET_AO_INFORMATION;
                    runCurrentStep();
                    return;
                }
                break;
            }
            case GET_AO_INFORMATION: {
                LogUtils.i("GetDeviceSubTypeManager", "start get a0 information");

                // The request is addressed with the device's current ID, protocol version and sub
                // type, so a device whose ID was just written must have that new ID stored before
                // this step runs.
                DataMessageAppliances message = new DataMessageAppliances(
                        device.getType(),
                        device.getHexDeviceId(),
                        device.getProtocolVersion(),
                        device.getSubType(),
                        (short)32
                );
                message.mDataBody = new DataBodyDevGetInformationRequest();

                TcpManager.getInstance().send(device.getIP(), device.getPort(), 5000,
                        message, new GetDeviceSubTypeGetAoInformationCallback(this));
                break;
            }
        }
    }

    /**
     * 最终失败处理方法
     */
    private void reportFailure(MSmartError error) {
        // The failure reaches the caller only through the callback object passed to reset. It
        // fires after the TCP and broadcast state are released but before ssid and device are
        // cleared.
        LogUtils.e("GetDeviceSubTypeManager", "call on failure : " + error.toString());
        // 清理数据并报告结果
        reset(new GetDeviceSubTypeCallOnFailureCallback(this,error));
    }

    /**
     * 过程结束，销毁已获得的信息
     */
    public void reset(RequestCallback<Void> callback) {
        LogUtils.d("GetDeviceSubTypeManager", "start reset");
        TcpManager.getInstance().reset(null);
        BroadcastManager.getInstance().unregisterListener(findListener);

        Util.callOnSuccess(callback,null);

        // callback and step keep their values; only these three fields are cleared, and the next
        // getDeviceSubType call overwrites the rest.
        ssid = null;
        device = null;
        retryCount = 0;
        LogUtils.d("GetDeviceSubTypeManager", "clean info");
    }

    /**
     * 重试或失败
     */
    private void retryOrFail(MSmartError error) {
        // With the count at 0, 1 and 2 the step reruns and the count becomes 1, 2 and 3. The next
        // failure finds 3 and reports, so a run makes at most three retries across all of its
        // steps.
        if (retryCount >= 3) {
            reportFailure(error);
        } else {
            retryCount++;
            LogUtils.i("GetDeviceSubTypeManager", "retry :" + step + "  times:" + retryCount);
            runCurrentStep();
        }
    }

    /**
     * 完成！
     */
    private void complete() {
        retryCount = 0;

        if (callback != null) {
            Bundle bundle = new Bundle();
            // The device goes into the Bundle before reset(null) sets the field to null, so this
            // must stay ahead of the reset call.
            bundle.putSerializable("device", device);
            callback.onComplete(bundle);
        }

        reset(null);
    }

    // 供回调类访问内部状态
    public static DataDevice setDevice(GetDeviceSubTypeManager manager, DataDevice device) {
        // WRITE_DEVICE_ID and GET_AO_INFORMATION both read this device, so it must be set before
        // the step is switched to either of them.
        manager.device = device;
        return device;
    }

    public static RequestCallback getFindListener(GetDeviceSubTypeManager manager) {
        return manager.findListener;
    }

    /**
     * This changes only the field. Nothing runs until runCurrentStep or retryOrFail is called, and
     * retryOrFail repeats whatever step was set last.
     */
    public static GetDeviceSubTypeStep setStep(GetDeviceSubTypeManager manager, GetDeviceSubTypeStep step) {
        manager.step = step;
        return step;
    }

    public static void runCurrentStep(GetDeviceSubTypeManager manager) {
        manager.runCurrentStep();
    }

    public static void reportFailure(GetDeviceSubTypeManager manager, MSmartError error) {
        manager.reportFailure(error);
    }

    public static void retryOrFail(GetDeviceSubTypeManager manager, MSmartError error) {
        manager.retryOrFail(error);
    }

    public static DataDevice getDevice(GetDeviceSubTypeManager manager) {
        return manager.device;
    }

    public static void complete(GetDeviceSubTypeManager manager) {
        manager.complete();
    }

    public static RequestCallback getCallback(GetDeviceSubTypeManager manager) {
        return manager.callback;
    }

}
