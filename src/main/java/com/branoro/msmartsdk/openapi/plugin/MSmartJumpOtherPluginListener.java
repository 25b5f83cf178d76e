/*
 * A single String callback, not derived from MSmartErrorListener, so it has no onError.
 */
package com.branoro.msmartsdk.openapi.plugin;

/**
 * 插件跳转通知
 */
public interface MSmartJumpOtherPluginListener {
    void JumpOtherPlugin(String data);
}
