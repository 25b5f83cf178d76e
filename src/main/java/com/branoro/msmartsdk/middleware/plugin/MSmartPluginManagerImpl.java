/*
 * Implements MSmartPluginManager by building fragments through MyCardFragment and AirFragment
 * factory calls, and by passing the device-level operations to TransportUtil static methods keyed
 * by device ID.
 */
package com.branoro.msmartsdk.middleware.plugin;

import android.support.v4.app.Fragment;

import com.branoro.msmartsdk.openapi.plugin.MSmartJumpOtherPluginListener;
import com.branoro.msmartsdk.openapi.plugin.MSmartPluginManager;

public class MSmartPluginManagerImpl implements MSmartPluginManager {

    @Override
    public Fragment getPluginViewWithDeviceID(String deviceID, String basePath, String pageName, boolean isCard, String productType, MSmartJumpOtherPluginListener pluginListener) {
        // Passes -1 in the position where the other card method passes the caller's
        // backgroundColor.
        return new MyCardFragment().newInstance(deviceID,basePath,pageName,-1,isCard,productType,pluginListener);
    }

    @Override
    public Fragment getPluginViewWithDeviceIDByMeiju(String deviceID, String basePath, String pageName, int backgroundColor, boolean isCard, String productType, MSmartJumpOtherPluginListener pluginListener) {
        return new MyCardFragment().newInstance(deviceID,basePath,pageName, backgroundColor,isCard,productType,pluginListener);
    }

    @Override
    public Fragment getPluginAirViewWithDeviceID(String dirPath, String fileName, MSmartJumpOtherPluginListener pluginListener) {
        // newInstance is an instance method, so a temporary AirFragment is made only to call it;
        // the fragment returned is a different instance.
        return new AirFragment().newInstance(dirPath,fileName,pluginListener);
    }

    @Override
    public void onRefreshCard(String deviceId){
        TransportUtil.onRefreshFragment(deviceId);
    }

    @Override
    public void IsOpenSendData(String deviceID) {
        TransportUtil.openDeviceId(deviceID);
    }

    @Override
    public void clearFragmentMap() {
        TransportUtil.clearMap();
    }

    @Override
    public void removeFragmentMap(String deviceID, Fragment fragment) {
        // The fragment argument is ignored, and only the device ID is passed on.
        TransportUtil.removeFragment(deviceID);
    }

    @Override
    public void sendDataPluginVie(String deviceID, String JSONStr) {
        TransportUtil.onSendDataPluginVie(deviceID, JSONStr);
    }
}
