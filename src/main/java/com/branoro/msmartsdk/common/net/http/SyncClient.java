/*
 * Sends POST requests through one static loopj SyncHttpClient shared by the whole process. Callers
 * pass a path relative to the version root, and buildUrl prefixes the host, the port and "v1/".
 * SyncHttpClient runs the request on the calling thread, so each post returns only after the
 * response handler has run.
 */
package com.branoro.msmartsdk.common.net.http;

import android.content.Context;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.branoro.msmartsdk.common.utils.LogUtils;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class SyncClient {

	private static SyncHttpClient client = new SyncHttpClient() {
		// Each request gets a context of its own: in the client's one shared context a request reads
		// the connection of another that runs at the same time, and fails with 1005.
		@Override
		protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest uriRequest,
				String contentType, ResponseHandlerInterface responseHandler, Context context) {
			return super.sendRequest(httpClient, new BasicHttpContext(), uriRequest, contentType, responseHandler, context);
		}
	};
	
	static {
		//设置重试次数与连接超时时间
		client.setMaxRetriesAndTimeout(3, 10 * 1000);
		// In loopj, the second argument of setMaxRetriesAndTimeout is the pause between retries,
		// 10 s, so a failing request may be tried up to four times. The response timeout caps the
		// wait for data at 11 s per attempt.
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
		// With a non-null error nothing is sent and the handler is never called, so the caller
		// gets no callback for that request.
		if(error == null) {
			client.post(buildUrl(url), params, responseHandler);
		}
	}
	
	private static String buildUrl(String url) {
		// url is appended after "v1/" exactly as given, so "x" becomes the base address plus
		// "v1/x", and a leading slash would produce "v1//x".
		String baseUrl = "http://iot.smarthome.example:10050/";
		String bootUrl = "v1/"; // 版本
		
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(baseUrl);
		urlBuilder.append(bootUrl);
		urlBuilder.append(url);
		
		url = urlBuilder.toString();
		// Each full URL is logged at info level under the SyncClient tag.
		LogUtils.i("SyncClient", "请求url = " + url);
		return url;
	}
}
