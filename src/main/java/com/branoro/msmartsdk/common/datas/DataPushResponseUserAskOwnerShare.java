/*
 * Parses the reply to a user's request that an owner share a device. The JSON body carries the
 * requester's account and user id, the device id, type, wifi version, SN, model number, name and
 * description, plus the accept flag and the online status. The fields keep both flags as raw
 * strings, and getResponse turns them into booleans through isAccept and isOnline. parseBody must
 * be called before getResponse or toString show real values.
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
 * 二级通用设备共享请求的回复
 */

public class DataPushResponseUserAskOwnerShare extends DataPushMsg {

    private static final String TAG = "DataPushResponseUserAskOwnerShare";

    public String mAccount;//登陆者账号
    public String mDeviceId; //设备id
    public long userId; //用户id
    public String mDeviceType; //设备类型
    public String mWifiVersion; //wifi版本
    public String mSN;//sn
    public String mModelNumber;//型号号码
    public String mDeviceName;//设备名称
    public String mDeviceDes;//设备描述字符串
    public String mAccept; //(0, 1) 0拒绝，1同意
    public String mOnlineStatus;//设备在线状态 0离线，1在线

    @Override
    protected DataPush parseBody(String body) {
        try {
            // Fields are assigned in key order, and the first missing key aborts the rest. For
            // example, if "wifiVersion" is absent, the account, device id, tips, userId and type
            // are set but every later field keeps its default. Only JSONException is caught, and
            // it is logged.
            JSONObject object = (JSONObject) new JSONTokener(body).nextValue();
            mAccount = object.getString("loginAccount");
            mDeviceId = object.getString("applianceId");
            super.mMsg = object.getString("tips");
            // userId is a primitive long, so it stays 0 when parsing fails at or before this key.
            userId = object.getLong("userId");
            mDeviceType = object.getString("applianceType");
            mWifiVersion = object.getString("wifiVersion");
            mSN = object.getString("SN");
            mModelNumber = object.getString("modelNumber");
            mDeviceName = object.getString("applianceName");
            mDeviceDes = object.getString("applianceDes");
            mAccept = object.getString("accept");
            mOnlineStatus = object.getString("onlineStatus");
        } catch (JSONException e) {
            LogUtils.e(TAG,"parseBody",e.getMessage());
        }
        return this;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> map = new HashMap<>();
        map.put("loginAccount", mAccount);
        map.put("applianceId", mDeviceId);
        map.put("tips", super.mMsg);
        map.put("userId", userId);
        map.put("applianceType", mDeviceType);
        map.put("wifiVersion", mWifiVersion);
        map.put("SN", mSN);
        map.put("modelNumber", mModelNumber);
        map.put("applianceName", mDeviceName);
        map.put("applianceDes", mDeviceDes);
        // Both flags go into the map as Boolean values, not as the "0"/"1" strings.
        map.put("accept", isAccept());
        map.put("onlineStatus", isOnline());
        map.put("pushMessage", super.pushMessage);
        return map;
    }

    private boolean isAccept(){
        // Exactly "1" means accepted; "0", null, "" or any other text gives false.
        if(TextUtils.isEmpty(mAccept) || !mAccept.equals("1")){
            return false;
        }
        return true;
    }

    private boolean isOnline(){
        // Same rule as isAccept: only "1" counts as online, and anything else, including a null
        // status, counts as offline.
        if(TextUtils.isEmpty(mOnlineStatus) || !mOnlineStatus.equals("1")){
            return false;
        }
        return true;
    }

    @Override
    public int getPushCode() {
        return 6015;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushResponseUserAskOwnerShare{");
        sb.append(" mAccount='").append(mAccount).append("' | ");
        sb.append(" mDeviceId='").append(mDeviceId).append("' | ");
        sb.append(" mMsg='").append(super.mMsg).append("' | ");
        sb.append(" userId='").append(userId).append("' | ");
        sb.append(" mDeviceType='").append(mDeviceType).append("' | ");
        sb.append(" mWifiVersion='").append(mWifiVersion).append("' | ");
        sb.append(" mSN='").append(mSN).append("' | ");
        sb.append(" mModelnumber='").append(mModelNumber).append("' | ");
        sb.append(" mDeviceName='").append(mDeviceName).append("' | ");
        sb.append(" mDeviceDes='").append(mDeviceDes).append("' | ");
        sb.append(" mAccept='").append(mAccept).append("' | ");
        // Prints the converted online flag but the raw accept string. This toString does not call
        // super.toString, so the only inherited values shown are mMsg and pushMessage.
        sb.append(" isOnline='").append(isOnline()).append("' | ");
        sb.append(" pushMessage='").append(super.pushMessage).append("' | ");
        sb.append('}');
        return sb.toString();
    }
}
