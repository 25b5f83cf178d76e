/*
 * Parses a quit-family push from a JSON body into the leaving member's login account, the family
 * number, the family id and the tips text. getResponse returns these under the same JSON key
 * names, plus pushMessage. parseBody has to run first; until then every field is null.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 退出家庭推送。
 */

public class DataPushQuitFamily extends DataPushMsg {

    private static final String TAG = "DataPushQuitFamily";
    //退出家庭的成员的登录账号
    public String mMemberAccount;
    //家庭号
    public String mFamilyNumber;
    //家庭id
    public String mFamilyId;

    @Override
    protected DataPush parseBody(String body) {
        // Reading stops at the first missing key. For example, without "homegroupId" the account
        // and family number are set but the family id and tips stay null. The error is logged, not
        // thrown.
        try {
            JSONObject object = (JSONObject) new JSONTokener(body).nextValue();
            mMemberAccount  = object.getString("loginAccount");//User login account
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
        map.put("loginAccount", mMemberAccount);
        map.put("tips", mMsg);
        map.put("pushMessage", super.pushMessage);
        return map;
    }

    @Override
    public int getPushCode() {
        // Fixed code for this push type.
        return 6012;
    }

    @Override
    public String toString() {
        // Unlike the map, this level prints no mMsg; it appears only through DataPushMsg.toString
        // via super.
        final StringBuilder sb = new StringBuilder("DataPushQuitFamily{");
        sb.append(" mMemberAccount='").append(mMemberAccount).append("' | ");
        sb.append(" mFamilyNumber='").append(mFamilyNumber).append("' | ");
        sb.append(" mFamilyId='").append(mFamilyId).append("' | ");
        sb.append(" pushMessage='").append(super.pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
