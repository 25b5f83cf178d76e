/*
 * Keeps two static registries of fragments keyed by device id, a card map and a control map, and
 * routes refreshes, outgoing data, device-id changes and push payloads to the MyCardFragment
 * stored under a given id. Fragments enter through insertMap, are re-keyed by updateMapDeviceId,
 * and leave through removeMap, removeFragment or clearMap. Every static method reaches the maps
 * through the lazy getters, so the maps exist before first use. The lazily created single instance
 * holds the transport manager, and initTransportManager must run before switchTransparent, which
 * otherwise sends nothing.
 */
package com.branoro.msmartsdk.middleware.plugin;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.plugin.MSmartJumpOtherPluginListener;
import com.branoro.msmartsdk.openapi.transport.MSmartTransportManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.TransportUtilListener;

public class TransportUtil {
    /**
     * Created once by getTransportUtil and then shared by every caller.
     */
    private static TransportUtil instance = null;
    /**
     * Stays null until initTransportManager obtains a manager from the SDK; switchTransparent
     * checks it before each send.
     */
    MSmartTransportManager transportManager;
    public static Map<String, Object> mDeviceCardMap = null;
    public static Map<String, Object> mDeviceControlMap = null;
    private static String curDeviceId = "";

    /**
     * Double-checked lazy creation that locks on the passed context object, so callers holding
     * different contexts do not share a lock; later calls return the same instance whatever
     * context they pass.
     */
    public static TransportUtil getTransportUtil(Context ctx) {
        if (instance == null) {
            synchronized (ctx) {
                if (instance == null) {
                    instance = new TransportUtil();
                }
            }
        }
        return instance;
    }
    /**
     * Creates the map on first access so that callers never receive null while the public field is
     * still unset.
     */
    public static Map<String, Object> getDeviceCardMap() {
        if (TransportUtil.mDeviceCardMap == null) {
            TransportUtil.mDeviceCardMap = new HashMap();
        }
        return TransportUtil.mDeviceCardMap;
    }
    public static Map<String, Object> getDeviceControlMap() {
        if (TransportUtil.mDeviceControlMap == null) {
            TransportUtil.mDeviceControlMap = new HashMap();
        }
        return TransportUtil.mDeviceControlMap;
    }
    /**
     * isCard picks the card map, otherwise the control map; storing again under the same id
     * replaces the earlier fragment.
     */
    public static void insertMap(String deviceId, Fragment frag,boolean isCard) {
        if(isCard){
            TransportUtil.getDeviceCardMap().put(deviceId, frag);
            return;
        }
        TransportUtil.getDeviceControlMap().put(deviceId, frag);
    }
    public static void removeMap(String deviceId, boolean isCard) {
        if(isCard){
            TransportUtil.getDeviceCardMap().remove(deviceId);
            return;
        }
        TransportUtil.getDeviceControlMap().remove(deviceId);
    }
    public static void clearMap() {
        TransportUtil.getDeviceCardMap().clear();
        TransportUtil.getDeviceControlMap().clear();
    }
    /**
     * Moves the fragment registered under uniqueId to curDeviceId in each map, telling the
     * fragment its new id first. For example, a card fragment stored under "u1" ends up under
     * "d7", and any entry already under "d7" is overwritten. Values are cast to MyCardFragment, so
     * any other Fragment stored through insertMap makes this lookup throw ClassCastException.
     */
    public static void updateMapDeviceId(String curDeviceId, String uniqueId) {
        Map<String, Object> mDeviceCardMap = TransportUtil.getDeviceCardMap();
        Map<String, Object> mDeviceControlMap = TransportUtil.getDeviceControlMap();

        MyCardFragment mCardFragemt = (MyCardFragment) mDeviceCardMap.get(uniqueId);
        MyCardFragment mcontrolFragemt = (MyCardFragment) mDeviceControlMap.get(uniqueId);

        if(mCardFragemt != null){
            mCardFragemt.updateDeviceId(curDeviceId);
            // Removing before putting keeps the entry when curDeviceId equals uniqueId; the
            // reverse order would delete it.
            mDeviceCardMap.remove(uniqueId);
            mDeviceCardMap.put(curDeviceId,mCardFragemt);
        }
        if(mcontrolFragemt != null){
            mcontrolFragemt.updateDeviceId(curDeviceId);
            mDeviceControlMap.remove(uniqueId);
            mDeviceControlMap.put(curDeviceId,mcontrolFragemt);
        }
    }
    /**
     * Only the card map is consulted; a control fragment under the same id is not refreshed.
     */
    public static void onRefreshFragment(String uniqueId) {
        Map<String, Object> deviceCardMap = TransportUtil.getDeviceCardMap();
        MyCardFragment mycardFragmet = (MyCardFragment) deviceCardMap.get(uniqueId);
        if (mycardFragmet != null) {
            mycardFragmet.onRefresh();
        }
    }
    /**
     * Looks the id up in the control map, not the card map, and does nothing when no fragment is
     * registered there.
     */
    public static void onSendDataPluginVie(String curDeviceId, String message) {
        Map<String, Object> mDeviceCardMap = TransportUtil.getDeviceControlMap();

        MyCardFragment myCardFragment = (MyCardFragment) mDeviceCardMap.get(curDeviceId);
        if (myCardFragment != null) {
            myCardFragment.onSendDataPluginVie(curDeviceId,message);
        }
    }
    /**
     * Passes deviceId to the card and control fragments registered under that same id, skipping
     * whichever map has no entry.
     */
    public static void openDeviceId(String deviceId) {
        Map<String, Object> mDeviceCardMap = TransportUtil.getDeviceCardMap();
        Map<String, Object> mDeviceControlMap = TransportUtil.getDeviceControlMap();
        MyCardFragment mCardFragemt = (MyCardFragment) mDeviceCardMap.get(deviceId);
        MyCardFragment mcontrolFragemt = (MyCardFragment) mDeviceControlMap.get(deviceId);
        if(mCardFragemt != null){
            mCardFragemt.setmCurDviceId(deviceId);
        }
        if(mcontrolFragemt != null){
            mcontrolFragemt.setmCurDviceId(deviceId);
        }
    }
    /**
     * Clears the id from both maps at once, unlike removeMap, which touches only the map chosen by
     * isCard.
     */
    public static void removeFragment(String deviceId) {
        Map<String, Object> mDeviceCardMap = TransportUtil.getDeviceCardMap();
        Map<String, Object> mDeviceControlMap = TransportUtil.getDeviceControlMap();
        mDeviceCardMap.remove(deviceId);
        mDeviceControlMap.remove(deviceId);
    }
    //call refresh data
    public static void refreshFragment(String deviceId) {
        // Unlike onRefreshFragment, this goes through callData with the TO_REFRESH code and a
        // "refresh" payload, again for the card fragment only.
        Map<String, Object> mDeviceCardMap = TransportUtil.getDeviceCardMap();
        MyCardFragment mycardFragmet = (MyCardFragment) mDeviceCardMap.get(deviceId);
        if (mycardFragmet != null) {
            mycardFragmet.callData(MyCardFragment.TO_REFRESH, "refresh", 0);
        }
    }
    /**
     * Silently drops the request when transportManager is null, meaning initTransportManager has
     * not run or the SDK had no manager.
     */
    public void switchTransparent(String uniqueId, short commandid, byte[] requestData) {

        Log.d("TransportUtil", "switchTransparent(),deviceId------------------------:" + uniqueId +" commandId "+commandid);

        if (transportManager != null) {
            transportManager.sendDataMessage(uniqueId, commandid, requestData, false);
        }
    }

    /**
     * Registers a response listener that wraps this instance together with the given jump
     * listener; when the SDK returns no manager, no listener is registered.
     */
    public void initTransportManager(Context context,MSmartJumpOtherPluginListener mSmartJumpOtherPluginListener) {
        transportManager = MSmartSDK.getInstance().getTransportManager();
        if (transportManager == null) {
            return;
        }

        transportManager.registerDataResponseListener(new TransportUtilListener(TransportUtil.this,mSmartJumpOtherPluginListener));

    }
    public static void handlePro2BasePush(Map<String, Object> payloadMap) {

        LogUtils.d("TransportUtil", "CALL handlePro2BasePush");
        // A null payload is ignored; otherwise every entry is logged before the fields are read.
        if (payloadMap != null) {
            for (String key : payloadMap.keySet()) {
                Object value = payloadMap.get(key);
                LogUtils.d("TransportUtil", "handlePro2BasePush---------:" + "key" + key + ",value:" + value);
            }
            // Each field is cast to String, so a non-string value throws ClassCastException, while
            // a missing key passes null on to PluginUtil.
            String pushDeviceId = (String) payloadMap.get("pid");
            String type = (String) payloadMap.get("type");
            String title = (String) payloadMap.get("title");
            String content = (String) payloadMap.get("content");
            String time = (String) payloadMap.get("time");

            String data = PluginUtil.getPro2BaseMessage(type,title,content,time,pushDeviceId);

            LogUtils.d("TransportUtil", "handlePro2BasePush------data---" + data);

            // The built message goes to both the card and control fragments registered under the
            // push's pid, each with the TO_RECIEVE_APNS code.
            Map<String, Object> mDeviceCardMap = TransportUtil.getDeviceCardMap();
            Map<String, Object> mDeviceControlMap = TransportUtil.getDeviceControlMap();
            MyCardFragment cardFragemt = (MyCardFragment) mDeviceCardMap.get(pushDeviceId);
            MyCardFragment controlFragemt = (MyCardFragment) mDeviceControlMap.get(pushDeviceId);
            if(cardFragemt != null){
                LogUtils.d("TransportUtil","handlePro2BasePush------TO_RECIEVE_APNS------cardFragemt------");
                cardFragemt.callData(MyCardFragment.TO_RECIEVE_APNS, data, 0);
            }
            if(controlFragemt != null){

                LogUtils.d("TransportUtil","handlePro2BasePush------TO_RECIEVE_APNS------controlFragemt------");
                controlFragemt.callData(MyCardFragment.TO_RECIEVE_APNS, data, 0);
            }

        }

    }
}
