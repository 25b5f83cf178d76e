/*
 * Represents the push sent when an appliance comes back online. It mirrors the offline push:
 * parseBody reads applianceId and tips into fields, getResponse exposes them with the inherited
 * pushMessage under the same keys, and getPushCode returns 6002. Consumers can tell the two kinds
 * apart only by the code or the class.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 设备上线推送
 */
public class DataPushApplianceOnlineStatusOn extends DataPushMsg {

    private static final String TAG = DataPushApplianceOnlineStatusOn.class.getSimpleName();

    //设备ID
    public String mApplianceId;

    @Override
    protected DataPush parseBody(String bodyStr) {

        try {
            JSONTokener jsonParser = new JSONTokener(bodyStr);
            // The cast requires a JSON object at the top level. Other JSON values raise
            // ClassCastException, which the catch below does not handle.
            JSONObject root = (JSONObject) jsonParser.nextValue();

            mApplianceId = root.getString("applianceId");
            mMsg = root.getString("tips");

        } catch (JSONException e) {
            // The exception is only logged. Fields parsed before the missing key keep their
            // values, and the half-filled object is still returned.
            LogUtils.e(TAG, "parseBody: " + e.getMessage());
        }

        return this;
    }

    @Override
    public Map<String, Object> getResponse() {

        Map<String, Object> response = new HashMap<>();

        response.put("applianceId", mApplianceId);
        response.put("tips", mMsg);
        response.put("pushMessage", pushMessage);

        return response;
    }

    @Override
    public int getPushCode() {
        return 6002;
    }

    @Override
    public String toString() {
        
        final StringBuilder sb = new StringBuilder("DataPushApplianceOnlineStatusOn{");
        sb.append(" mApplianceId='").append(mApplianceId).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
