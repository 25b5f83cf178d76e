/*
 * Builds plugin views as support-library Fragments for a device id, pushes event data to a plugin,
 * and refreshes its card. The views sit in a cache that can be cleared for one device or emptied
 * entirely.
 */
package com.branoro.msmartsdk.openapi.plugin;

import android.support.v4.app.Fragment;

/**
 * 插件服务管理接口
 */
public interface MSmartPluginManager {
    Fragment getPluginViewWithDeviceID(String deviceId, String basePath, String pageName, boolean isCard, String productType, MSmartJumpOtherPluginListener mSmartJumpOtherPluginListener);

    /**
     * Same as the call above, but takes an int backgroundColor placed before isCard.
     */
    Fragment getPluginViewWithDeviceIDByMeiju(String deviceId, String basePath, String pageName, int backgroundColor, boolean isCard, String productType, MSmartJumpOtherPluginListener JumpOtherPluginListener);

    // 获取空调插件视图
    Fragment getPluginAirViewWithDeviceID(String basePath, String pageName, MSmartJumpOtherPluginListener jumpOtherPluginListener);

    void sendDataPluginVie(String deviceId, String strEventModel);

    void IsOpenSendData(String deviceId);

    void onRefreshCard(String deviceId);

    // 从缓存中移除某个设备的插件
    void  removeFragmentMap(String deviceId, Fragment fragment);

    // 清除插件缓存
    void clearFragmentMap();
}
