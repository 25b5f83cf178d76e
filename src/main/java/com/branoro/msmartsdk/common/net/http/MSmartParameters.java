/*
 * Holds one request's command path and its string key-value pairs, and computes the sign field.
 * The put overloads turn numbers into strings. The sign is computed only when getParams or
 * getParamsForAppToBase is read, and it is stored back into the same map under the key "sign".
 */
package com.branoro.msmartsdk.common.net.http;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class MSmartParameters {

	private String command;
	/**
	 * A HashMap iterates in no set order, so generateSign sorts the keys itself.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	
	public MSmartParameters(String command) {
		this.command = command;
	}
	
	public String getCommand() {
		return command;
	}
    
    public Map<String, String> getParams() {
		generateSign(null);
		return params;
	}
    
    /**
     * 合并json中的参数后生成sign
     * @param json
     * @return
     */
    public Map<String, String> getParamsForAppToBase(String json) {
		generateSign(json);
		return params;
	}

	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}
    
    public void put(String key, String value) {
    	params.put(key, value);
    }
    
    public void put(String key, int value) {
    	params.put(key, String.valueOf(value));
    }
    
    public void put(String key, long value) {
    	params.put(key, String.valueOf(value));
    }
    
    public void remove(String key) {
    	if(params.containsKey(key)) {
    		params.remove(key);
    		key = params.get(key);
    		params.remove(key);
    	}
    }
    
    public Set<String> keySet() {
		return params.keySet();
	}
    
    public boolean containsKey(String key) {
		return params.containsKey(key);
	}
    
    public boolean containsValue(String value) {
		return params.containsValue(value);
	}
    
    public int size() {
		return params.size();
	}
    
    // sign=SHA256(接口名称+排序后的参数+APPkey)
    /**
     * 生成Sign
     * @param json
     */
    private void generateSign(String json) {
    	
    	boolean first = true;
    	
    	StringBuilder sbBuilder = new StringBuilder();
    	// The command starts the text with no separator: command "/v1/x" with a=1 and b=2 gives
    	// "/v1/xa=1&b=2", and the app key is appended to that before hashing.
    	sbBuilder.append(command);
    	
    	Map allParams = new HashMap<String, String>();
    	// Fields of json go in first and params are put over them, so on a duplicate key the value
    	// from params is signed; if parsing fails, the error is only logged and the sign covers
    	// params alone.
    	if (!TextUtils.isEmpty(json)) {
    		try {
				allParams = Util.jsonToMap(json);
			} catch (JSONException e) {
				LogUtils.e("MSmartParameters", "generateSign failed : "+e.getMessage());
			}
    	}
    	allParams.putAll(params);
    	
    	Object[] objects = allParams.keySet().toArray();
    	// Keys sort in String natural order, which is case-sensitive: "Z" sorts before "a".
    	Arrays.sort(objects);
    	for (Object key : objects) {
    		// A null value is not sent (RequestParams drops it), so it is not signed either.
    		if (allParams.get(key) == null) continue;
    		// An "&" goes before every non-null key except the first, even when the value is empty
    		// and no pair follows, so {a=1, b="", c=3} gives "a=1&&c=3".
    		if (first) {
				first = false;
			} else {
				sbBuilder.append("&");
			}
    		String value = String.valueOf(allParams.get(key));
			if (!TextUtils.isEmpty(value))
				sbBuilder.append(key + "=" + value);
		}
    	
    	// APPkey不写入日志
    	String unsigned = sbBuilder.toString();
    	LogUtils.i("begin generateSign :: " + command);
    	String temp = Util.encodeSHA256(unsigned + MSmartSDK.getInstance().getAppKey());
    	
    	LogUtils.i("end generateSign :: " + temp);
    	
    	// Stored in params itself, which is why the map the getters return carries sign.
    	params.put("sign", temp);
    }
    
}
