/*
 * Higher-level Wi-Fi contract for the SDK: radio state and switching, periodic scanning limited by
 * a ScanResultFilter, checks on encryption and password format, connecting to a network, reading
 * the connected network, and the multicast lock. Asynchronous results come back through
 * RequestCallback.
 */
package com.branoro.msmartsdk.common.configure;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;

import com.branoro.msmartsdk.common.interfaces.IRelease;
import com.branoro.msmartsdk.common.interfaces.IReset;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.ScanResultFilter;

/**
 * Description ：Wi-Fi网络配置接口
 */
public interface IWifiConnectivityManager extends IRelease, IReset {
    boolean isWifiEnabled();

    void startScan(RequestCallback<Bundle> callback, int interval, ScanResultFilter filter);

    void stopScan();

    void setWifiEnabled(boolean enable, RequestCallback<Void> callBack);

    boolean isScanResultEncrypt(ScanResult scanResult);

    boolean isPasswordConformToTheFormat(ScanResult scanResult, String password);

    void connect(String ssid, String bssid, String password, boolean askToConnect, RequestCallback<Bundle> callback);

    /**
     * Unlike IWifiConnectivity, this reports the current network as a single ScanResult through a
     * callback.
     */
    void getConnectedScanResult(RequestCallback<ScanResult> callBack);

    WifiInfo getConnectWifiInfo();

    boolean isWifiConnected();

    void requestMulticastLock();

    void releaseMulticastLock();
}
