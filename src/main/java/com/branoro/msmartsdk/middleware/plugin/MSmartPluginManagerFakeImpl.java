/*
 * Implements MSmartPluginManager without behaviour: each fragment method returns a new plain
 * Fragment, and every other method ignores its arguments and does nothing.
 */
package com.branoro.msmartsdk.middleware.plugin;

import android.support.v4.app.Fragment;

import com.branoro.msmartsdk.openapi.plugin.MSmartJumpOtherPluginListener;
import com.branoro.msmartsdk.openapi.plugin.MSmartPluginManager;

public class MSmartPluginManagerFakeImpl implements MSmartPluginManager {
    /**
     * Parameter names differ from MSmartPluginManagerImpl's at the same positions; only their
     * types tie these methods to the interface.
     */
    @Override
    public Fragment getPluginViewWithDeviceID(String deviceID, String sn, String type, boolean isLandscape, String basePageUrl, MSmartJumpOtherPluginListener pluginListener) {
        // A plain Fragment's onCreateView returns null, so the host gets no plugin view.
        return new Fragment();
    }

    @Override
    public Fragment getPluginViewWithDeviceIDByMeiju(String deviceID, String sn, String proDeviceType, int haierType, boolean isLandscape, String basePageUrl, MSmartJumpOtherPluginListener pluginListener) {
        return new Fragment();
    }

    @Override
    public Fragment getPluginAirViewWithDeviceID(String dirPath, String fileName, MSmartJumpOtherPluginListener pluginListener) {
        return new Fragment();
    }

    @Override
    public void onRefreshCard(String deviceId){

    }

    @Override
    public void IsOpenSendData(String deviceID) {

    }

    @Override
    public void clearFragmentMap() {

    }

    @Override
    public void removeFragmentMap(String deviceID, Fragment fragment) {

    }

    @Override
    public void sendDataPluginVie(String deviceID, String JSONStr) {

    }
}
