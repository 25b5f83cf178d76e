/*
 * Handles a pass-through push whose body is stored unchanged in content, with no JSON parsing.
 * getResponse returns it with the inherited mDeadline and pushMessage. mMsg is never set by this
 * class.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 二代与wifi模组的透传
 */

public class DataPushPro2Base extends DataPushMsg {

    private static final String TAG = "DataPushPro2Base";
    //透传的报文（与二代以及wifi模组的报文是一致的）
    public String content;

    @Override
    protected DataPush parseBody(String body) {
        try {
            // The whole body is kept as it arrived, so a null or empty body yields a null or empty
            // content rather than an error.
            content  = body;
        } catch (Exception e) {
            LogUtils.e(TAG,"parseBody："+e.getMessage());
        }
        return this;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        // The key is "time" although the value comes from mDeadline, so map readers must ask for
        // "time".
        map.put("time", super.mDeadline);
        map.put("pushMessage", super.pushMessage);
        return map;
    }

    @Override
    public int getPushCode() {
        return 6005;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushPro2Base{");
        sb.append(" content=").append(content).append(" | ");
        sb.append(" mDeadline=").append(super.mDeadline).append(" | ");
        sb.append(" pushMessage=").append(super.pushMessage).append(" | ");
        sb.append(" mId=").append(super.mId).append(" | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
