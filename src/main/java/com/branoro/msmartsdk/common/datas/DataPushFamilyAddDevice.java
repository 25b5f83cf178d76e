/*
 * Represents the push announcing that an appliance was added to a family. parseBody reads
 * applianceId, homegroupNumber, homegroupId and tips. getResponse returns those four under the
 * same keys plus pushMessage, and getPushCode returns 6016. Its toString, like the delete-device
 * counterpart, prints only its own fields and skips the superclass string.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 家庭添加设备推送
 */
public class DataPushFamilyAddDevice extends DataPushMsg {

    private static final String TAG = DataPushFamilyAddDevice.class.getSimpleName();

    //家庭ID
    public String mFamilyId;
    //家庭编号
    public String mFamilyNum;

    public String mDeviceId;
    @Override
    protected DataPush parseBody(String bodyStr) {
        try {
            JSONTokener jsonParser = new JSONTokener(bodyStr);
            JSONObject root = (JSONObject) jsonParser.nextValue();

            // applianceId is read first, so a body missing it leaves all four fields unset.
            mDeviceId = root.getString("applianceId");
            mFamilyNum = root.getString("homegroupNumber");
            mFamilyId = root.getString("homegroupId");
            mMsg = root.getString("tips");
        } catch (JSONException e) {
            // The exception is only logged; the returned object may be partially filled.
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
        return 6016;
    }

    @Override
    public String toString() {

        final StringBuilder sb = new StringBuilder("DataPushFamilyAddDevice{");
        sb.append(" mDeviceId='").append(mDeviceId).append("' | ");
        sb.append(" mMsg='").append(mMsg).append("' | ");
        sb.append(" mFamilyId='").append(mFamilyId).append("' | ");
        sb.append(" mFamilyNum='").append(mFamilyNum).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        // No super.toString() is appended here, so inherited state such as mUserId does not appear
        // in the output.
        sb.append('}');
        return sb.toString();
    }
}
