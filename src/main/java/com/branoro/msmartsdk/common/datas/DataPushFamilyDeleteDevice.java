/*
 * Represents the push announcing that an appliance was removed from a family. Its parsing, map
 * keys and string form match the add-device push. Only the code from getPushCode, 6017, and the
 * class name tell the two apart, so dispatch must rely on those.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 家庭删除设备推送
 */
public class DataPushFamilyDeleteDevice extends DataPushMsg {

    private static final String TAG = DataPushFamilyDeleteDevice.class.getSimpleName();

    //家庭ID
    public String mFamilyId;
    //家庭编号
    public String mFamilyNum;

    public String mDeviceId;
    @Override
    protected DataPush parseBody(String bodyStr) {
        try {
            JSONTokener jsonParser = new JSONTokener(bodyStr);
            // Requires a JSON object at the top level; other JSON values throw an uncaught
            // ClassCastException.
            JSONObject root = (JSONObject) jsonParser.nextValue();

            mDeviceId = root.getString("applianceId");
            mFamilyNum = root.getString("homegroupNumber");
            mFamilyId = root.getString("homegroupId");
            // tips is read last, so mMsg is updated only when applianceId and both home group keys
            // are all present.
            mMsg = root.getString("tips");
        } catch (JSONException e) {
            // Parsing errors go to the log and parseBody still returns this.
            LogUtils.e(TAG, "parseBody", e.getMessage());
        }

        return this;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> response = new HashMap<>();
        response.put("applianceId", mDeviceId);
        response.put("tips", mMsg);
        response.put("homegroupId", mFamilyId);
        response.put("homegroupNumber", mFamilyNum);
        response.put("pushMessage", pushMessage);
        return response;
    }

    @Override
    public int getPushCode() {
        return 6017;
    }

    @Override
    public String toString() {

        final StringBuilder sb = new StringBuilder("DataPushFamilyDeleteDevice{");
        sb.append(" mDeviceId='").append(mDeviceId).append("' | ");
        sb.append(" mMsg='").append(mMsg).append("' | ");
        sb.append(" mFamilyId='").append(mFamilyId).append("' | ");
        sb.append(" mFamilyNum='").append(mFamilyNum).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append('}');
        return sb.toString();
    }
}
