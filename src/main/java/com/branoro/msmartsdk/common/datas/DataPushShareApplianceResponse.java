/*
 * Parses the reply to a device-share request. It reads the numeric accept flag first, then lets
 * the parent parse all the shared device fields from the same body, and finally adds the flag to
 * the parent's map.
 */
package com.branoro.msmartsdk.common.datas;

import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 二级通用设备共享请求的回复
 */

public class DataPushShareApplianceResponse extends DataPushShareApplianceRequest {

    private boolean accept;//accept 为 1 时表示同意

    @Override
    protected DataPush parseBody(String body) {
        try {
            JSONTokener jsonTokener = new JSONTokener(body);
            JSONObject object = (JSONObject) jsonTokener.nextValue();
            // accept is true only when the value is the number 1; 0 or 2 give false. If the key is
            // missing, getInt throws before super.parseBody runs, so none of the parent's fields
            // are filled.
            accept = 1 == object.getInt("accept");
            super.parseBody(body);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    @Override
    public Map<String, Object> getResponse() {
        // Starts from the parent's full map and adds "accept" as a Boolean to it.
        Map<String,Object> map = super.getResponse();
        if (null != map){
            map.put("accept", accept);
            map.put("pushMessage", pushMessage);
        }
        return map;
    }

    @Override
    public int getPushCode() {
        // Fixed code for this reply, overriding the parent's 6018.
        return 6019;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushShareApplianceResponse{");
        sb.append(" accept='").append(accept).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
