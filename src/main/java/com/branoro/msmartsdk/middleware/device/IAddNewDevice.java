package com.branoro.msmartsdk.middleware.device;

import android.os.Bundle;

import com.branoro.msmartsdk.common.interfaces.IReset;
import com.branoro.msmartsdk.common.net.RequestCallback;

/**
 * 配置设备到路由器的接口:连接设备AP,写入路由器的SSID和密码,进度与结果通过回调返回
 */
public interface IAddNewDevice extends IReset {
    /**
     * 开始配置
     *
     * @param deviceSSID     设备AP的SSID
     * @param routerSSID     路由器SSID
     * @param routerPassword 路由器密码
     * @param capabilities   路由器加密类型
     * @param extra          附加信息(由实现类决定其含义)
     * @param callback       进度与结果回调
     */
    void startConfigure(String deviceSSID, String routerSSID, String routerPassword,
                        String capabilities, String extra, RequestCallback<Bundle> callback);
}
