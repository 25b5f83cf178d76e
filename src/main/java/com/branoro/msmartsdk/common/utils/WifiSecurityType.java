/*
 * Maps a Wi-Fi capabilities string, taken from a ScanResult or passed directly, to one of three
 * levels by substring test. WEP is checked first, so a string naming both WEP and WPA yields WEP.
 * Anything else, such as "[ESS]", yields NONE.
 */
package com.branoro.msmartsdk.common.utils;

import android.net.wifi.ScanResult;

public enum WifiSecurityType {
    NONE,
    WEP,
    WPA;
    public static WifiSecurityType getScanResultSecurity(ScanResult scanResult) {
        final String cap = scanResult.capabilities;
        if (cap.contains("WEP")) {
            return WEP;
        } else if (cap.contains("WPA") || cap.contains("WPA2")) {
            return WPA;
        }
        return NONE;
    }

    public static WifiSecurityType getScanResultSecurity(String cap) {
        if (cap.contains("WEP")) {
            return WEP;
        } else if (cap.contains("WPA") || cap.contains("WPA2")) {
            return WPA;
        }
        return NONE;
    }
}
