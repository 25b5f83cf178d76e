package com.branoro.msmartsdk.middleware.device.family.configure.msc;

import com.branoro.msmartsdk.common.interfaces.IReset;
import com.branoro.msmartsdk.common.net.RequestCallback;

/**
 * MSC组播发送的接口:把路由器的SSID和密码通过组播发给设备
 */
public interface IMSCManager extends IReset {
    /**
     * 开始发送组播
     *
     * @param ssid               路由器SSID
     * @param passwd             路由器密码
     * @param passwordEncryptKey 加密路由器密码的AES密钥,为空(不加密)或16个字符
     * @param callBack           结果回调
     */
    void startSendMulticast(String ssid, String passwd, String passwordEncryptKey, RequestCallback<Void> callBack);

    /**
     * 停止发送组播
     */
    void stopSendMulticast();
}
