/*
 * Sends POST requests through one static AsyncHttpClient to a fixed HTTP API base. The static
 * initializer builds the client once and sets 3 retries, with 10000 ms as the library's retry
 * timeout. Each post overload passes its relative path through buildUrl, which logs the full URL
 * and prepends the base. The result arrives through the handler that the library calls back
 * asynchronously.
 */
package com.branoro.msmartsdk.common.net.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.branoro.msmartsdk.common.utils.LogUtils;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class AsyncClient {
	private static AsyncHttpClient httpClient ;
	static {
		httpClient = new AsyncHttpClient() {
			// Each request gets a context of its own, as in SyncClient: requests run side by side
			// here, and in one shared context a request reads the connection of another.
			@Override
			protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
					String contentType, ResponseHandlerInterface responseHandler, Context context) {
				return super.sendRequest(client, new BasicHttpContext(), uriRequest, contentType, responseHandler, context);
			}
		};
		httpClient.setMaxRetriesAndTimeout(3,10000);
	}
	
    public static void post(String url, AsyncHttpResponseHandler responseHandler) {
        httpClient.post(buildUrl(url), responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        httpClient.post(buildUrl(url), params, responseHandler);
    }
    
    /**
     * The Context is passed on to the library together with the request.
     */
    public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        httpClient.post(context, buildUrl(url), params,responseHandler);
    }
    
    /**
     * The path is appended with no separator handling, so a leading slash would follow the base's
     * own trailing slash. For example, "user/list" becomes the v1 base followed by user/list.
     */
    private static String buildUrl(String url) {
    	LogUtils.i("AsyncClient", "请求url = http://api.example:10050/v1/" + url);
        return "http://api.example:10050/v1/" + url;
    }
}
