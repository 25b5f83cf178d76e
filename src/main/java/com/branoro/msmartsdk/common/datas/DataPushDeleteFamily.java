/*
 * Represents the push announcing that a family (home group) was deleted. parseBody reads the login
 * account, group number, group id and tips from a JSON object. getResponse republishes them under
 * the same JSON key names along with pushMessage, and getPushCode returns 6006. The map keys are
 * the JSON keys, not the field names.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 家庭被删除推送
 */
public class DataPushDeleteFamily extends DataPushMsg {

    /**
     * This is a fixed string instead of the class name, so log lines from this class appear under
     * "DataPushFamilyDelete".
     */
    private static final String TAG = "DataPushFamilyDelete";

    public String mParentAccount;

    public String mFamilyNumber;

    public String mFamilyId;

    @Override
    protected DataPush parseBody(String bodyStr) {
        try {
            JSONTokener jsonParser = new JSONTokener(bodyStr);
            JSONObject root = (JSONObject) jsonParser.nextValue();
            // loginAccount is stored as mParentAccount here, while the member-deletion push stores
            // the same key as mMemberAccount.
            mParentAccount = root.getString("loginAccount");
            mFamilyNumber = root.getString("homegroupNumber");
            mFamilyId = root.getString("homegroupId");

            mMsg = root.getString("tips");
        } catch (JSONException e) {
            // A missing key is logged, and any fields after it keep their previous values.
            LogUtils.e(TAG, "parseBody", e.getMessage());
        }

        return this;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> response = new HashMap<>();
        response.put("homegroupId", mFamilyId);
        response.put("homegroupNumber", mFamilyNumber);
        response.put("loginAccount", mParentAccount);
        response.put("tips", mMsg);
        response.put("pushMessage", pushMessage);
        return response;
    }

    @Override
    public int getPushCode() {
        return 6006;
    }

    @Override
    public String toString() {

        final StringBuilder sb = new StringBuilder("DataPushDeleteFamily{");
        sb.append(" mParentAccount='").append(mParentAccount).append("' | ");
        sb.append(" mFamilyNumber='").append(mFamilyNumber).append("' | ");
        sb.append(" mFamilyId='").append(mFamilyId).append("' | ");
        sb.append(" pushMessage= '").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
