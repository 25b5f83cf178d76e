/*
 * Represents the push inviting the user to join a family. parseBody reads the inviting account,
 * home group number, home group id and tips from a JSON object. getResponse returns them under the
 * original JSON keys with pushMessage, and getPushCode returns 6010. A reply to this invitation
 * arrives as a separate push class with code 6011.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 邀请加入家庭推送
 */
public class DataPushInviteFamilyMemberRequest extends DataPushMsg {
    private static final String TAG = DataPushInviteFamilyMemberRequest.class.getSimpleName();

    public String mParentAccount;

    public String mFamilyNumber;

    public String mFamilyId;

    @Override
    protected DataPush parseBody(String bodyStr) {
        try {
            JSONTokener jsonParser = new JSONTokener(bodyStr);
            JSONObject root = (JSONObject) jsonParser.nextValue();
            // loginAccount here is taken as the inviting account and stored as mParentAccount.
            mParentAccount = root.getString("loginAccount");
            mFamilyNumber = root.getString("homegroupNumber");
            mFamilyId = root.getString("homegroupId");
            mMsg = root.getString("tips");
        } catch (JSONException e) {
            // A missing key stops parsing at that key; the earlier fields stay set and the object
            // is still returned.
            LogUtils.e(TAG, "parseBody", e.getMessage());
        }

        return this;
    }

    @Override
    public Map<String, Object> getResponse() {

        // Values may be null when parsing stopped early; HashMap accepts null values, so the map
        // keeps all five keys either way.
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
        return 6010;
    }

    @Override
    public String toString() {

        final StringBuilder sb = new StringBuilder("DataPushInviteFamilyMemberRequest{");
        sb.append(" mParentAccount='").append(mParentAccount).append("' | ");
        sb.append(" mFamilyNumber='").append(mFamilyNumber).append("' | ");
        sb.append(" mFamilyId='").append(mFamilyId).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
