/*
 * Callback for transport results; success and failure both deliver a map.
 */
package com.branoro.msmartsdk.openapi;

import java.util.Map;

/**
 * 传输数据结果通知
 */
public interface MSmartTransportDataListener {
    void onSuccess(Map<String, Object> map);

    void onFailure(Map<String, Object> map);
}
