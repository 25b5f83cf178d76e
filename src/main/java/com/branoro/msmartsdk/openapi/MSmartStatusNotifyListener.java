package com.branoro.msmartsdk.openapi;

import java.util.Map;

/**
 * 状态通知: a status code with its data.
 */
public interface MSmartStatusNotifyListener {
    void onNotify(int code, Map<String, Object> data);
}
