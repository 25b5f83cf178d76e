package com.branoro.msmartsdk.openapi;

/**
 * 失败通知, the common parent of the SDK's result listeners.
 */
public interface MSmartErrorListener {
    void onError(int errorCode, String errorMsg);
}
