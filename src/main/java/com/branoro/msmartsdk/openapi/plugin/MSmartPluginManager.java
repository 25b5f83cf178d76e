package com.branoro.msmartsdk.openapi.plugin;

import android.support.v4.app.Fragment;

/**
 * 插件服务管理接口
 */
public interface MSmartPluginManager {
    /**
     * deviceName and configFile are in the opposite order from getPluginViewWithDeviceIDByMeiju.
     * Both are Strings, so swapping them still compiles.
     */
    Fragment getPluginViewWithDeviceID(String deviceId, String configFile, String deviceName, boolean isReflash, String idDelayReflash, MSmartJumpOtherPluginListener mSmartJumpOtherPluginListener);

    Fragment getPluginViewWithDeviceIDByMeiju(String deviceId, String deviceName, String configFile, int isPoll, boolean isRemoveCache, String control, MSmartJumpOtherPluginListener JumpOtherPluginListener);

    // 获取空调插件视图
    Fragment getPluginAirViewWithDeviceID(String deviceID, String configFile, MSmartJumpOtherPluginListener jumpOtherPluginListener);

    void sendDataPluginVie(String deviceId, String strEventModel);

    void IsOpenSendData(String isOpen);

    void onRefreshCard(String idDelayReflash);

    // 从缓存中移除某个设备的插件
    void  removeFragmentMap(String deviceId, Fragment fragment);

    // 清除插件缓存
    void clearFragmentMap();
}
