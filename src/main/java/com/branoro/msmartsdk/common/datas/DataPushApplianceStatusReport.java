/*
 * Represents an appliance status report push whose msg field arrives encoded. parseBody reads
 * applianceId and msg, then replaces msg with the result of daesWithUserIdAndKey using the
 * inherited mUserId and the SDK app key. getResponse returns only applianceId and the decoded msg,
 * and getPushCode returns 6001.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.EncodeAndDecodeUtils;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 设备状态上报
 */
public class DataPushApplianceStatusReport extends DataPushMsg {

    private static final String TAG = DataPushApplianceStatusReport.class.getSimpleName();

    //设备ID
    public String mApplianceId;

    @Override
    protected DataPush parseBody(String bodyStr) {
        try {
            JSONTokener jsonParser = new JSONTokener(bodyStr);
            JSONObject root = (JSONObject) jsonParser.nextValue();

            mApplianceId = root.getString("applianceId");
            // mMsg briefly holds the raw encoded text. The next line overwrites it, so no later
            // code sees the raw form.
            mMsg = root.getString("msg");
            // mUserId is read at this moment, so it must already be set on this object before
            // parseBody runs; any other value feeds a different user id into the decode.
            mMsg = EncodeAndDecodeUtils.getInstance().daesWithUserIdAndKey(mMsg, mUserId, MSmartSDK.getInstance().getAppKey());
            // Logs the decoded message after it passes through hexPushStringToBytes; the result is
            // only logged and never stored.
            LogUtils.i(TAG, Util.hexPushStringToBytes(mMsg));

        } catch (JSONException e) {
            LogUtils.e(TAG, "parseBody:" + e.getMessage());
        }

        return this;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> response = new HashMap<>();

        response.put("applianceId", mApplianceId);
        // Unlike the other push classes here, this map has no pushMessage entry.
        response.put("msg", mMsg);

        return response;
    }

    @Override
    public int getPushCode() {
        return 6001;
    }

    @Override
    public String toString() {
        
        final StringBuilder sb = new StringBuilder("DataPushApplianceStatusReport{");
        sb.append(" mApplianceId='").append(mApplianceId).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
