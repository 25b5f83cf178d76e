/*
 * Contract for a lower-level Wi-Fi wrapper: reading connection info, joining an access point,
 * fetching scan results, switching the radio, checking encryption and password format, and taking
 * or releasing a multicast lock. Results arrive through RequestCallback, and implementations also
 * support release and reset.
 */
package com.branoro.msmartsdk.common.configure;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;

import com.branoro.msmartsdk.common.interfaces.IRelease;
import com.branoro.msmartsdk.common.interfaces.IReset;
import com.branoro.msmartsdk.common.net.RequestCallback;

import java.util.List;

public interface IWifiConnectivity extends IRelease, IReset {
    WifiInfo getConnectInfo();

    void connectAP(String ssid, String bssid, String password, boolean askToConnect, RequestCallback<Bundle> callback);

    void getScanResult(RequestCallback<List<ScanResult>> callback);

    void setWifiEnabled(boolean enable, RequestCallback<Void> callBack);

    boolean isScanResultEncrypt(ScanResult scanResult);

    boolean isPasswordConformToTheFormat(ScanResult scanResult, String password);

    boolean isWifiConnected();

    boolean isWifiEnabled();

    void requestMulticastLock();

    void releaseMulticastLock();
}
