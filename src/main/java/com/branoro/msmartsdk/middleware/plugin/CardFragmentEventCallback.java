package com.branoro.msmartsdk.middleware.plugin;

/**
 * 插件卡片事件回调
 */
public interface CardFragmentEventCallback {

    /**
     * 卡片的WebView创建完成
     */
    void onViewCreated(CardWebView webView);
}
