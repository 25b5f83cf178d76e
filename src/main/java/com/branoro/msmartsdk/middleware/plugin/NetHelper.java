/*
 * Sends a form-encoded HTTP POST of the parameters held in an MSmartParameters to the stored URL
 * and returns the response body as a string. If the request cannot complete, it returns a
 * Gson-serialized BaseResult carrying an error code instead, so callers always receive a string.
 * When built with a Context, request first checks connectivity through isNetworkAvailable; the
 * one-argument constructor leaves context null, so that check is skipped. A 200 response is read
 * line by line through readStream. No network maps to 1003, a connect timeout to 1005, a read
 * timeout to 1006, a non-200 status to 1007 and any other exception to 1004.
 */
package com.branoro.msmartsdk.middleware.plugin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.branoro.msmartsdk.common.net.http.MSmartParameters;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class NetHelper {

	/**
	 * url is the POST target used by every call to request.
	 */
	private String url, tag;

	/**
	 * Stays null with the one-argument constructor, and a null context makes request skip the
	 * connectivity check.
	 */
	private Context context;

	private Gson gson;

	public NetHelper(String url) {
		this.url = url;
		gson = new Gson();
	}

	public NetHelper(Context context, String url, String tag) {
		this.context = context;
		this.url = url;
		this.tag = tag;
		gson = new Gson();
	}

	/**
	 * 判断网络可达
	 **/
	public boolean isNetworkAvailable(Context context) {
		// Returns true as soon as any network reported by the ConnectivityManager is in the
		// CONNECTED state; a missing service or a null array yields false.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	

	/**
	 * 此处是一个读流的方法
	 * 
	 * @param inputStream
	 * @return
	 */
	private static String readStream(InputStream inputStream) throws IOException {
		// No charset is given, so the platform default charset decodes the body.
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		StringBuilder sb = new StringBuilder();
		String line;

		try {
			while ((line = reader.readLine()) != null) {
				// readLine strips line terminators, so each line is given back a "\n"; for example
				// a body of "a\r\nb" becomes "a\nb\n".
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Rethrown so that request's generic catch reports the failure as code 1004.
			throw e;
		} finally {
			try {
				// Runs whether reading succeeded or failed; a failure to close is only printed and
				// never replaces the result.
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * 真正发起请求的方法
	 * 
	 * @param netParam
	 * @return
	 */
	public String request(MSmartParameters netParam) {

		// 网络是否可达判断
		if (context != null && !isNetworkAvailable(context)) {
			BaseResult baseResult = new BaseResult(1003, "无法连接网络.");

			String gsonStrNoNet = gson.toJson(baseResult);

			return gsonStrNoNet;
		}

		// Declared outside the try so the finally block can shut it down on every path.
		HttpClient httpClient = null;
		try {
			LogUtils.i("请求url::" + url);
			HttpPost httpPost = new HttpPost(url);
			List<BasicNameValuePair> params = new ArrayList<>();

			// These headers ask for the response not to be served from a cache.
			httpPost.setHeader("Cache-Control", "no-store");
			httpPost.setHeader("Cache-Control", "no-cache");
			httpPost.setHeader("Pragma", "no-cache");
			httpPost.setHeader("Expires", "-1");

			// 拼装分参数
			Map paramsMap = netParam.getParams();
			int size = paramsMap.size();

			if (paramsMap != null && size > 0) {
				// Keys and values are cast to String, so a non-String entry throws
				// ClassCastException, which is caught below and reported as 1004.
				Object[] keyArr = paramsMap.keySet().toArray();
				for (Object object : keyArr) {
					params.add(new BasicNameValuePair((String) object, (String) paramsMap
							.get(object)));
					// sessionId不写入日志
					String logValue = "sessionId".equals(object) ? "***" : (String) paramsMap.get(object);
					// The value for the key "sessionId" is logged as "***", while the real value
					// still goes into the request body.
					LogUtils.i("请求参数::" + object + "=" + logValue);
				}
			}

			// An empty parameter map still produces a POST, with an empty UTF-8 form body.
			httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));

			// 设置请求和传输超时时间
			BasicHttpParams httpParams = new BasicHttpParams();
			// A connect taking over 10000 ms raises ConnectTimeoutException (code 1005); a read
			// gap over 10000 ms raises SocketTimeoutException (code 1006).
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSoTimeout(httpParams, 10000);

			httpClient = new DefaultHttpClient(httpParams);
			HttpResponse response = httpClient.execute(httpPost);
			LogUtils.i("request == " + String.valueOf(response.getStatusLine().getStatusCode()));
			// Only exactly 200 returns the body; any other status, including other 2xx codes,
			// becomes 1007.
			if (response.getStatusLine().getStatusCode() == 200) {

				InputStream is = response.getEntity().getContent();

				String result = readStream(is);
				LogUtils.i("返回数据 == " + result);

				return result;
			} else {

				BaseResult baseResult = new BaseResult(1007, "网络返回状态码错误.");

				String gsonStr = gson.toJson(baseResult);

				return gsonStr;
			}

		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			BaseResult baseResult = new BaseResult(1005, "请求超时.");

			String gsonStr = gson.toJson(baseResult);

			return gsonStr;

		} catch (SocketTimeoutException e) {
			// The two timeout catches must stay ahead of the generic Exception catch, or both
			// timeouts would be reported as 1004.
			e.printStackTrace();
			BaseResult baseResult = new BaseResult(1006, "服务器响应超时.");

			String gsonStr = gson.toJson(baseResult);

			return gsonStr;

		} catch (Exception e) {
			// Any other failure, including an IOException while reading the body, maps to 1004.
			e.printStackTrace();

			BaseResult baseResult = new BaseResult(1004, "网络错误.");

			String gsonStr = gson.toJson(baseResult);

			return gsonStr;
		}finally{
			if (httpClient != null) {
				// The body has already been fully read into a string by this point, so shutting
				// down the connection manager cannot cut the returned result short.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
}
