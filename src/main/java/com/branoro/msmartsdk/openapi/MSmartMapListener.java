/*
 * Success delivers one string-keyed map; failure comes through the inherited onError.
 */
package com.branoro.msmartsdk.openapi;

import java.util.Map;

/**
 * 返回Map数据的结果通知
 */
public interface MSmartMapListener extends MSmartErrorListener {
    void onComplete(Map<String, Object> result);
}
