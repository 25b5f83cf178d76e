/*
 * Parses a device-share request push from a JSON body into private fields: the requester's login
 * account and numeric user id, plus the appliance id, type, wifi version, SN, model number, name,
 * description and tips. Unlike the other DataPushMsg subclasses here, it keeps the tips text in
 * its own tips field and does not set mMsg. getResponse exposes every field under its JSON key
 * plus pushMessage. DataPushShareApplianceResponse extends this class to reuse both the parsing
 * and the map.
 */
package com.branoro.msmartsdk.common.datas;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 二级通用设备共享请求
 */

public class DataPushShareApplianceRequest extends DataPushMsg {

    private String loginAccount;//登陆者账号
    private long userId; //用户id
    private String applianceId; //设备id
    private String applianceType; //设备类型
    private String wifiVersion; //wifi版本
    private String sn;//sn
    private String modelNumber;//型号号码
    private String applianceName;//设备名称
    private String applianceDes;//设备描述字符串
    private String tips;

    @Override
    protected DataPush parseBody(String body) {
        // Keys are read in this order, and the first missing one ends parsing. For example, if
        // "applianceId" is missing, loginAccount and userId are set and the rest stay null. The
        // stack trace is printed and this is returned either way.
        try {
            JSONObject object = (JSONObject) new JSONTokener(body).nextValue();
            this.loginAccount = object.getString("loginAccount");
            // userId is a long, so it changes from 0 only if getLong succeeds.
            this.userId = object.getLong("userId");
            this.applianceId = object.getString("applianceId");
            this.applianceType = object.getString("applianceType");
            this.wifiVersion = object.getString("wifiVersion");
            // The JSON key is uppercase "SN", and the map below uses the same key.
            this.sn = object.getString("SN");
            this.modelNumber = object.getString("modelNumber");
            this.applianceName = object.getString("applianceName");
            this.applianceDes = object.getString("applianceDes");
            this.tips = object.getString("tips");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> map = new HashMap<>();
        map.put("loginAccount", loginAccount);
        map.put("userId", userId);
        map.put("applianceId", applianceId);
        map.put("applianceType", applianceType);
        map.put("wifiVersion", wifiVersion);
        map.put("SN", sn);
        map.put("modelNumber", modelNumber);
        map.put("applianceName", applianceName);
        map.put("applianceDes", applianceDes);
        map.put("tips", tips);
        // pushMessage is inherited; the reply subclass puts it again after this map is built.
        map.put("pushMessage", pushMessage);
        return map;
    }

    @Override
    public int getPushCode() {
        // Fixed code for this push; the reply subclass overrides it with its own.
        return 6018;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushShareApplianceRequest{");
        sb.append(" loginAccount='").append(loginAccount).append("' | ");
        sb.append(" userId=").append(userId).append(" | ");
        sb.append(" applianceId='").append(applianceId).append("' | ");
        sb.append(" applianceType='").append(applianceType).append("' | ");
        sb.append(" wifiVersion='").append(wifiVersion).append("' | ");
        sb.append(" sn='").append(sn).append("' | ");
        sb.append(" modelNumber='").append(modelNumber).append("' | ");
        sb.append(" applianceName='").append(applianceName).append("' | ");
        sb.append(" applianceDes='").append(applianceDes).append("' | ");
        sb.append(" tips='").append(tips).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
