/*
 * Represents the push telling the user that a friend deleted their appliance. parseBody copies ten
 * string keys from a JSON body into public fields and the inherited mMsg. getResponse exposes only
 * loginAccount, applianceId, userId, SN, tips and pushMessage, so the parsed type, wifi version,
 * model, name and description are reachable only through the public fields. getPushCode returns
 * 6020.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 您的好友删除了您的设备
 */
public class DataPushApplianceOwnerDelete extends DataPushMsg {

    private static final String TAG = DataPushApplianceOwnerDelete.class.getSimpleName();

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
            JSONObject root = (JSONObject) jsonParser.nextValue();
            // Every key is required and read in sequence. For example, a body without wifiVersion
            // sets mAccount, mDeviceId, sendUserId and deviceType, then throws, leaving deviceSn
            // through deviceDes null and mMsg unchanged.
            mAccount = root.getString("loginAccount");
            mDeviceId = root.getString("applianceId");
            sendUserId = root.getString("userId");
            deviceType = root.getString("applianceType");
            wifiVersion = root.getString("wifiVersion");
            deviceSn = root.getString("SN");
            modelNumber = root.getString("modelNumber");
            deviceName = root.getString("applianceName");
            deviceDes = root.getString("applianceDes");
            mMsg = root.getString("tips");
        } catch (JSONException e) {
            // The message is passed as a separate argument rather than concatenated onto the text.
            // A failure is logged and parseBody still returns this.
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
        return 6020;
    }

    @Override
    public String toString() {

        // Only the account, appliance id and pushMessage are printed here; the other parsed fields
        // are left out.
        final StringBuilder sb = new StringBuilder("DataPushApplianceOwnerDelete{");
        sb.append(" mAccount='").append(mAccount).append("' | ");
        sb.append(" mDeviceId='").append(mDeviceId).append("' | ");

        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
