/*
 * Represents the push sent when an appliance goes offline. parseBody fills mApplianceId and the
 * inherited mMsg from a JSON body. getResponse copies them, plus the inherited pushMessage, into a
 * map, and getPushCode always returns 6003. Call parseBody first; until then the applianceId entry
 * is null.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 设备离线推送
 */
public class DataPushApplianceOnlineStatusOff extends DataPushMsg {

    private static final String TAG = DataPushApplianceOnlineStatusOff.class.getSimpleName();

    //设备ID
    public String mApplianceId;

    @Override
    protected DataPush parseBody(String bodyStr) {
        try {
            JSONTokener jsonParser = new JSONTokener(bodyStr);
            // The body's top-level value must be a JSON object. An array or a bare string fails
            // this cast with a ClassCastException, which the JSONException catch does not handle.
            JSONObject root = (JSONObject) jsonParser.nextValue();

            // The keys are read in order. If applianceId is missing, getString throws here, tips
            // is never read, and mMsg keeps its earlier value.
            mApplianceId = root.getString("applianceId");
            mMsg = root.getString("tips");

        } catch (JSONException e) {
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
        return 6003;
    }

    @Override
    public String toString() {

        final StringBuilder sb = new StringBuilder("DataPushApplianceOnlineStatusOff{");
        sb.append(" mApplianceId='").append(mApplianceId).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
