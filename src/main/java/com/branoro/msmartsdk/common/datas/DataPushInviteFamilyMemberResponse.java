/*
 * Represents the push carrying an invited member's reply to a family invitation. parseBody reads
 * accept, the member's account, the home group number and id, and tips. getResponse exposes the
 * reply as a boolean produced by isAccept rather than the raw string, and getPushCode returns
 * 6011.
 */
package com.branoro.msmartsdk.common.datas;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 被邀请成员对家庭邀请的回复推送
 */
public class DataPushInviteFamilyMemberResponse extends DataPushMsg {

    private static final String TAG = DataPushInviteFamilyMemberResponse.class.getSimpleName();

    public String mAccept;

    public String mMemberAccount;

    public String mFamilyNumber;

    public String mFamilyId;

    @Override
    protected DataPush parseBody(String bodyStr) {
        try {
            JSONTokener jsonParser = new JSONTokener(bodyStr);
            JSONObject root = (JSONObject) jsonParser.nextValue();
            // accept is read first, so if any later key is missing, mAccept is still set while the
            // remaining fields are not.
            mAccept = root.getString("accept");
            mMemberAccount = root.getString("loginAccount");
            mFamilyNumber = root.getString("homegroupNumber");
            mFamilyId = root.getString("homegroupId");
            mMsg = root.getString("tips");
        } catch (JSONException e) {
            LogUtils.e(TAG, "parseBody", e.getMessage());
        }

        return this;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> response = new HashMap<>();

        response.put("homegroupId", mFamilyId);
        response.put("homegroupNumber", mFamilyNumber);
        response.put("loginAccount", mMemberAccount);
        // Stored as a Boolean, not the raw string, so consumers of the map receive true or false.
        response.put("accept", isAccept());
        response.put("tips", mMsg);
        response.put("pushMessage", pushMessage);

        return response;
    }

    @Override
    public int getPushCode() {
        return 6011;
    }

    /**
     * Returns true only when the string is exactly "1". Null, "", "0", "true" and " 1" all give
     * false; the empty check makes a null mAccept safe before equals is called.
     */
    private boolean isAccept() {
        return !TextUtils.isEmpty(mAccept) && mAccept.equals("1");
    }

    @Override
    public String toString() {

        // Prints the raw mAccept string, not the boolean that getResponse reports.
        final StringBuilder sb = new StringBuilder("DataPushInviteFamilyMemberResponse{");
        sb.append(" mAccept='").append(mAccept).append("' | ");
        sb.append(" mMemberAccount='").append(mMemberAccount).append("' | ");
        sb.append(" mFamilyNumber='").append(mFamilyNumber).append("' | ");
        sb.append(" mFamilyId='").append(mFamilyId).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
