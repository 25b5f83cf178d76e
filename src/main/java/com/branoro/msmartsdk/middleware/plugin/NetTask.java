/*
 * Runs the doInBackground of a caller-supplied CallNetTaskInterface on an AsyncTask worker thread,
 * then hands the result back on the UI thread. A null result goes to onError; any other result
 * goes to onSuccess along with the key given at construction. The HashMap passed to go is
 * forwarded to execute, but doInBackground does not read it. The started flag is set in
 * onPreExecute and gates both go and cancelNetTask.
 */
package com.branoro.msmartsdk.middleware.plugin;

import android.content.Context;
import android.os.AsyncTask;

import com.branoro.msmartsdk.common.net.http.models.BaseResult;

import java.util.HashMap;

/**
 * 网络任务类继承自AsyncTask
 * 
 */
public class NetTask extends AsyncTask<HashMap<String, String>, Integer, BaseResult> {

	/**
	 * 网络接口回调接口类
	 * 
	 */
	public interface CallNetTaskInterface {

		public BaseResult doInBackground();
		
		public void onSuccess(BaseResult result, String key);
		
		public void onError();
	}

	/**
	 * Becomes true in onPreExecute, which execute runs before the background work begins.
	 */
	private boolean started = false;

	private Context context;

	private CallNetTaskInterface callback;

	public static final int WHAT_FAIL = 1;

	public static final int WHAT_NONET = 2;

	public static final int WHAT_OUTTIME = 3;

	public static final int WHAT_SUCCESS = 4;

	public static final String INDEX = "index";

	/**
	 * Passed back unchanged to onSuccess so one callback can tell its tasks apart.
	 */
	private String key;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param key
	 * @param callback
	 */
	public NetTask(Context context, String key, CallNetTaskInterface callback) {
		this.context = context;
		this.key = key;
		this.callback = callback;
	}

	/**
	 * 主调用
	 * 
	 * @param param
	 */
	public void go(HashMap<String, String> param) {
		if (!started) {
			// An AsyncTask can be executed only once, and the flag prevents a second execute on
			// the same instance.
			execute(param);
		}
	}

	/**
	 * 取消任务
	 */
	public void cancelNetTask() {
		if (started) {
			// After a cancel, AsyncTask calls onCancelled instead of onPostExecute, so neither
			// onSuccess nor onError fires.
			cancel(true);
		}
	}

	/**
	 * 异步请求操作
	 */
	@Override
	protected BaseResult doInBackground(HashMap<String, String>... params) {

		// 实际调用接口网络请求方法
		BaseResult baseResult = null;

		if (null != callback) {
			baseResult = callback.doInBackground();
			return baseResult;
		} else {
			// With no callback, the null result reaches onPostExecute, which then has no callback
			// to notify either.
			return null;
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		started = true;
	}

	/**
	 * 请求回调
	 */
	@Override
	protected void onPostExecute(BaseResult result) {
		super.onPostExecute(result);

		// 结果为空时回调失败
		if (null == result) {
			if (null != callback) {
				callback.onError();
			}
		} else {
			// 调用回调方法
			if (null != callback) {
				callback.onSuccess(result, key);
			}
		}
		
	}
}
