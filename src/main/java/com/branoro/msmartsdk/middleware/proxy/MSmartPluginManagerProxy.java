/*
 * Forwards MSmartPluginManager calls to a delegate that initialize chooses from two implementation
 * classes by the isSupportPlugin build flag. Unlike the callback-based proxies, there is no error
 * reporting here. Before initialize or after release, the view getters return a new empty Fragment
 * and the void methods do nothing, so callers get no sign that a call was skipped.
 */
package com.branoro.msmartsdk.middleware.proxy;

import android.support.v4.app.Fragment;

import com.branoro.msmartsdk.BuildConfig;
import com.branoro.msmartsdk.common.utils.HelperReflect;
import com.branoro.msmartsdk.common.utils.ProxyHandler;
import com.branoro.msmartsdk.openapi.plugin.MSmartJumpOtherPluginListener;
import com.branoro.msmartsdk.openapi.plugin.MSmartPluginManager;

public class MSmartPluginManagerProxy implements MSmartPluginManager {

    /**
     * Null until initialize succeeds and null again after release; every method tests it before
     * delegating.
     */
    private MSmartPluginManager pluginManager;

    public MSmartPluginManagerProxy() {
    }

    /**
     * 初始化
     */
    public void initialize(){
        // isSupportPlugin selects the class name, the bound object is cast to MSmartPluginManager,
        // and a null result makes initialize fail at once.
        pluginManager = (MSmartPluginManager) new ProxyHandler().bind(BuildConfig.isSupportPlugin.booleanValue() ? HelperReflect.getObject("com.branoro.msmartsdk.middleware.plugin.MSmartPluginManagerImpl") : HelperReflect.getObject("com.branoro.msmartsdk.middleware.plugin.MSmartPluginManagerFakeImpl"));
        if(pluginManager == null){
            throw new NullPointerException("reflect MSmartPluginManager failed !");
        }
    }
    @Override
    public Fragment getPluginViewWithDeviceID(String deviceId, String deviceKey, String deviceSn, boolean orientation, String language, MSmartJumpOtherPluginListener jumpListener) {
        if(pluginManager == null){
            // A new Fragment is built on each call so the caller still has something to attach. It
            // shows no plugin content and ignores every argument.
            return new Fragment();
        }
        return pluginManager.getPluginViewWithDeviceID(deviceId, deviceKey, deviceSn, orientation, language, jumpListener);
    }


    @Override
    public Fragment getPluginViewWithDeviceIDByMeiju(String deviceId, String deviceKey, String deviceSn, int orientation, boolean isShowHeader, String language, MSmartJumpOtherPluginListener jumpListener) {
        if(pluginManager == null){
            return new Fragment();
        }
        return pluginManager.getPluginViewWithDeviceIDByMeiju(deviceId, deviceKey, deviceSn, orientation, isShowHeader, language, jumpListener);
    }

    @Override
    public Fragment getPluginAirViewWithDeviceID(String deviceId, String language, MSmartJumpOtherPluginListener jumpListener) {
        if(pluginManager == null){
            return new Fragment();
        }
        return pluginManager.getPluginAirViewWithDeviceID(deviceId, language, jumpListener);
    }

    @Override
    public void sendDataPluginVie(String key, String json) {
        if(pluginManager == null){
            // This returns silently; unlike the family and server proxies, it produces no log
            // entry and no error code.
            return;
        }
         pluginManager.sendDataPluginVie(key, json);
    }

    @Override
    public void IsOpenSendData(String currDid) {
        if(pluginManager == null){
            return;
        }
         pluginManager.IsOpenSendData(currDid);
    }

    @Override
    public void onRefreshCard(String key) {
        if(pluginManager == null){
            return;
        }
         pluginManager.onRefreshCard(key);
    }

    @Override
    public void removeFragmentMap(String key, Fragment fragment) {
        if(pluginManager == null){
            return;
        }
         pluginManager.removeFragmentMap(key, fragment);
    }

    @Override
    public void clearFragmentMap() {
        if(pluginManager == null){
            return;
        }
         pluginManager.clearFragmentMap();
    }

    /**
     *  释放
     */
    public void release(){
        // After this, the getters return empty Fragments and the fragment-map methods do nothing.
        // clearFragmentMap is not called on the old delegate beforehand.
        pluginManager = null;
    }

}
