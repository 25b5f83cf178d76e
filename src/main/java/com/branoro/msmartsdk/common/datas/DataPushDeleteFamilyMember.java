/*
 * Represents the push announcing that a family member was removed. Its parse and response shape
 * match the family-deletion push: parseBody reads loginAccount, homegroupNumber, homegroupId and
 * tips; getResponse maps them back under those keys with pushMessage; and getPushCode returns
 * 6007. The fields stay null until parseBody succeeds for their keys.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 家庭成员被删除推送
 */
public class DataPushDeleteFamilyMember extends DataPushMsg {

    private static final String TAG = DataPushDeleteFamilyMember.class.getSimpleName();

    public String mMemberAccount;

    public String mFamilyNumber;

    public String mFamilyId;

    @Override
    protected DataPush parseBody(String bodyStr) {
        try {
            JSONTokener jsonParser = new JSONTokener(bodyStr);
            // A body whose top level is not a JSON object throws ClassCastException here, which is
            // not caught.
            JSONObject root = (JSONObject) jsonParser.nextValue();
            // The keys are read in order; if homegroupId is absent, for instance, mMemberAccount
            // and mFamilyNumber are set but mFamilyId and mMsg are not.
            mMemberAccount = root.getString("loginAccount");
            mFamilyNumber = root.getString("homegroupNumber");
            mFamilyId = root.getString("homegroupId");
            mMsg = root.getString("tips");
        } catch (JSONException e) {
            // Parse errors are logged only; the caller always gets this object back.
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
        response.put("tips", mMsg);
        response.put("pushMessage", pushMessage);
        return response;
    }

    @Override
    public int getPushCode() {
        return 6007;
    }

    @Override
    public String toString() {

        final StringBuilder sb = new StringBuilder("DataPushDeleteFamilyMember{");
        sb.append(" mMemberAccount='").append(mMemberAccount).append("' | ");
        sb.append(" mFamilyNumber='").append(mFamilyNumber).append("' | ");
        sb.append(" mFamilyId='").append(mFamilyId).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
