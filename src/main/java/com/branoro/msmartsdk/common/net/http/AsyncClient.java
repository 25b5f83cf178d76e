package com.branoro.msmartsdk.common.net.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.branoro.msmartsdk.common.utils.LogUtils;

public class AsyncClient {
	private static AsyncHttpClient httpClient ;
	static {
		httpClient = new AsyncHttpClient();
		httpClient.setMaxRetriesAndTimeout(3,10000);
	}
	
    public static void post(String url, AsyncHttpResponseHandler responseHandler) {
        httpClient.post(buildUrl(url), responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        httpClient.post(buildUrl(url), params, responseHandler);
    }
    
    public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        httpClient.post(context, buildUrl(url), params,responseHandler);
    }
    
    private static String buildUrl(String url) {
    	LogUtils.i("AsyncClient", "请求url = http://api.example:10050/v1/" + url);
        return "http://api.example:10050/v1/" + url;
    }
}
