/*
 * Base class for request builders: it holds the application context and the MSmartSDK instance,
 * assembles the common parameters, and turns a parameter set into loopj RequestParams. A subclass
 * calls generateCommand first, then getBaseParams or getBaseParamsIn, then puts its own keys. It
 * ends with getRequestParams or getRequestParamsForAppToBase, which compute the sign before
 * copying.
 */
package com.branoro.msmartsdk.common.net.http;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class MSmartAPI {
	
	public Context mContext;
	
	private static String tag = "MSmartAPI";
	
	// Base参数
	public static final String FORMAT_XML = "1";
    public static final String FORMAT_JSON = "2";
    public static final String CLIENT_TYPE_PHONE = "1";
    public static final String CLIENT_TYPE_PAD = "4";
    public static final String SRC_VALUE = "0";
    public static final String SRC_THIRD_VALUE = "1"; // 第三方
    public static final String PUSH_TOKEN_DEFAULT_VALUE = "false"; // 默认
    
    protected String mFormat = FORMAT_JSON; // 默认JSON
    
    protected MSmartSDK sdk = MSmartSDK.getInstance();
    
    public MSmartAPI() {
    	// The context is copied once here, so a context set on the SDK after this object was built
    	// is not seen by it.
    	mContext = sdk.getAppContext();
    }
    
    /**
	 * 生成基本不带sessionId的参数
	 * @param command 接口命令
	 * @return 参数
     */
    public MSmartParameters getBaseParams(String command) {
    	
    	// Only format and stamp are set here; src and sessionId are left out.
    	MSmartParameters params = new MSmartParameters(command);
    	
    	// The stamp has fourteen digits, from year down to second, in the device's default time
    	// zone, and Locale.US keeps those digits ASCII whatever the user's locale.
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String nowDate = formatter.format(new Date(System.currentTimeMillis()));// 当前日期
        
        params.put("format", mFormat);
        params.put("stamp", nowDate);
        
    	return params;
    }
    
    /**
	 * 生成基本带sessionId的参数
	 * @param command 接口命令
	 * @return 参数
     */
    public MSmartParameters getBaseParamsIn(String command) {
    	
    	MSmartParameters params = new MSmartParameters(command);
    	
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String nowDate = formatter.format(new Date(System.currentTimeMillis()));// 当前日期
        
        // The value saved in SharedPreferences, or an empty string when none is stored; an empty
        // value is still sent but adds no key=value pair to the signed text.
        String sessionId = (String) SharedPreferencesUtils.getParam(mContext, Const.SP_KEY_SESSION_ID, "");
        
        params.put("format", mFormat);
        params.put("stamp", nowDate);
        params.put("src", sdk.getAppSrc());
        params.put("sessionId", sessionId);
        
    	return params;
    }
    
    /**
     * 获取url
     * @param command
     * @return
     */
    public String getUri(String command) {
    	
    	StringBuilder urlBuilder = new StringBuilder();
    	// Unlike generateCommand, this returns an absolute address: host and port, then "/v1/" and
    	// the command.
    	String baseUrl = "http://iot.smarthome.example:10050"; // 域名
    	
    	urlBuilder.append(baseUrl);
    	urlBuilder.append("/v1/");
    	urlBuilder.append(command);
    	
    	return urlBuilder.toString();
    }
    
    /**
     * 生成接口命令
     * @param command
     * @return
     */
    public String generateCommand(String command) {
    	// Returns only the path, e.g. command "x" becomes "/v1/x", and that path is the command
    	// MSmartParameters signs.
    	StringBuilder urlBuilder = new StringBuilder();
    	
    	urlBuilder.append("/v1/");
    	urlBuilder.append(command);
    	
    	return urlBuilder.toString();
    }
    
    public RequestParams getRequestParams(MSmartParameters params) {
    	// getParams adds sign to the set before returning it, so the map copied here already holds
    	// sign alongside the other keys.
    	Map<String, String> map = params.getParams();
		RequestParams requestParams = new RequestParams();
        if (map != null && map.size() > 0) {
            for (Object key : map.keySet().toArray()) {
            	requestParams.put((String) key, map.get(key));
            	// sessionId不写入日志
            	String logValue = "sessionId".equals(key) ? "***" : map.get(key);
                LogUtils.i("请求参数::" + key + "=" + logValue);
            }
        }
		return requestParams;
	}
    
    public RequestParams getRequestParamsForAppToBase(MSmartParameters params, String json) {
    	// The copy is the same as in getRequestParams, but the sign covers these keys merged with
    	// the top-level fields of json; those fields are signed but not copied into the returned
    	// RequestParams.
    	Map<String, String> map = params.getParamsForAppToBase(json);
		RequestParams requestParams = new RequestParams();
        if (map != null && map.size() > 0) {
            for (Object key : map.keySet().toArray()) {
            	requestParams.put((String) key, map.get(key));
            	// sessionId不写入日志
            	String logValue = "sessionId".equals(key) ? "***" : map.get(key);
                LogUtils.i("请求参数::" + key + "=" + logValue);
            }
        }
		return requestParams;
	}
}
