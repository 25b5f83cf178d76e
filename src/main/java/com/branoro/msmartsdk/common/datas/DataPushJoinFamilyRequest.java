/*
 * Parses a join-family request push whose body is a JSON object, copying the requester's login
 * account, user id, family number, family id and tips text into public fields. getResponse turns
 * these back into a string-keyed map that reuses the JSON key names, plus the inherited
 * pushMessage. parseBody must run before getResponse or toString, or every field reads null.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 申请加入家庭推送。
 */

public class DataPushJoinFamilyRequest extends DataPushMsg {

    private static final String TAG = "DataPushJoinFamilyRequest";
    //成员的登录账号
    public String mMemberAccount;
    //请求加入成员的用户id
    public String mJoinUserId;
    //家庭号
    public String mFamilyNumber;
    //家庭id
    public String mFamilyId;

    @Override
    protected DataPush parseBody(String body) {
        // Keys are read one at a time, so the first missing key ends parsing. For example, if
        // "homegroupNumber" is absent, the account and user id are set but the family number,
        // family id and tips stay null on a new object. The JSONException is only logged.
        try {
            JSONObject object = (JSONObject) new JSONTokener(body).nextValue();
            mMemberAccount  = object.getString("loginAccount");//User login account
            mJoinUserId = object.getString("userId");
            mFamilyNumber = object.getString("homegroupNumber");
            mFamilyId = object.getString("homegroupId");
            super.mMsg = object.getString("tips");
        } catch (JSONException e) {
            LogUtils.e(TAG,"parseBody", e.getMessage());
        }
        // Returns this whether parsing finished or not, so the caller may get a partly filled
        // object.
        return this;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> map = new HashMap<>();
        map.put("homegroupId", mFamilyId);
        map.put("homegroupNumber", mFamilyNumber);
        map.put("loginAccount", mMemberAccount);
        map.put("userId", mJoinUserId);
        map.put("tips", mMsg);
        map.put("pushMessage", super.pushMessage);
        return map;
    }

    @Override
    public int getPushCode() {
        // Fixed code for this push kind; the other push classes in this package each return a
        // different value.
        return 6008;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushJoinFamilyRequest{");
        sb.append(" mMemberAccount='").append(mMemberAccount).append("' | ");
        sb.append(" mJoinUserId='").append(mJoinUserId).append("' | ");
        sb.append(" mFamilyNumber='").append(mFamilyNumber).append("' | ");
        sb.append(" mFamilyId='").append(mFamilyId).append("' | ");
        sb.append(" pushMessage='").append(super.pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
