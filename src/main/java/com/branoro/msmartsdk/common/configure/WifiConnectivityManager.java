/*
 * Keeps one process-wide manager that wraps WifiConnectivity for scanning, connecting and
 * switching Wi-Fi on or off, and keeps scan results in a CacheScanResultMap. create must succeed
 * before getInstance returns anything, and release clears it again. A scan stores its callback,
 * filter and remaining count in fields. It then either asks WifiConnectivity to enable Wi-Fi or
 * posts a start message to a handler on the main looper. The public static helpers at the end give
 * outside classes read and write access to that same state. connect and getConnectedScanResult
 * look in the cache first and fall back to startScan with a callback that handles the results.
 */
package com.branoro.msmartsdk.common.configure;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.CacheScanResultMap;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.ScanResultFilter;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ApConnectCallback;
import unnamed.ConnectedScanResultCallback;
import unnamed.ForwardingCallback;
import unnamed.ScanFinishCallback;
import unnamed.ScanResultCallback;
import unnamed.ScanTimerHandler;

public class WifiConnectivityManager implements IWifiConnectivityManager {
    /**
     * Single shared instance; it is null until create is called with a non-null context, and null
     * again after release.
     */
    private static WifiConnectivityManager instance;
    private Context context;
    private WifiConnectivity wifiConnectivity;
    private CacheScanResultMap scanResultMap;
    /**
     * Bound to the main looper, so scan-start messages are handled on the main thread whatever
     * thread called startScan; cleanScanInfo removes all its pending messages.
     */
    private Handler handler;

    private int remainTimes;                                      //扫描剩余次数，每次内部扫描成功后减1
    private boolean scanning;                                     //扫描状态记录
    /**
     * The caller's callback for the current scan; cleanScanInfo sets it to null, so
     * getScanCallback returns null after a stop.
     */
    private RequestCallback<Bundle> scanCallback;
    private ScanResultFilter scanFilter;                          //扫描期间使用的过滤器

    private static final int HANDLER_MESSAGE_SCAN_START = 1;//触发内部扫描
    private static final int DEFAULT_SCAN_TIMES_REQUEST_SCAN_RESULT = 5;//默认扫描次数

    /**
     * Returns null until create succeeds; it never creates the instance itself.
     */
    public static WifiConnectivityManager getInstance() {
        return instance;
    }

    /**
     * Builds the singleton on the first call with a non-null context; later calls return true but
     * keep the first context. A null context returns false and leaves any existing instance
     * untouched.
     */
    public static boolean create(Context context) {

        if (context == null) {
            return false;
        }

        if (instance == null) {
            instance = new WifiConnectivityManager(context);
        }

        return true;
    }

    /**
     * Private, so instances come only from create; the handler uses the main looper no matter
     * which thread calls create.
     */
    private WifiConnectivityManager(Context context) {
        LogUtils.d("create bind device manager!");
        this.context = context;

        handler = new ScanTimerHandler(WifiConnectivityManager.this, Looper.getMainLooper());
        scanResultMap = new CacheScanResultMap();
        wifiConnectivity = new WifiConnectivity();
    }

    /**
     * 手机wifi信号是否打开
     *
     * @return 是否打开
     */
    @Override
    public boolean isWifiEnabled() {
        return wifiConnectivity.isWifiEnabled();
    }

    /**
     * 发起AP扫描
     *
     * @param callback    回调
     * @param remainTimes 剩余次数
     * @param filter      过滤器
     */
    @Override
    public void startScan(RequestCallback<Bundle> callback, final int remainTimes, ScanResultFilter filter) {

        Util.notNull(callback, "getScanResult callBack");
        // Cancels any earlier scan first: its pending messages, callback, filter and count are
        // dropped, and this class sends nothing to the old callback.
        stopScan();

        this.remainTimes = remainTimes;
        this.scanFilter = filter;
        this.scanCallback = callback;

        // When Wi-Fi is off, scanning stays false here and no start message is posted; the only
        // action is the enable request with a ScanFinishCallback.
        if (!wifiConnectivity.isWifiEnabled()) {
            wifiConnectivity.setWifiEnabled(true, new ScanFinishCallback(WifiConnectivityManager.this));//打开wifi
        } else {
            // scanning must be true before the message is handled, because requestScanResult does
            // nothing while it is false.
            scanning = true;
            handler.sendEmptyMessage(HANDLER_MESSAGE_SCAN_START);
        }
    }

    /**
     * 停止AP扫描
     */
    @Override
    public void stopScan() {
        LogUtils.d("start stop scan AP");
        // Clears only this class's scan fields and handler messages; nothing inside
        // WifiConnectivity is cancelled.
        cleanScanInfo();
    }

    /**
     * 打开/关闭Wifi
     *
     * @param enable   true打开，flase关闭
     * @param callback 回调
     */
    @Override
    public void setWifiEnabled(boolean enable, RequestCallback<Void> callback) {
        wifiConnectivity.setWifiEnabled(enable, callback);
    }

    /**
     * 判断扫描结果中的加密类型
     *
     * @param scanResult 扫描结果
     * @return true为加密
     */
    @Override
    public boolean isScanResultEncrypt(ScanResult scanResult) {
        return wifiConnectivity.isScanResultEncrypt(scanResult);
    }

    /**
     * 判断用户输入的密码是否符合密码规范
     *
     * @param scanResult scanResult
     * @param password   password
     * @return 是否符合
     */
    @Override
    public boolean isPasswordConformToTheFormat(ScanResult scanResult, String password) {
        return wifiConnectivity.isPasswordConformToTheFormat(scanResult, password);
    }

    /**
     * 连接到指定的Ap
     *
     * @param SSID        ap名
     * @param password    ap密码
     * @param encryptType 加密类型
     * @param reconnect   true则重连，false为在本地缓存查找
     * @param callback    回调
     */
    @Override
    public void connect(String SSID, String password, String encryptType, boolean reconnect, RequestCallback<Bundle> callback) {
        Util.notNull(callback, "connectAP callBack");

        // A null SSID or password fails with code 4050 before Wi-Fi state is checked; an empty
        // password passes this check.
        if (SSID == null || password == null) {
            LogUtils.e("connectAP failed : " + Code.getCodeMessage(4050));
            Util.callOnFailure(callback, 4050);
            return;
        }

        // Wi-Fi off fails with code 4041; unlike startScan, connect does not try to enable it.
        if (!isWifiEnabled()) {
            LogUtils.e("connectAP failed : " + Code.getCodeMessage(4041));
            Util.callOnFailure(callback, 4041);
            return;
        }

        // The filter holds only an SSID rule, and this same filter serves both cache lookups and
        // the fallback scan.
        ScanResultFilter scanFilter = new ScanResultFilter();
        scanFilter.addRules("SSID", SSID);

        ScanResult connectedScanResult = null;

        // With reconnect false and a current connection, a connected SSID equal to the requested
        // one completes the callback without reconnecting, but only if the cache holds a matching
        // result; the reported capabilities come from the strongest cached entry. If the cache has
        // none, the inner loop breaks and the method goes on below.
        if (!reconnect && isWifiConnected()) {
            LogUtils.d("no need to reconnect,start compare connectInfo");
            WifiInfo connectWifiInfo = getConnectWifiInfo();
            Map<String, List<String>> filterRules = scanFilter.getRules();
            Iterator filterRulesIte = filterRules.keySet().iterator();
            while (filterRulesIte.hasNext()) {
                String filterRule = (String) filterRulesIte.next();
                if (filterRule.equals("BSSID")) {
                    Iterator keyIte = filterRules.get(filterRule).iterator();
                    while (keyIte.hasNext()) {
                        String bssid = (String) keyIte.next();
                        if (bssid.equals(connectWifiInfo.getBSSID())) {
                            LogUtils.d("has already connected bssid : " + bssid);
                            connectedScanResult = Util.getMaxLevel(scanFilter.filterResults(scanResultMap.getList()));
                            if (connectedScanResult != null) {
                                Bundle connectAPSuccInfo = new Bundle();
                                connectAPSuccInfo.putString("ssid", connectedScanResult.SSID);
                                connectAPSuccInfo.putString("capabilities", connectedScanResult.capabilities);
                                callback.onComplete(connectAPSuccInfo);
                                return;
                            }
                            break;
                        }
                    }
                } else if (filterRule.equals("SSID")) {
                    Iterator keyIte = filterRules.get(filterRule).iterator();
                    while (keyIte.hasNext()) {
                        String ssid = (String) keyIte.next();
                        if (ssid.equals(Util.getSSIDFromWifiInfo(connectWifiInfo))) {
                            LogUtils.d("has already connected ssid : " + ssid);
                            connectedScanResult = Util.getMaxLevel(scanFilter.filterResults(scanResultMap.getList()));

                            if (connectedScanResult != null) {
                                Bundle connectAPSuccInfo = new Bundle();
                                connectAPSuccInfo.putString("ssid", connectedScanResult.SSID);
                                connectAPSuccInfo.putString("capabilities", connectedScanResult.capabilities);
                                callback.onComplete(connectAPSuccInfo);
                                return;
                            }
                            break;
                        }
                    }
                }
            }
        }

        // Cache path: the strongest cached result with the requested SSID is joined using its own
        // capabilities as the encryption type, so the caller's encryptType is not used here, and
        // isHidden is false.
        if (connectedScanResult == null && scanResultMap.isCacheValid()) {
            LogUtils.d("connectAP : cache is valid");
            connectedScanResult = Util.getMaxLevel(scanFilter.filterResults(scanResultMap.getList()));//内存匹配
            if (connectedScanResult != null) {
                LogUtils.d("connectAP : find scanResult in cache");
                connectToAP(connectedScanResult.SSID, password, connectedScanResult.capabilities, false, callback);
                return;
            }
        }

        //进入此处则无法使用缓存或者缓存中无匹配的ap
        LogUtils.d("start to find scanResult for connect");
        // Fallback scan with remainTimes set to the default of five; the caller's password,
        // encryptType, SSID and callback are carried inside ApConnectCallback.
        startScan(new ApConnectCallback(WifiConnectivityManager.this, password, callback, encryptType, SSID), DEFAULT_SCAN_TIMES_REQUEST_SCAN_RESULT, scanFilter);
    }

    /**
     * 请求当前手机连接的AP信息
     *
     * @param callback 回调
     */
    @Override
    public void getConnectedScanResult(RequestCallback<ScanResult> callback) {

        Util.notNull(callback, "getConnectedScanResult callBack");
        WifiInfo connectWifiInfo = getConnectWifiInfo();
        // Without current connection info the call fails with code 4048 and no scan starts.
        if (connectWifiInfo == null) {
            LogUtils.e("get connected scanResult failed :" + Code.getCodeMessage(4048));
            Util.callOnFailure(callback, 4048);
            return;
        }

        LogUtils.d("start get connected scanResult");

        ScanResultFilter filter = new ScanResultFilter();
        // Matches on the BSSID of the current connection, not its SSID.
        filter.addRules("BSSID", connectWifiInfo.getBSSID());

        List<ScanResult> filteredResults;

        if (scanResultMap.isCacheValid()) {
            LogUtils.d("cache valid");
            filteredResults = filter.filterResults(scanResultMap.getList());
            // Takes the first filtered entry, not the strongest as connect does.
            if (filteredResults.size() > 0) {
                callback.onComplete(filteredResults.get(0));
                return;
            }
        }

        //缓存失效或缓存中无匹配结果

        startScan(new ConnectedScanResultCallback(WifiConnectivityManager.this, callback), 1, filter);
    }

    /**
     * 手机连接的WifiInfo
     *
     * @return WifiInfo
     */
    @Override
    public WifiInfo getConnectWifiInfo() {
        return wifiConnectivity.getConnectInfo();
    }

    /**
     * 判断当前手机是否连接了一个Wifi
     *
     * @return 连接状态
     */
    @Override
    public boolean isWifiConnected() {
        return wifiConnectivity.isWifiConnected();
    }

    /**
     * 提供组播锁
     */
    @Override
    public void requestMulticastLock() {
        wifiConnectivity.requestMulticastLock();
    }

    /**
     * 释放组播锁
     */
    @Override
    public void releaseMulticastLock() {
        wifiConnectivity.releaseMulticastLock();
    }

    ///私有方法
    /**
     * 连接到指定的AP
     *
     * @param password    密码
     * @param isHidden    是否为隐藏AP
     * @param callback    回调函数
     */
    private void connectToAP(String SSID, String password, String encryptType, boolean isHidden,
                             RequestCallback<Bundle> callback) {

        // The caller's callback is wrapped, together with this manager, in a ForwardingCallback
        // before WifiConnectivity gets it.
        wifiConnectivity.connectAP(SSID, password, encryptType, isHidden, new ForwardingCallback(this, callback));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 系统级控制
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Resets first because reset still needs wifiConnectivity; once the fields are nulled,
        // create must be called again to get a working instance.
        reset(null);
        wifiConnectivity = null;
        instance = null;
        LogUtils.d("release");
    }

    /**
     * 重置当前项
     */
    @Override
    public void reset(RequestCallback<Void> callback) {
        // Also resets WifiConnectivity, unlike stopScan, which only clears the scan fields.
        wifiConnectivity.reset(null);
        handler.removeCallbacksAndMessages(null);

        cleanScanInfo();
        LogUtils.d("all info has been cleaned");
        // Passes null as the success value; release calls reset with a null callback.
        Util.callOnSuccess(callback, null);
        LogUtils.d("reset");
    }

    /**
     * 清除扫描状态信息信息
     */
    private void cleanScanInfo() {
        // Queued scan-start messages are removed so that a stale one cannot request results after
        // the state below has been cleared.
        handler.removeCallbacksAndMessages(null);
        scanning = false;
        scanCallback = null;
        remainTimes = 0;
        scanFilter = null;
        LogUtils.d("clean get scanResult info");
    }

    /**
     * 扫描进行中时请求wifi扫描结果
     */
    public static void requestScanResult(WifiConnectivityManager managerInstance) {
        // Once cleanScanInfo has set scanning to false, a late trigger makes no scan-result
        // request.
        if (managerInstance.scanning) {
            managerInstance.wifiConnectivity.getScanResult(new ScanResultCallback(managerInstance));
        }
    }

    /**
     * Packs a result list under the key "resultList" and the count under the key "remainTimes".
     */
    public static Bundle createResultBundle(ArrayList<ScanResult> resultList, int remainTimes) {
        Bundle resultBundle = new Bundle();
        resultBundle.putParcelableArrayList("resultList", resultList);
        resultBundle.putInt("remainTimes", remainTimes);
        return resultBundle;
    }

    /**
     * Gives outside code access to the private connectToAP, so its results still pass through
     * ForwardingCallback.
     */
    public static void connectViaManager(WifiConnectivityManager managerInstance, String SSID, String password, String encryptType, boolean isHidden, RequestCallback callback) {
        managerInstance.connectToAP(SSID, password, encryptType, isHidden, callback);
    }

    /**
     * This accessor and the ones below read the live fields, so callers see whatever the latest
     * startScan or cleanScanInfo left; getScanFilter and getScanCallback return null after a stop.
     */
    public static Handler getHandler(WifiConnectivityManager managerInstance) {
        return managerInstance.handler;
    }

    public static CacheScanResultMap getScanResultMap(WifiConnectivityManager managerInstance) {
        return managerInstance.scanResultMap;
    }

    public static ScanResultFilter getScanFilter(WifiConnectivityManager managerInstance) {
        return managerInstance.scanFilter;
    }

    public static int getRemainTimes(WifiConnectivityManager managerInstance) {
        return managerInstance.remainTimes;
    }

    public static int decrementRemainTimes(WifiConnectivityManager managerInstance) {
        // Post-decrement returns the value before subtracting: with remainTimes 5 it returns 5 and
        // leaves 4.
        return managerInstance.remainTimes--;
    }

    public static RequestCallback getScanCallback(WifiConnectivityManager managerInstance) {
        return managerInstance.scanCallback;
    }

    public static boolean enableScanning(WifiConnectivityManager managerInstance) {
        // The assignment expression makes this always return true; it sets scanning without
        // posting a start message.
        return managerInstance.scanning = true;
    }

}
