/*
 * Wraps Android's WifiManager and ConnectivityManager to report Wi-Fi state, scan for access
 * points, switch Wi-Fi on or off and join a network, with outcomes delivered through
 * RequestCallback. The constructor registers a broadcast receiver for scan, connectivity, Wi-Fi
 * state, supplicant and network state actions and subscribes to EventBus; release undoes both and
 * cancels queued work. Public operations check their input and whether Wi-Fi is on, then hand a
 * request object and a handler, both built with this instance, to InternalClient. The static
 * methods at the end expose the shared flags, the current target network and the pending callbacks
 * to those collaborators. connectNetwork does the actual join: it reuses or adds a saved
 * configuration, raises its priority and enables it.
 */
package com.branoro.msmartsdk.common.configure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.MulticastLock;
import android.os.Bundle;

import com.branoro.msmartsdk.common.event.WifiConnectivityChangeEvent;
import com.branoro.msmartsdk.common.exception.Code;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.common.utils.WifiSecurityType;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ConnectApCallback;
import unnamed.ScanResultHandler;
import unnamed.WifiEnableResultHandler;
import unnamed.WifiPriorityComparator;
import unnamed.WifiStateReceiver;
import unnamed.ConnectApTask;
import unnamed.WifiScanRequest;
import unnamed.WifiEnableRequest;

/**
 *
 * Wifi连接类
 */
public class WifiConnectivity implements IWifiConnectivity {

    /**
     * Application context taken from MSmartSDK. It is used to register the receiver and is the key
     * passed to client.execute and cancelRequests.
     */
    private Context context;

    private ConnectivityManager connectivityManager;

    private WifiManager wifiManager;

    /**
     * Stays null until requestMulticastLock first creates it, and is reused after that.
     */
    private MulticastLock multicastLock;

    /**
     * Set to true just before the receiver is registered. deactivateReceiver only clears this flag
     * and does not unregister anything.
     */
    private boolean receiverActive = false;

    private InternalClient client;

    /**
     * Starts empty. handleScanResults replaces it wholesale with the WifiManager's latest list.
     */
    private ArrayList<ScanResult> scanResults = new ArrayList<>();

    /**
     * 扫描变量
     */
    private AtomicBoolean scanning = new AtomicBoolean();

    /**
     * handleScanResults sets this once it has copied a list, and only does so while scanning is
     * true. resetScanState clears both flags.
     */
    private AtomicBoolean scanDone = new AtomicBoolean();

    private RequestCallback<List<ScanResult>> scanCallback;

    /**
     * 连接变量
     */
    private AtomicBoolean connecting = new AtomicBoolean();

    /**
     * connectFinished is cleared together with connecting by resetConnectState. Other classes
     * reach both through getConnecting and getConnectFinished.
     */
    private AtomicBoolean connectFinished = new AtomicBoolean();

    private RequestCallback<Bundle> connectCallback;

    /**
     * Target of the current connect attempt, filled through the static setters. resetConnectState
     * clears ssid, password and capabilities but not isHidden.
     */
    private String ssid;

    private String password;

    private String capabilities;

    private boolean isHidden;

    /**
     * 重连变量
     */
    private int retryCount;

    /**
     * retryConnect sets this to true while it schedules another attempt, and back to false once
     * retryCount has reached 2.
     */
    private AtomicBoolean retrying = new AtomicBoolean();

    /**
     * 变更wifi开关状态的变量
     */
    private AtomicBoolean wifiStateChanging = new AtomicBoolean();

    /**
     * Cleared together with wifiStateChanging by resetStateChangeState.
     */
    private AtomicBoolean connectivityChanging = new AtomicBoolean();

    private RequestCallback<Void> wifiEnableCallback;

    /**
     * Plain flag that is read and written only through isConnectPending and setConnectPending.
     */
    private boolean connectPending;

    /**
     * Built at field initialization with this instance and registered in the constructor.
     */
    private BroadcastReceiver wifiReceiver = new WifiStateReceiver(this);

    public WifiConnectivity() {
        // The SDK must be initialised first. Otherwise construction fails with
        // NullPointerException before any receiver or subscription is registered.
        context = MSmartSDK.getInstance().getAppContext();
        if (context == null) {
            throw new NullPointerException("MSmartSDK is not initialize");
        }
        // onEventMainThread below is the subscriber method this registration finds. It does
        // nothing.
        EventBus.getDefault().register(this);

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        client = new InternalClient(true);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // The flag is raised before registerReceiver, so receiver code that checks
        // isReceiverActive sees true from the first broadcast on.
        receiverActive = true;
        context.registerReceiver(wifiReceiver, wifiFilter);
    }

    @Deprecated
    public void onEventMainThread(WifiConnectivityChangeEvent event) {
    }

    @Override
    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    @Override
    public WifiInfo getConnectInfo() {
        // Both checks must pass. If Wi-Fi is off, or the active network is not a connected Wi-Fi
        // network, the result is null rather than the manager's connection info.
        if (!isWifiEnabled()) {
            return null;
        }

        if (!isWifiConnected()) {
            return null;
        }

        return wifiManager.getConnectionInfo();
    }

    @Override
    public void connectAP(String ssid, String password, String capabilities,
                          boolean isHidden, RequestCallback<Bundle> callback) {
        Util.notNull(callback, "getScanResult: callBack");

        // A null SSID or password fails with 4050 before Wi-Fi is checked. An empty password
        // passes this check, which allows open networks.
        if (ssid == null || password == null) {
            LogUtils.e("connect ap failed : " + Code.getCodeMessage(4050));
            Util.callOnFailure(callback, 4050);
            return;
        }

        // When Wi-Fi is off the call fails at once with 4041 and nothing is queued.
        if (!isWifiEnabled()) {
            LogUtils.e("connect ap failed : " + Code.getCodeMessage(4041));
            Util.callOnFailure(callback, 4041);
            return;
        }

        doConnectAP(ssid, password, capabilities, isHidden, callback);
    }

    private void doConnectAP(String ssid, String password, String capabilities,
                             boolean isHidden, RequestCallback<Bundle> callback) {
        // Each call creates a fresh ConnectApTask and ConnectApCallback. startConnect also comes
        // here directly, so re-issued attempts skip the checks in connectAP.
        client.execute(context, new ConnectApTask(this, new ConnectApCallback(
                this), ssid, password, capabilities, isHidden, callback));
    }

    @Override
    public void getScanResult(RequestCallback<List<ScanResult>> callback) {
        Util.notNull(callback, "getScanResult: callBack");

        // Scanning needs Wi-Fi on. Otherwise the call fails with 4041 and no WifiScanRequest is
        // queued.
        if (!isWifiEnabled()) {
            LogUtils.e("connect ap failed : " + Code.getCodeMessage(4041));
            Util.callOnFailure(callback, 4041);
            return;
        }

        client.execute(context, new WifiScanRequest(this,
                new ScanResultHandler(this), callback));
    }

    @Override
    public void setWifiEnabled(boolean enabled, RequestCallback<Void> callback) {
        Util.notNull(callback, "set wifi enabled : callBack");

        // If Wi-Fi is already in the requested state, the call reports success with a null result
        // and queues no WifiEnableRequest.
        if (enabled == isWifiEnabled()) {
            Util.callOnSuccess(callback, null);
            return;
        }

        client.execute(context, new WifiEnableRequest(this,
                new WifiEnableResultHandler(this), callback, enabled));
    }

    @Override
    public boolean isScanResultEncrypt(ScanResult scanResult) {
        if (scanResult == null) {
            return false;
        }
        WifiSecurityType securityType = WifiSecurityType
                .getScanResultSecurity(scanResult);
        // Only WPA and WEP count as encrypted. Any other type the security parser returns yields
        // false.
        return securityType.equals(WifiSecurityType.WPA) || securityType
                .equals(WifiSecurityType.WEP);
    }

    @Override
    public boolean isPasswordConformToTheFormat(ScanResult scanResult,
                                                String password) {
        if (scanResult == null || password == null) {// 不能得到ScanResult或密码，直接返回false
            return false;
        }

        String REGEX_ASTRING = "^[0-9A-Fa-f]+$";
        String REGEX_STRING = "^[0-9a-zA-Z]+$";

        WifiSecurityType securityType = WifiSecurityType
                .getScanResultSecurity(scanResult);

        // WPA needs at least 8 characters of any content. In the WEP test && binds tighter than
        // ||: 13 or 26 characters of any content pass, 5 characters must be alphanumeric and 10
        // must be hex. For example "abcd!" fails and "0123456789" passes. Every other security
        // type accepts only the empty password.
        switch (securityType) {
            case WPA:
                if (password.length() >= 8)
                    return true;
                else
                    return false;
            case WEP:
                if (password.matches(REGEX_STRING) && password.length() == 5
                        || password.length() == 13
                        || password.matches(REGEX_ASTRING) && password.length() == 10
                        || password.length() == 26)
                    return true;
                else
                    return false;
            default:// 若有其他未知认证方式，也直接允许，可直接设置密码为“”进行连接
                if (password.equalsIgnoreCase(""))
                    return true;
                else
                    return false;
        }
    }

    @Override
    public boolean isWifiConnected() {
        if (!isWifiEnabled()) {
            return false;
        }
        // The active network must be of Wi-Fi type and connected. An active mobile connection
        // returns false even when Wi-Fi is on.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public void requestMulticastLock() {
        // The first call creates the lock. Later calls release it before acquiring, so repeated
        // requests keep one hold on the reference-counted lock instead of stacking acquires.
        if (multicastLock == null) {
            multicastLock = wifiManager
                    .createMulticastLock("WifiConnectivity_Lock");
        } else {
            try {
                // Releasing a lock that is not held throws a RuntimeException, which is logged and
                // ignored.
                multicastLock.release();
            } catch (RuntimeException e) {
                LogUtils.e("WifiConnectivity", "request multicast lock");
            }
        }
        multicastLock.acquire();
    }

    @Override
    public void releaseMulticastLock() {
        // Calling this before requestMulticastLock does nothing. A release on a lock that is not
        // held is caught and logged.
        if (multicastLock != null) {
            try {
                multicastLock.release();
            } catch (RuntimeException e) {
                LogUtils.e("WifiConnectivity", "release multicast lock");
            }
        }
    }

    @Override
    public void release() {
        if (wifiReceiver != null) {
            // Order of teardown: stop broadcasts, cancel all requests through reset, leave
            // EventBus, then release the client.
            context.unregisterReceiver(wifiReceiver);
        }
        reset(null);
        EventBus.getDefault().unregister(this);
        connectivityManager = null;
        client.release();
        LogUtils.d(" release onSuccess");
    }

    @Override
    public void reset(RequestCallback<Void> callback) {
        // Cancels every request in the client and then reports success. release passes a null
        // callback here.
        client.cancelAllRequests();
        Util.callOnSuccess(callback, null);
    }

    /**
     * 获取最大优先级
     *
     * @return 当前系统网络列表的最大优先级
     */
    private int getMaxPriority() {
        // Returns the highest priority among saved networks, or 0 when the list is null or empty.
        // For priorities 3, 7 and 2 it returns 7.
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        int priority = 0;
        if (list == null) {
            return priority;
        }
        for (WifiConfiguration config : list) {
            if (config.priority > priority) {
                priority = config.priority;
            }
        }
        return priority;
    }

    /**
     * 为优先级创造空间
     *
     * @return 列表的长度
     */
    private int resortNetworks() {
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        // Saved networks are sorted with WifiPriorityComparator and renumbered 0 to size-1 in that
        // order, then each is updated and saved. For 5 saved networks the priorities become 0 to 4
        // and the method returns 5, which becomes the new network's priority, above all the
        // others.
        Collections.sort(list, new WifiPriorityComparator(this));

        int size = list.size();

        for (int i = 0; i < size; ++i) {
            WifiConfiguration config = list.get(i);
            config.priority = i;
            wifiManager.updateNetwork(config);
        }
        wifiManager.saveConfiguration();
        return size;
    }

    public static boolean isHandshakeState(SupplicantState state) {
        // The authentication, association and handshake states return true. Settled states return
        // false, and any other state is logged and also returns false.
        switch (state) {
            case AUTHENTICATING:
            case ASSOCIATING:
            case ASSOCIATED:
            case FOUR_WAY_HANDSHAKE:
            case GROUP_HANDSHAKE:
                return true;
            case COMPLETED:
            case DISCONNECTED:
            case INTERFACE_DISABLED:
            case INACTIVE:
            case SCANNING:
            case DORMANT:
                return false;
            default:
                LogUtils.e(WifiConnectivity.class.getSimpleName(),
                        "Unknown supplicant state");
                return false;
        }
    }

    /**
     * The static accessors and setters below give collaborator classes direct access to this
     * instance's fields. The AtomicBoolean ones return the live shared objects, not copies.
     */
    public static AtomicBoolean getRetrying(WifiConnectivity connectivity) {
        return connectivity.retrying;
    }

    public static String getSsid(WifiConnectivity connectivity) {
        return connectivity.ssid;
    }

    public static String getPassword(WifiConnectivity connectivity) {
        return connectivity.password;
    }

    public static String getCapabilities(WifiConnectivity connectivity) {
        return connectivity.capabilities;
    }

    public static boolean isHidden(WifiConnectivity connectivity) {
        return connectivity.isHidden;
    }

    public static RequestCallback<Bundle> getConnectCallback(
            WifiConnectivity connectivity) {
        return connectivity.connectCallback;
    }

    public static void startConnect(WifiConnectivity connectivity, String ssid,
                                    String password, String capabilities, boolean isHidden,
                                    RequestCallback<Bundle> callback) {
        connectivity.doConnectAP(ssid, password, capabilities, isHidden,
                callback);
    }

    public static void resetConnectState(WifiConnectivity connectivity) {
        // Clears the connect flags, the retry count and the target details. isHidden and
        // connectCallback are left as they are.
        connectivity.connecting.set(false);
        connectivity.connectFinished.set(false);
        connectivity.retryCount = 0;
        connectivity.ssid = null;
        connectivity.capabilities = null;
        connectivity.password = null;
        LogUtils.d("clean connect ap info");
    }

    public static void resetScanState(WifiConnectivity connectivity) {
        connectivity.scanDone.set(false);
        connectivity.scanning.set(false);
        LogUtils.d("clean get scan info");
    }

    public static RequestCallback<List<ScanResult>> getScanCallback(
            WifiConnectivity connectivity) {
        return connectivity.scanCallback;
    }

    public static void resetStateChangeState(WifiConnectivity connectivity) {
        connectivity.wifiStateChanging.set(false);
        connectivity.connectivityChanging.set(false);
        LogUtils.d("clean change wifi state info");
    }

    public static RequestCallback<Void> getWifiEnableCallback(
            WifiConnectivity connectivity) {
        return connectivity.wifiEnableCallback;
    }

    public static void handleScanResults(WifiConnectivity connectivity) {
        // Scan broadcasts that arrive while no scan was requested are ignored.
        if (!connectivity.scanning.get()) {
            return;
        }

        LogUtils.d(" start handle scan result ");

        // The returned list is cast to ArrayList and replaces the previous results. Each entry is
        // then logged.
        connectivity.scanResults = (ArrayList) connectivity.wifiManager
                .getScanResults();

        for (ScanResult scanResult : connectivity.scanResults) {
            LogUtils.d("get scan result : "
                    + Util.covertScanResultToString(scanResult));
        }

        // Set only after the list has been stored, so anything that sees scanDone as true also
        // sees the new results.
        connectivity.scanDone.set(true);
    }

    public static boolean isReceiverActive(WifiConnectivity connectivity) {
        return connectivity.receiverActive;
    }

    public static boolean deactivateReceiver(WifiConnectivity connectivity) {
        // Assigns false and returns the assigned value, so the result is always false.
        return connectivity.receiverActive = false;
    }

    public static AtomicBoolean getConnecting(WifiConnectivity connectivity) {
        return connectivity.connecting;
    }

    public static AtomicBoolean getConnectFinished(WifiConnectivity connectivity) {
        return connectivity.connectFinished;
    }

    public static void retryConnect(WifiConnectivity connectivity) {
        // retryCount counts retries already made. Starting from 0, the first two calls raise it to
        // 1 and then 2. The third call gives up: it clears retrying, cancels this context's
        // requests and fails connectCallback with 4047.
        if (connectivity.retryCount >= 2) {
            LogUtils.e("connect ap retry but failed : "
                    + Code.getCodeMessage(4047));
            connectivity.retrying.set(false);
            connectivity.client.cancelRequests(connectivity.context);
            Util.callOnFailure(connectivity.connectCallback, 4047);
            return;
        }

        connectivity.retrying.set(true);
        connectivity.retryCount++;
        LogUtils.d("start retry to connect :"
                + (connectivity.ssid == null ? "null" : connectivity.ssid)
                + "\npassword = "
                + (connectivity.password == null ? "null" : "***")
                + "\ntimes = " + connectivity.retryCount);
        // Cancels the in-flight requests while retrying is true. The retry is not started here.
        connectivity.client.cancelRequests(connectivity.context);
    }

    public static AtomicBoolean getWifiStateChanging(WifiConnectivity connectivity) {
        return connectivity.wifiStateChanging;
    }

    public static boolean isConnectPending(WifiConnectivity connectivity) {
        return connectivity.connectPending;
    }

    public static AtomicBoolean getConnectivityChanging(WifiConnectivity connectivity) {
        return connectivity.connectivityChanging;
    }

    public static AtomicBoolean getScanning(WifiConnectivity connectivityChange) {
        return connectivityChange.scanning;
    }

    public static Context getContext(WifiConnectivity connectivityChange) {
        return connectivityChange.context;
    }

    public static InternalClient getClient(WifiConnectivity connectivityChange) {
        return connectivityChange.client;
    }

    public static RequestCallback<Bundle> setConnectCallback(WifiConnectivity connectivity,
                                                             RequestCallback<Bundle> connectCallback) {
        return connectivity.connectCallback = connectCallback;
    }

    public static RequestCallback<Void> setWifiEnableCallback(WifiConnectivity connectivity,
                                                              RequestCallback<Void> wifiEnableCallback) {
        return connectivity.wifiEnableCallback = wifiEnableCallback;
    }

    public static boolean setConnectPending(WifiConnectivity connectivity, boolean connectPending) {
        return connectivity.connectPending = connectPending;
    }

    public static WifiManager getWifiManager(WifiConnectivity connectivity) {
        return connectivity.wifiManager;
    }

    public static ArrayList getScanResults(WifiConnectivity connectivity) {
        return connectivity.scanResults;
    }

    public static RequestCallback<List<ScanResult>> setScanCallback(WifiConnectivity connectivity,
                                                                    RequestCallback<List<ScanResult>> scanCallback) {
        return connectivity.scanCallback = scanCallback;
    }

    public static AtomicBoolean getScanDone(WifiConnectivity connectivity) {
        return connectivity.scanDone;
    }

    public static String setSsid(WifiConnectivity connectivity, String ssid) {
        return connectivity.ssid = ssid;
    }

    public static String setPassword(WifiConnectivity connectivity, String password) {
        return connectivity.password = password;
    }

    public static String setCapabilities(WifiConnectivity connectivity, String capabilities) {
        return connectivity.capabilities = capabilities;
    }

    public static boolean setHidden(WifiConnectivity connectivity, boolean hidden) {
        return connectivity.isHidden = hidden;
    }

    public static boolean connectNetwork(WifiConnectivity connectivity, String ssid, String pwd,
                                         String capabilities, boolean isHidden) {
        // A null SSID or password fails at once, before any configuration is read or changed.
        if (null == ssid || null == pwd) {
            return false;
        }

        // 查询配置中心中的信息，防止多次连相同网络时重复创建新的配置
        WifiConfiguration savedConfig = null;
        List<WifiConfiguration> configuredNetworks = connectivity.wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration configuredNetwork : configuredNetworks) {
                // Saved SSIDs are compared in their quoted form, so the SSID is wrapped in double
                // quotes before matching.
                if (("\"" + ssid + "\"").equals(configuredNetwork.SSID)) {
                    savedConfig = configuredNetwork;
                    break;
                }
            }
        }

        // 创建WifiConfiguration对象
        WifiSecurityType securityType = WifiSecurityType.getScanResultSecurity(capabilities);
        WifiConfiguration wifiCfg = Util.createWifiInfo(ssid, pwd, isHidden, securityType);
        // If no configuration can be built for this security type, the method returns before the
        // current connection is touched.
        if (null == wifiCfg) {
            LogUtils.e("end connect null！");
            return false;
        }

        // 断开当前的wifi连接
        connectivity.wifiManager.disconnect();

        int nId;
        // nId first holds the candidate priority, the current maximum plus one, so a maximum of 41
        // gives 42. Once that reaches 999999, priorities are compacted and the list length is used
        // instead.
        if ((nId = connectivity.getMaxPriority()+1) >= 999999) {
            nId = connectivity.resortNetworks();
        }
        wifiCfg.priority = nId;
        boolean bRet = false;
        if (null != savedConfig) {
            // Carrying over the saved networkId makes updateNetwork overwrite the existing entry
            // instead of creating a duplicate. A result of -1 marks failure.
            wifiCfg.networkId = savedConfig.networkId;
            // 更新配置中心中的配置
            nId = connectivity.wifiManager.updateNetwork(wifiCfg);

            WifiInfo curNetwork = connectivity.wifiManager.getConnectionInfo();
            // If the saved network is the one currently reported, it is disconnected again. A
            // failed disconnect forces nId to -1, so the method returns false.
            if (curNetwork != null && savedConfig.SSID.equals(curNetwork.getSSID())) {
                LogUtils.i("WifiConnectivity", "disconnect current network, ssid = "
                        + curNetwork.getSSID());
                if (!connectivity.wifiManager.disconnect()) {
                    nId = -1;
                    LogUtils.i("WifiConnectivity", "disconnect current network failed!");
                }
            }
        } else {
            // 添加到配置中心
            nId = connectivity.wifiManager.addNetwork(wifiCfg);
        }

        // Any -1, from update, add or the failed disconnect, ends with false. Otherwise
        // enableNetwork is called with disableOthers true and its result is returned.
        if (nId != -1) {
            // 连接上网络
            bRet = connectivity.wifiManager.enableNetwork(nId, true);
            LogUtils.i("end connect bRet : " + bRet);
        } else {
            LogUtils.e("end connect false!");
            return false;
        }
        return bRet;
    }
}
