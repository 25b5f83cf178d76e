/*
 * Forwards every MSmartDeviceManager call to an implementation that initialize picks at runtime by
 * class name, choosing between two classes with the BuildConfig.isFamilyType flag and passing the
 * instance through ProxyHandler.bind. The single deviceManager field is the only shared state:
 * initialize sets it, release clears it, and each interface method reads it before delegating.
 * When it is null, methods that take a callBack report code 1001 through onError, void methods
 * without a callback only log, and value-returning methods log and return a fallback of "", false
 * or -1. Callers must run initialize before the other methods to get real results, and after
 * release every call takes the fallback path again until initialize runs once more.
 */
package com.branoro.msmartsdk.middleware.proxy;

import com.branoro.msmartsdk.BuildConfig;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.utils.HelperReflect;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.ProxyHandler;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;
import com.branoro.msmartsdk.openapi.device.MSmartDeviceManager;

import java.util.List;

/**
 * Implements the interface purely by delegation and holds no device state of its own beyond the
 * one delegate reference, so every result a caller sees after initialize comes from the reflected
 * implementation.
 */
public class MSmartDeviceManagerProxy implements MSmartDeviceManager {

    /**
     * Tag used for every error log written when the delegate is missing.
     */
    private static final String TAG = "MSmartDeviceManagerProxy";

    /**
     * Null until initialize succeeds and null again after release; every method reads it to choose
     * between delegating and the fallback path, so it is the only switch between working and
     * not-ready behavior.
     */
    private MSmartDeviceManager deviceManager;

    /**
     * Picks the implementation class by the build flag, gets an instance through
     * HelperReflect.getObject, binds it with ProxyHandler and stores the bound object. Calling it
     * a second time replaces the current delegate. It throws NullPointerException when the bound
     * result is null instead of leaving the proxy in the not-ready state.
     */
    public void initialize() {

        // The implementation depends on whether the SDK is built for family or user accounts
        Object obj;
        // The flag comes from BuildConfig, so within one build the same branch is taken on every
        // call.
        if (BuildConfig.isFamilyType) {
            // The class is named only by a string, so renaming or moving the implementation breaks
            // this at runtime, not at compile time.
            obj = HelperReflect.getObject("com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl");
        } else {
            // Same string coupling as the family branch: this name must match the real package and
            // class exactly.
            obj = HelperReflect.getObject("com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl");
        }
        // The cast throws ClassCastException if bind returns an object that does not implement
        // MSmartDeviceManager; a null result passes the cast and is caught by the check below.
        deviceManager = (MSmartDeviceManager) new ProxyHandler().bind(obj);

        // Without this check a null delegate would only show up later as the code 1001 fallback on
        // every call; throwing here makes the failure visible during setup.
        if (deviceManager == null) {
            throw new NullPointerException("reflect MSmartDeviceManager failed !");
        }
    }

    @Override
    public void startScanDeviceInWifi(MSmartListListener callBack) {
        // The callback check runs before the readiness check because the error path below calls
        // onError on this same object; every method with a callBack keeps this order.
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            // Code.getCodeMessage(1001) is evaluated for the log and again for the callback, so
            // both carry the same text.
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            // The not-ready error is delivered inside this call on the caller's thread, and the
            // method returns straight after it without touching the delegate.
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        // The callBack is handed through unchanged; the proxy neither wraps nor observes the
        // results.
        deviceManager.startScanDeviceInWifi(callBack);
    }

    /**
     * Stop calls take no callback, so when the delegate is missing the log line is the only trace
     * and the caller gets no signal that the stop was skipped.
     */
    @Override
    public void stopScanDeviceInWifi() {

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.stopScanDeviceInWifi();
    }

    /**
     * Only callBack is vetted here; ssid goes to the delegate as received, so null or empty SSID
     * handling is left to the implementation.
     */
    @Override
    public void addDeviceBySSID(String ssid, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.addDeviceBySSID(ssid, callBack);
    }

    /**
     * Takes a plain MSmartListener rather than the map listener used by addDeviceBySSID, so the
     * not-ready error goes through that interface's onError.
     */
    @Override
    public void stopAddDeviceBySSID(MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.stopAddDeviceBySSID(callBack);
    }

    /**
     * Returns an empty string when not ready, so a caller cannot tell a missing delegate apart
     * from a delegate that itself returns "".
     */
    @Override
    public String getCurrentSSID() {

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            return "";
        }

        return deviceManager.getCurrentSSID();
    }

    /**
     * Three-argument overload: it maps to the delegate's three-argument form and does not route
     * through the password overload below.
     */
    @Override
    public void connectAPBySSID(String ssid, String prefix, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.connectAPBySSID(ssid, prefix, callBack);
    }

    /**
     * Password overload; all leading parameters are String, so ssid, prefix and password must stay
     * in this order because the compiler cannot catch a swap.
     */
    @Override
    public void connectAPBySSID(String ssid, String prefix, String password, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.connectAPBySSID(ssid, prefix, password, callBack);
    }

    /**
     * One-shot list request, with the result coming back through callBack.
     */
    @Override
    public void getWifiList(MSmartListListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.getWifiList(callBack);
    }

    /**
     * Starts a Wi-Fi scan whose results arrive on callBack; stopScanWifiList below is its
     * counterpart.
     */
    @Override
    public void startScanWifiList(MSmartListListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.startScanWifiList(callBack);
    }

    /**
     * When not ready this logs and returns, so stopping a scan that never started through the
     * delegate raises no error.
     */
    @Override
    public void stopScanWifiList() {

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.stopScanWifiList();
    }

    /**
     * Only callBack is checked; notifyListener can be null and reaches the delegate as is.
     */
    @Override
    public void startConfigureDeviceToDirectAP(String ssid, String password, String ssidPrefix, MSmartMapListener callBack, MSmartStatusNotifyListener notifyListener) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.startConfigureDeviceToDirectAP(ssid, password, ssidPrefix, callBack, notifyListener);
    }

    /**
     * Differs from the five-argument form only by wifiPasswd, placed before the listeners; ssid,
     * password, ssidPrefix and wifiPasswd are all String, so their order must match the delegate
     * signature exactly.
     */
    @Override
    public void startConfigureDeviceToDirectAP(String ssid, String password, String ssidPrefix, String wifiPasswd, MSmartMapListener callBack, MSmartStatusNotifyListener notifyListener) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.startConfigureDeviceToDirectAP(ssid, password, ssidPrefix, wifiPasswd, callBack, notifyListener);
    }

    /**
     * Counterpart for both startConfigureDeviceToDirectAP overloads; when not ready the stop is
     * reported as error 1001 on this callBack, not silently skipped.
     */
    @Override
    public void stopConfigureDeviceToDirectAP(MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.stopConfigureDeviceToDirectAP(callBack);
    }

    /**
     * Returns false when not ready, which looks the same to the caller as the delegate judging the
     * code invalid.
     */
    @Override
    public boolean isQRCodeValid(String qrCode) {
        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            return false;
        }

        return deviceManager.isQRCodeValid(qrCode);
    }

    /**
     * Same false fallback as isQRCodeValid, so a missing delegate reads as "not a device AP".
     */
    @Override
    public boolean isDeviceAP(String ssid) {
        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            return false;
        }

        return deviceManager.isDeviceAP(ssid);
    }

    /**
     * The empty-string fallback matches getCurrentSSID, so callers should treat "" as "no SSID
     * available" from either cause.
     */
    @Override
    public String getSSIDFromQRCode(String qrCode) {
        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            return "";
        }

        return deviceManager.getSSIDFromQRCode(qrCode);
    }

    /**
     * qrCode is forwarded unchecked; a not-ready proxy returns "" for any input.
     */
    @Override
    public String getSNFromQRCode(String qrCode) {
        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            return "";
        }

        return deviceManager.getSNFromQRCode(qrCode);
    }

    /**
     * Activation result and the not-ready error both come back through the same MSmartListener.
     */
    @Override
    public void activeDeviceByQRCode(String qrCode, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.activeDeviceByQRCode(qrCode, callBack);
    }

    /**
     * Uses a map listener, unlike activeDeviceByQRCode, so a success here delivers map data to the
     * caller.
     */
    @Override
    public void add2GDeviceByQRCode(String qrCode, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.add2GDeviceByQRCode(qrCode, callBack);
    }

    /**
     * List results go to an MSmartListListener, whose onError also receives the not-ready code.
     */
    @Override
    public void getConfiguredDeviceList(MSmartListListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.getConfiguredDeviceList(callBack);
    }

    /**
     * Same guard and pass-through as getConfiguredDeviceList; which devices each call returns is
     * decided by the delegate.
     */
    @Override
    public void getAllDeviceList(MSmartListListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.getAllDeviceList(callBack);
    }

    /**
     * Same guard as the other list requests; the proxy adds no caching of its own, so local or
     * remote sourcing is entirely up to the delegate.
     */
    @Override
    public void getAllDeviceListFromLocal(MSmartListListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.getAllDeviceListFromLocal(callBack);
    }

    /**
     * String lookup with the "" fallback when not ready; ssid is not validated here.
     */
    @Override
    public String getDeviceNameBySSID(String ssid) {
        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            return "";
        }

        return deviceManager.getDeviceNameBySSID(ssid);
    }

    /**
     * Callback counterpart of the SSID lookups above, delivering a map instead of a plain string.
     */
    @Override
    public void getConfiguredDeviceBySSID(String ssid, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.getConfiguredDeviceBySSID(ssid, callBack);
    }

    /**
     * deviceId is passed through without checks; only the presence of callBack and the delegate is
     * enforced.
     */
    @Override
    public void deleteDevice(String deviceId, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.deleteDevice(deviceId, callBack);
    }

    /**
     * Status comes back as a map through callBack; a not-ready proxy reports error 1001 instead of
     * any status.
     */
    @Override
    public void getDeviceOnlineStatus(String deviceId, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.getDeviceOnlineStatus(deviceId, callBack);
    }

    /**
     * deviceId, sn and name are all String and forwarded in this order, so swapping arguments at a
     * call site compiles but sends wrong values.
     */
    @Override
    public void modifyDeviceInfo(String deviceId, String sn, String name, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.modifyDeviceInfo(deviceId, sn, name, callBack);
    }

    /**
     * Returns "" when not ready, consistent with the other string lookups by SSID.
     */
    @Override
    public String getDeviceTypeFromSSID(String ssid) {
        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            return "";
        }

        return deviceManager.getDeviceTypeFromSSID(ssid);
    }

    /**
     * Five-argument form without wifiPasswd; like the direct-AP version, notifyListener is not
     * null-checked here.
     */
    @Override
    public void startConfigureJDDevice(String ssid, String password, String ssidPrefix, MSmartMapListener callBack, MSmartStatusNotifyListener notifyListener) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.startConfigureJDDevice(ssid, password, ssidPrefix, callBack, notifyListener);
    }

    /**
     * Adds wifiPasswd before the listeners; must be kept in step with the delegate's six-argument
     * signature.
     */
    @Override
    public void startConfigureJDDevice(String ssid, String password, String ssidPrefix, String wifiPasswd, MSmartMapListener callBack, MSmartStatusNotifyListener notifyListener) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.startConfigureJDDevice(ssid, password, ssidPrefix, wifiPasswd, callBack, notifyListener);
    }

    /**
     * Stop counterpart for both startConfigureJDDevice overloads, reporting 1001 through callBack
     * when not ready.
     */
    @Override
    public void stopConfigureJDDevice(MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.stopConfigureJDDevice(callBack);
    }

    /**
     * When not ready this returns -1; since the shown code does not limit what the delegate
     * returns, -1 alone does not prove the delegate is missing.
     */
    @Override
    public int getConfigureTypeByQRCode(String qrCode) {
        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            return -1;
        }

        return deviceManager.getConfigureTypeByQRCode(qrCode);
    }

    /**
     * Overload with routerSsid as the fourth String; only callBack is checked.
     */
    @Override
    public void startSendMSC(String applianceCode, String wifiSSID, String wifiPassword,String routerSsid, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.startSendMSC(applianceCode, wifiSSID, wifiPassword, routerSsid, callBack);
    }

    /**
     * Overload whose fourth and fifth Strings are password and token; all parameters before
     * callBack are String, so their order is not checked by the compiler.
     */
    @Override
    public void startSendMSC(String applianceCode, String wifiSSID, String wifiPassword,String password, String token, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.startSendMSC(applianceCode, wifiSSID, wifiPassword, password, token,callBack);
    }

    /**
     * No callback: when not ready the request is dropped after logging and the caller gets no
     * error.
     */
    @Override
    public void startMscPacket(String wifiSSID, String wifiPassword, String token) {
        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.startMscPacket(wifiSSID, wifiPassword, token);

    }

    /**
     * Like startMscPacket, a missing delegate only produces a log entry.
     */
    @Override
    public void stopMscPacket() {
        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.stopMscPacket();

    }

    /**
     * Unlike stopMscPacket, this stop takes a callback, so a missing delegate is reported to the
     * caller as error 1001.
     */
    @Override
    public void stopSendMSC(MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.stopSendMSC(callBack);
    }

    /**
     * applianceType is an int passed straight through; notifyListener is forwarded without a null
     * check.
     */
    @Override
    public void identifyByDevice(int applianceType, String sn, MSmartMapListener callBack, MSmartStatusNotifyListener notifyListener) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.identifyByDevice(applianceType, sn, callBack, notifyListener);
    }

    /**
     * Same map-callback pattern as identifyByDevice, but with only sn and no status listener.
     */
    @Override
    public void identifyBySDK(String sn, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.identifyBySDK(sn, callBack);
    }

    /**
     * Completion, or error 1001 when not ready, comes back through the plain MSmartListener.
     */
    @Override
    public void activeDeviceBySN(String sn, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.activeDeviceBySN(sn, callBack);
    }

    /**
     * frequency passes straight to the delegate; when not ready any input, such as 5180, yields
     * false, the same as a non-5 GHz answer.
     */
    @Override
    public boolean is5GHzBand(int frequency) {
        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            return false;
        }

        return deviceManager.is5GHzBand(frequency);
    }

    /**
     * deviceId is not checked; the result map comes from the delegate.
     */
    @Override
    public void getDeviceSubType(String deviceId, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.getDeviceSubType(deviceId, callBack);
    }

    /**
     * Same guard and pass-through as getDeviceSubType, with a different delegate method.
     */
    @Override
    public void getDeviceBindInfo(String deviceId, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.getDeviceBindInfo(deviceId, callBack);
    }

    /**
     * deviceId and phone are both String and forwarded in this order without validation.
     */
    @Override
    public void requestShareDevice(String deviceId, String phone, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.requestShareDevice(deviceId, phone, callBack);
    }

    /**
     * isShared is forwarded as given; the proxy does not look at requestId or deviceId.
     */
    @Override
    public void responseShareDevice(String deviceId, String requestId, boolean isShared, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.responseShareDevice(deviceId, requestId, isShared, callBack);
    }

    /**
     * Bind result or error 1001 is reported through callBack; no local record of the binding is
     * kept here.
     */
    @Override
    public void bindUserDevice(String deviceId, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.bindUserDevice(deviceId, callBack);
    }

    /**
     * Same argument shape as requestShareDevice but calls a different delegate method, so the two
     * must not be swapped at call sites.
     */
    @Override
    public void shareDevice(String deviceId, String phone, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.shareDevice(deviceId, phone, callBack);
    }

    /**
     * Same shape as responseShareDevice but targets responseOwnerShareDevice on the delegate.
     */
    @Override
    public void responseOwnerShareDevice(String deviceId, String requestId, boolean isShared, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.responseOwnerShareDevice(deviceId, requestId, isShared, callBack);
    }

    /**
     * Mirrors shareDevice's arguments; deviceId and phone are forwarded unchanged.
     */
    @Override
    public void cancelShareDevice(String deviceId, String phone, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.cancelShareDevice(deviceId, phone, callBack);
    }

    /**
     * The deviceIds list reference is handed to the delegate as is; null or empty lists are not
     * screened here.
     */
    @Override
    public void getShareUserListByDeviceIds(List<String> deviceIds, MSmartListListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.getShareUserListByDeviceIds(deviceIds, callBack);
    }

    /**
     * Counterpart of bindUserDevice with the same guard and callback handling.
     */
    @Override
    public void unbindUserDevice(String deviceId, MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.unbindUserDevice(deviceId, callBack);
    }

    /**
     * Despite returning a name, results come through a list listener, so success delivers a list
     * to callBack.
     */
    @Override
    public void getDeviceTypeName(String ssid, MSmartListListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.getDeviceTypeName(ssid,callBack);
    }

    /**
     * Four String parameters precede the listeners and are forwarded in the same order;
     * notifyListener is not null-checked.
     */
    @Override
    public void configureDeviceToWifi(String deviceWifiPassword, String currentWifiSsid, String currentWifiPassword, String ssidPrefix, MSmartMapListener callBack, MSmartStatusNotifyListener notifyListener) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.configureDeviceToWifi(deviceWifiPassword, currentWifiSsid, currentWifiPassword, ssidPrefix, callBack, notifyListener);
    }

    /**
     * Takes no status listener, unlike configureDeviceToWifi, so only callBack reports the
     * outcome.
     */
    @Override
    public void configureMSCDeviceToWifi(String ssid, String ssidPrefix, String deviceWifiPassword, String currentWifiPassword, MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");

        if (deviceManager == null) {
            LogUtils.e(TAG, Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        deviceManager.configureMSCDeviceToWifi(ssid, ssidPrefix, deviceWifiPassword, currentWifiPassword, callBack);
    }

    /**
     * Drops the delegate reference so later calls take the not-ready path; nothing is called on
     * the delegate, and running initialize again installs a new one.
     */
    public void release() {
        deviceManager = null;
    }
}
