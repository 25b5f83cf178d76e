package com.branoro.msmartsdk.middleware.device;

import android.os.Bundle;

import com.branoro.msmartsdk.common.interfaces.IReset;
import com.branoro.msmartsdk.common.net.RequestCallback;

/**
 * 添加已配置到路由器的设备的接口
 */
public interface IAddConfiguredDevice extends IReset {
    /**
     * 开始添加
     *
     * @param ssid     设备SSID
     * @param callback 结果回调
     */
    void startConfigure(String ssid, RequestCallback<Bundle> callback);
}
