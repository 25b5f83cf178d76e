/*
 * Success delivers a list of string-keyed maps; failure arrives through the inherited onError.
 */
package com.branoro.msmartsdk.openapi;

import java.util.List;
import java.util.Map;

/**
 * 返回List数据的结果通知
 */
public interface MSmartListListener extends MSmartErrorListener {
    void onComplete(List<Map<String, Object>> result);
}
