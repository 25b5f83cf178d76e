/*
 * Configures a WebView for local card pages and routes their navigations to native code. Each
 * constructor stores the context before installing the nested client classes and settings, because
 * initSettings reads the context for its cache path. The overriding client setters reject other
 * client types, so the installed pair cannot be swapped out. The view client hands tel links and
 * one other scheme to system activities, and forwards other URLs to the registered
 * CallBackInterface while the current page is not an http or https URL. It reports callPageFinish
 * once a page finishes at full progress.
 */
package com.branoro.msmartsdk.middleware.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CardWebView extends WebView {
    /**
     * This is null until setCallBackInterface runs, and while it is null shouldOverrideUrlLoading
     * returns false for every URL, so nothing reaches the bridge.
     */
    CallBackInterface callBackInterface;
    Context context;
    private final String tag = "CardWebView";
    /**
     * Set by onPageStarted; 0 means no page has started yet, so onPageFinished logs no load time.
     */
    long pageStartTime = 0;

    public CardWebView(Context ctx) {
        super(ctx);
        context = ctx;
        initClients();
    }

    public CardWebView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        context = ctx;
        initClients();
    }

    public CardWebView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        context = ctx;
        initClients();
    }

    private void initClients() {
        setWebViewClient(new MideaWebViewClient());
        setWebChromeClient(new MideaWebChromeClient());
        initSettings();
    }

    /**
     * These overloads take the nested types, so the calls in initClients resolve here and go
     * straight to the superclass without the instanceof check.
     */
    public void setWebViewClient(MideaWebViewClient client) {
        super.setWebViewClient(client);
    }

    public void setWebChromeClient(MideaWebChromeClient client) {
        super.setWebChromeClient(client);
    }

    public void release() {
        removeAllViews();
        destroy();
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Any other client throws IllegalArgumentException, and so does null, because instanceof
        // is false for null.
        if (!(client instanceof MideaWebViewClient)) {
            throw new IllegalArgumentException("please use MideaWebViewClient");
        }
        super.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (!(client instanceof MideaWebChromeClient)) {
            throw new IllegalArgumentException("please use MideaWebChromeClient");
        }
        super.setWebChromeClient(client);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initSettings() {
        // Network images stay blocked until onPageFinished unblocks them.
        WebSettings webSettings = getSettings();

        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);

        //支持由JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //关闭webview中缩放按钮
        webSettings.setSupportZoom(false);

        // 设置自适应屏幕大小
        webSettings.setUseWideViewPort(true);

        //允许访问文件
        webSettings.setAllowFileAccess(true);

        //禁止自动加载图片，下载完成后在打开
        webSettings.setBlockNetworkImage(true);

        //设置是否允许应用程序缓存。
        webSettings.setAppCacheEnabled(true);
        //设置应用程序缓存内容的路径。
        final String cacheDir = context.getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDir);
        //设置是否启用了DOM存储API。
        webSettings.setDomStorageEnabled(true);
        //设置是否启用了数据库存储API。
        webSettings.setDatabaseEnabled(true);

        // Below API 19 the database path is set to the app-private directory returned by getDir
        // for "database".
        if (android.os.Build.VERSION.SDK_INT < 19) {
            String dir = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            webSettings.setDatabasePath(dir);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setAllowContentAccess(true);
        }
        //禁止file协议页面跨域访问

         if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
             webSettings.setAllowFileAccessFromFileURLs(false);
             webSettings.setAllowUniversalAccessFromFileURLs(false);
         }

        // Removes these three names so page scripts cannot call objects registered under them.
        this.removeJavascriptInterface("accessibility");
        this.removeJavascriptInterface("accessibilityTraversal");
        this.removeJavascriptInterface("searchBoxJavaBridge_");
    }

    protected class MideaWebViewClient extends WebViewClient {

        public MideaWebViewClient() {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes the WebView refuse a page whose certificate has errors instead of
            // loading it.
            handler.cancel();
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (callBackInterface == null)
                return false;

            if (url.contains("logToIOS")) {
                return false;
            } else if (url.indexOf(":") != -1 && url.substring(0, url.indexOf(":")).equalsIgnoreCase("tel")) {
                try {
                    if (context != null && !TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    // 没有可打开该链接的应用时忽略
                }
                return true;
            } else if (url.indexOf(":") != -1 && url.substring(0, url.indexOf(":")).equalsIgnoreCase("mqqwpa")) {
                try {
                    if (context != null && !TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    // 没有可打开该链接的应用时忽略
                }
                return true;
            } else if (!URLUtil.isNetworkUrl(view.getUrl())) {
                // Only the card's own local pages reach the bridge; a web page it has moved to does not.
                callBackInterface.callFunction(url);
            }
            // Bridge URLs still return false, so the WebView also handles their loading after
            // callFunction has run. A null getUrl counts as not a network URL.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageStartTime = System.currentTimeMillis();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 页面加载完成
            if (pageStartTime != 0) {
                // Elapsed time since the last onPageStarted: a page started at 1000 ms and
                // finished at 1350 ms logs 350 ms.
                long loadTime = System.currentTimeMillis() - pageStartTime;
                LogUtils.i(tag, "[" + url + "]" + ", WebViewLoadTime: " + loadTime + " ms");
            }
            super.onPageFinished(view, url);
            LogUtils.d(tag, "callPageFinish: " + view.getProgress());
            // Nothing here sets the flag back to true, so after the first finished page images
            // load normally for the rest of the view's life.
            CardWebView.this.getSettings().setBlockNetworkImage(false);
            // callPageFinish is skipped when onPageFinished fires below 100% progress.
            if (callBackInterface != null && view.getProgress() == 100) {
                callBackInterface.callPageFinish();
            }
        }
    }

    /**
     * Static nested, so it holds no reference to the CardWebView; it only logs console output.
     */
    protected static class MideaWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        // 控制台输出
        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            String msg = cm.message();
            int line = cm.lineNumber();
            String sourceID = cm.sourceId();
            String txt = String.format("[%s] sourceID: %s lineNumber: %d message: %s", cm.message(), sourceID, line, msg);
            Log.i("[WebView]", txt);
            return super.onConsoleMessage(cm);
        }
    }

    /**
     * Implemented by the host: callFunction receives each forwarded URL, and callPageFinish each
     * page finished at 100% progress.
     */
    public interface CallBackInterface {
        public void callFunction(String data);

        public void callPageFinish();
    }

    public void setCallBackInterface(CallBackInterface cbi) {
        this.callBackInterface = cbi;
    }

    /**
     * 方法描述 ：实现WebView跨域请求，将http和https注册为本地协议
     */
    public void enablecrossdomain() {
        // Reaches a private WebView field and a private method on its object by reflection. Where
        // either does not exist on the running platform, the exception is printed and nothing is
        // registered.
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field.setAccessible(true);
            Object object = field.get(this);
            Method method = object.getClass().getDeclaredMethod("nativeRegisterURLSchemeAsLocal", String.class);
            method.setAccessible(true);
            method.invoke(object, "http");
            method.invoke(object, "https");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
