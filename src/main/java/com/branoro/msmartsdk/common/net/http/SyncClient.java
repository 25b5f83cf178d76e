package com.branoro.msmartsdk.common.net.http;

import android.content.Context;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.branoro.msmartsdk.common.utils.LogUtils;

public class SyncClient {

	private static SyncHttpClient client = new SyncHttpClient();
	
	static {
		//设置重试次数与连接超时时间
		client.setMaxRetriesAndTimeout(3, 10 * 1000);
		client.setResponseTimeout(11 * 1000);
	}

	public static void post(String url, AsyncHttpResponseHandler responseHandler) {
		client.post(buildUrl(url), responseHandler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.post(buildUrl(url), params, responseHandler);
	}

	public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.post(context, buildUrl(url), params, responseHandler);
	}
	
	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler, MSmartError error) {
		if(error == null) {
			client.post(buildUrl(url), params, responseHandler);
		}
	}
	
	private static String buildUrl(String url) {
		String baseUrl = "http://iot.smarthome.example:10050/";
		String bootUrl = "v1/"; // 版本
		
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(baseUrl);
		urlBuilder.append(bootUrl);
		urlBuilder.append(url);
		
		url = urlBuilder.toString();
		LogUtils.i("SyncClient", "请求url = " + url);
		return url;
	}
}
