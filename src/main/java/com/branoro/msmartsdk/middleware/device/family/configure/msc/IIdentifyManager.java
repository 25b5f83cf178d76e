package com.branoro.msmartsdk.middleware.device.family.configure.msc;

import android.os.Bundle;

import com.branoro.msmartsdk.common.interfaces.IReset;
import com.branoro.msmartsdk.common.net.RequestCallback;

/**
 * 设备识别的接口
 */
public interface IIdentifyManager extends IReset {
    /**
     * 开始设备识别
     *
     * @param sn             设备SN
     * @param timeoutMinutes 识别超时(分钟),0表示不设超时
     * @param callback       进度与结果回调
     */
    void startIdentify(String sn, int timeoutMinutes, RequestCallback<Bundle> callback);
}
