/*
 * Both methods are forwarded one-to-one by MSmartPushManagerProxy.
 */
package com.branoro.msmartsdk.middleware.push;

/**
 * 推送管理接口
 */
public interface MSmartPushManager {
    boolean handlePushMessage(String message);

    void release();
}
