/*
 * Parses the reply to a join-family request from a JSON body: the accept flag, the admin and
 * member login accounts, the family number, the family id and the tips text. getResponse hands
 * these back as a map and converts the accept flag into a boolean there. mAccept itself keeps the
 * raw string, and parseBody must be called first or every value is null.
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
 * 申请加入家庭的回复推送。
 */

public class DataPushJoinFamilyResponse extends DataPushMsg {

    private static final String TAG = "DataPushJoinFamilyResponse";
    //是否同意申请
    public String mAccept;
    //管理员登录帐号
    public String mParentAccount;
    //请求加入成员的登录账号
    public String mMemberAccount;
    //家庭号
    public String mFamilyNumber;
    //家庭id
    public String mFamilyId;

    @Override
    protected DataPush parseBody(String body) {
        // Fields are filled in key order, so a missing "adminAccount" leaves mAccept set and every
        // later field null. The JSONException is logged and this is still returned.
        try {
            JSONObject object = (JSONObject) new JSONTokener(body).nextValue();
            mAccept  = object.getString("accept");
            mParentAccount = object.getString("adminAccount");
            mMemberAccount = object.getString("memAccount");
            mFamilyNumber = object.getString("homegroupNumber");
            mFamilyId = object.getString("homegroupId");
            super.mMsg = object.getString("tips");
        } catch (JSONException e) {
            LogUtils.e(TAG,"parseBody", e.getMessage());
        }
        return this;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> map = new HashMap<>();
        map.put("homegroupId", mFamilyId);
        map.put("homegroupNumber", mFamilyNumber);
        map.put("memAccount", mMemberAccount);
        map.put("adminAccount", mParentAccount);
        // Converted at this point, so the map holds a Boolean while mAccept keeps the raw text.
        map.put("accept", isAccept());
        map.put("tips", mMsg);
        map.put("pushMessage", super.pushMessage);
        return map;
    }

    @Override
    public int getPushCode() {
        // Fixed push code for this reply; it differs from the 6008 returned by the join request.
        return 6009;
    }

    private boolean isAccept(){
        // Only the exact string "1" counts as accepted: null, "", "0", " 1" or "true" all give
        // false. The isEmpty check runs first, so a null mAccept never reaches equals.
        if(TextUtils.isEmpty(mAccept) || !mAccept.equals("1")){
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushJoinFamilyResponse{");
        sb.append(" mAccept='").append(mAccept).append("' | ");
        sb.append(" mParentAccount='").append(mParentAccount).append("' | ");
        sb.append(" mMemberAccount='").append(mMemberAccount).append("' | ");
        sb.append(" mFamilyNumber='").append(mFamilyNumber).append("' | ");
        sb.append(" mFamilyId='").append(mFamilyId).append("' | ");
        sb.append(" pushMessage='").append(super.pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
