/*
 * Parses a push in which a user asks a device owner to share a device. The JSON body gives the
 * requester's login account and user id, plus the device id, type, wifi version, SN, model number,
 * name, description and tips. getResponse returns these under the same JSON keys plus pushMessage.
 * The layout matches DataPushResponseUserAskOwnerShare without the accept and online fields, and
 * parseBody must run before the map or toString carry data.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Keeps the parsed values in public fields, so callers can read them directly as well as through
 * getResponse.
 */
public class DataPushUserAskOwnerShare extends DataPushMsg {

    private static final String TAG = "DataPushUserAskOwnerShare";

    public String mAccount;//登陆者账号
    public String mDeviceId; //设备id
    public long userId; //用户id
    public String mDeviceType; //设备类型
    public String mWifiVersion; //wifi版本
    public String mSN;//sn
    public String mModelnumber;//型号号码
    public String mDeviceName;//设备名称
    public String mDeviceDes;//设备描述字符串

    @Override
    protected DataPush parseBody(String body) {
        try {
            // Parsing is sequential. For example, a missing "tips" leaves the account and device
            // id set but userId at 0 and the later strings null. The JSONException is logged and
            // this is still returned.
            JSONObject object = (JSONObject) new JSONTokener(body).nextValue();
            mAccount = object.getString("loginAccount");
            mDeviceId = object.getString("applianceId");
            super.mMsg = object.getString("tips");
            // If this read fails, userId keeps 0 on a new object and every later field is skipped.
            userId = object.getLong("userId");
            mDeviceType = object.getString("applianceType");
            mWifiVersion = object.getString("wifiVersion");
            mSN = object.getString("SN");
            mModelnumber = object.getString("modelNumber");
            mDeviceName = object.getString("applianceName");
            mDeviceDes = object.getString("applianceDes");
        } catch (JSONException e) {
            LogUtils.e(TAG,"parseBody", e.getMessage());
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
        // The field is spelled mModelnumber but goes under "modelNumber", the same key it was read
        // from.
        map.put("modelNumber", mModelnumber);
        map.put("applianceName", mDeviceName);
        map.put("applianceDes", mDeviceDes);
        map.put("pushMessage", super.pushMessage);
        return map;
    }

    @Override
    public int getPushCode() {
        return 6014;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushUserAskOwnerShare{");
        sb.append(" mAccount='").append(mAccount).append("' | ");
        sb.append(" mDeviceId='").append(mDeviceId).append("' | ");
        sb.append(" mMsg='").append(super.mMsg).append("' | ");
        sb.append(" userId='").append(userId).append("' | ");
        sb.append(" mDeviceType='").append(mDeviceType).append("' | ");
        sb.append(" mWifiVersion='").append(mWifiVersion).append("' | ");
        sb.append(" mSN='").append(mSN).append("' | ");
        sb.append(" mModelnumber='").append(mModelnumber).append("' | ");
        sb.append(" mDeviceName='").append(mDeviceName).append("' | ");
        sb.append(" mDeviceDes='").append(mDeviceDes).append("' | ");
        sb.append(" pushMessage='").append(super.pushMessage).append("' | ");
        // Prints mMsg directly and does not call super.toString.
        sb.append('}');
        return sb.toString();
    }
}
