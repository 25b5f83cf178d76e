/*
 * Pairs a Wi-Fi scan result with the time it was wrapped, so callers can tell whether a cached
 * result is still fresh.
 */
package com.branoro.msmartsdk.common.utils;

import android.net.wifi.ScanResult;

public class CacheScanResult {
    private static String logTag = "CacheScanResult";

    public long mCreateTime = System.currentTimeMillis();

    public ScanResult mScanResult;

    public CacheScanResult(ScanResult result) {
        this.mScanResult = result;
    }

    /**
     * 获取缓存是否有效
     */
    public boolean isValid() {
        // True for less than 5000 ms after construction; at exactly 5000 ms the entry counts as
        // stale.
        return System.currentTimeMillis() - mCreateTime < 5 * 1000;
    }

    @Override
    public String toString() {
        return "CacheScanResult{" +
                "mCreateTime=" + mCreateTime +
                ", mScanResult=" + mScanResult.SSID +
                ", SystemTime=" + System.currentTimeMillis() +
                '}';
    }
}
