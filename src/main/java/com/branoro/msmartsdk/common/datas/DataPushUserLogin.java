/*
 * Parses a login push whose JSON body only needs a "tips" string, stores it in the inherited mMsg,
 * and getResponse returns it with pushMessage.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 *	用户登录(Push)
 */
public class DataPushUserLogin extends DataPushMsg {

    private static final String TAG = "DataPushUserLogin";

    @Override
    protected DataPush parseBody(String body) {
        try {
            JSONTokener jsonTokener = new JSONTokener(body);
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            // If "tips" is missing or the body is not valid JSON text, the JSONException is
            // logged, mMsg stays unchanged and the object is still returned.
            mMsg = jsonObject.getString("tips");
        } catch (JSONException e) {
            LogUtils.e(TAG, "parseBody： " + e.getMessage());
        }
        return this;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> map = new HashMap<>();
        map.put("tips", mMsg);
        map.put("pushMessage", pushMessage);
        return map;
    }

    @Override
    public int getPushCode() {
        // Fixed code for this push type.
        return 6000;
    }

}
