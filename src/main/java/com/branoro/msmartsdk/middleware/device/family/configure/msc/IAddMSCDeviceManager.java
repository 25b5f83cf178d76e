package com.branoro.msmartsdk.middleware.device.family.configure.msc;

import android.os.Bundle;

import com.branoro.msmartsdk.common.interfaces.IReset;
import com.branoro.msmartsdk.common.net.RequestCallback;

/**
 * 通过MSC组播配置设备的接口
 */
public interface IAddMSCDeviceManager extends IReset {
    /**
     * 开始配置
     *
     * @param deviceSSID     设备SSID
     * @param routerSSID     路由器SSID
     * @param routerPassword 路由器密码
     * @param capabilities   路由器加密类型
     * @param callback       结果回调
     */
    void startConfigure(String deviceSSID, String routerSSID, String routerPassword,
                        String capabilities, RequestCallback<Bundle> callback);
}
