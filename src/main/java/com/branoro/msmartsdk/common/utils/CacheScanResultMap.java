/*
 * Holds a concurrent cache of scan results whose keys are compared against BSSIDs, while SSID
 * lookups scan the values. The lookups ignore freshness; only isCacheValid checks entry age.
 */
package com.branoro.msmartsdk.common.utils;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CacheScanResultMap extends ConcurrentHashMap<String, CacheScanResult> {
    public boolean isContainsSSID(String SSID) {
        for (CacheScanResult value : this.values()) {
            // The SSID comparison is case-sensitive and takes time linear in the number of
            // entries.
            if (value.mScanResult.SSID.equals(SSID)) {
                return true;
            }
        }

        return false;
    }

    public boolean isContainsBSSID(String BSSID) {
        for (String key : this.keySet()) {
            if (key.equals(BSSID)) {
                return true;
            }
        }
        return false;
    }

    public CacheScanResult getResultBySSID(String SSID) {
        // When several entries share an SSID, the one returned depends on the map's iteration
        // order, and it may be an expired entry.
        for (CacheScanResult value : this.values()) {
            if (value.mScanResult.SSID.equals(SSID)) {
                return value;
            }
        }
        return null;
    }

    public boolean isCacheValid() {
        if (this.size() == 0) {
            return false;
        }
        boolean isValid = false;
        // One still-valid entry is enough: a map with one fresh and nine stale entries reports
        // valid.
        for (CacheScanResult result : this.values()) {
            isValid = result.isValid();
            if (isValid) {
                break;
            }
        }
        return isValid;
    }

    public List<ScanResult> getList() {
        List<ScanResult> results = new ArrayList<>();
        for (CacheScanResult result : values()) {
            results.add(result.mScanResult);
        }
        return results;
    }
}
