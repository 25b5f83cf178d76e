/*
 * Represents the push telling the user that a friend cancelled sharing an appliance with them. Its
 * fields, parsing and response keys match the owner-delete push. parseBody fills nine public
 * fields and mMsg from a JSON object, getResponse exposes a six-entry subset, and getPushCode
 * returns 6013. toString is the one place that prints every parsed field.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 您的好友取消了对您的设备的分享
 */
public class DataPushApplianceUserShareCancel extends DataPushMsg {

    private static final String TAG = DataPushApplianceUserShareCancel.class.getSimpleName();

    public String mAccount;//登录账号

    public String mDeviceId;//设备id

    public String sendUserId;//当前用户id

    public String deviceType;//设备类型

    public String wifiVersion;//wifi版本

    public String deviceSn;//设备sn

    public String modelNumber;//设备型号

    public String deviceName;//设备名称

    public String deviceDes;//设备描述

    @Override
    protected DataPush parseBody(String bodyStr) {
        try {
            JSONTokener jsonParser = new JSONTokener(bodyStr);
            // Only a top-level JSON object passes this cast. Any other JSON value throws
            // ClassCastException, which escapes parseBody because only JSONException is caught.
            JSONObject root = (JSONObject) jsonParser.nextValue();

            mAccount = root.getString("loginAccount");
            mDeviceId = root.getString("applianceId");
            sendUserId = root.getString("userId");
            deviceType = root.getString("applianceType");
            wifiVersion = root.getString("wifiVersion");
            deviceSn = root.getString("SN");
            modelNumber = root.getString("modelNumber");
            deviceName = root.getString("applianceName");
            deviceDes = root.getString("applianceDes");
            // tips is read last, so mMsg is replaced only when all nine earlier keys exist. For
            // example, a missing SN sets four fields, throws, and leaves the rest untouched.
            mMsg = root.getString("tips");
        } catch (JSONException e) {
            // On failure the error is logged and parsing stops; the object is returned either way,
            // so callers cannot detect an incomplete parse from the return value.
            LogUtils.e(TAG, "parseBody", e.getMessage());
        }
        return this;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> response = new HashMap<>();

        response.put("loginAccount", mAccount);
        response.put("applianceId", mDeviceId);
        response.put("userId", sendUserId);
        response.put("SN", deviceSn);
        response.put("tips", mMsg);

        response.put("pushMessage", pushMessage);

        return response;
    }

    @Override
    public int getPushCode() {
        return 6013;
    }

    @Override
    public String toString() {

        // Prints every parsed field, including mMsg, followed by pushMessage and the superclass
        // string.
        final StringBuilder sb = new StringBuilder("DataPushApplianceUserShareCancel{");
        sb.append(" mAccount='").append(mAccount).append("' | ");
        sb.append(" mDeviceId='").append(mDeviceId).append("' | ");
        sb.append(" sendUserId= '").append(sendUserId).append("' | ");
        sb.append(" deviceType= '").append(deviceType).append("' | ");
        sb.append(" wifiVersion= '").append(wifiVersion).append("' | ");
        sb.append(" deviceSn= '").append(deviceSn).append("' | ");
        sb.append(" modelNumber= '").append(modelNumber).append("' | ");
        sb.append(" deviceName= '").append(deviceName).append("' | ");
        sb.append(" deviceDes= '").append(deviceDes).append("' | ");
        sb.append(" mMsg= '").append(mMsg).append("' | ");
        sb.append(" pushMessage= '").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
