/*
 * Turns a raw push string into a typed message object. A static table, filled when the class
 * loads, maps each push id to the class name of a DataPush subclass. parse splits the string on
 * ";", looks up that class, creates an instance through HelperReflect and fills the common fields,
 * then calls the subclass's parseBody on the body part. Subclasses supply parseBody, the response
 * map and a numeric push code.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.HelperReflect;

import java.util.HashMap;
import java.util.Map;

public abstract class DataPush extends Data implements IDataPush {
	public String mId;
	public String mUserId;
	/** 有效时间	 */
	public String mDeadline;
	/** 推送内容  */
	public String mContent;
	/** 推送透传字段 */
	public String pushMessage;
	/** 分隔符  */
	private static final String SPLIT = ";";
	
	/**
	 * Keyed by push id; putBody replaces the class for an id already present, since HashMap.put
	 * overwrites.
	 */
	private static HashMap<String,String> sPushBodyNames = new HashMap<String, String>();
	
	static {
        putBody("user/login", "com.branoro.msmartsdk.common.datas.DataPushUserLogin");
        
        putBody("appliance/online/status/on",  "com.branoro.msmartsdk.common.datas.DataPushApplianceOnlineStatusOn");
        putBody("appliance/online/status/off", "com.branoro.msmartsdk.common.datas.DataPushApplianceOnlineStatusOff");
        putBody("appliance/status/report",     "com.branoro.msmartsdk.common.datas.DataPushApplianceStatusReport");
        // Two ids share one class, so status reports and vital data reports parse the same way.
        putBody("appliance/vital/data/report", "com.branoro.msmartsdk.common.datas.DataPushApplianceStatusReport");
        putBody("appliance/active",            "com.branoro.msmartsdk.common.datas.DataPushApplianceActive");
        putBody("pro2base/msg/push",           "com.branoro.msmartsdk.common.datas.DataPushPro2Base");
        
        putBody("homegroup/delete",            "com.branoro.msmartsdk.common.datas.DataPushDeleteFamily");
        
        putBody("homegroup/member/add/send",      "com.branoro.msmartsdk.common.datas.DataPushInviteFamilyMemberRequest");
        putBody("homegroup/member/add/response",  "com.branoro.msmartsdk.common.datas.DataPushInviteFamilyMemberResponse");
        putBody("homegroup/member/delete",        "com.branoro.msmartsdk.common.datas.DataPushDeleteFamilyMember");
        putBody("homegroup/member/join/send",     "com.branoro.msmartsdk.common.datas.DataPushJoinFamilyRequest");
        putBody("homegroup/member/join/response", "com.branoro.msmartsdk.common.datas.DataPushJoinFamilyResponse");
        putBody("homegroup/member/quit",          "com.branoro.msmartsdk.common.datas.DataPushQuitFamily");
        
        putBody("appliance/user/share/cancel",       "com.branoro.msmartsdk.common.datas.DataPushApplianceUserShareCancel");
        putBody("appliance/user/share/send",         "com.branoro.msmartsdk.common.datas.DataPushShareApplianceRequest");
        putBody("appliance/user/share/response",     "com.branoro.msmartsdk.common.datas.DataPushShareApplianceResponse");
        putBody("appliance/owner/delete",            "com.branoro.msmartsdk.common.datas.DataPushApplianceOwnerDelete");
        putBody("appliance/user/ask/share",          "com.branoro.msmartsdk.common.datas.DataPushUserAskOwnerShare");
        putBody("appliance/user/ask/share/response", "com.branoro.msmartsdk.common.datas.DataPushResponseUserAskOwnerShare");
        putBody("appliance/add",                     "com.branoro.msmartsdk.common.datas.DataPushFamilyAddDevice");
        putBody("appliance/delete",                  "com.branoro.msmartsdk.common.datas.DataPushFamilyDeleteDevice");
    }
	
	/**
	 * 解析 Body
	 * @param body Body 字符串
	 */
	protected abstract DataPush parseBody(String body);
	/**
	 * 获取推送回复内容
	 * @return
	 */
	public abstract Map<String,Object> getResponse();
	/**
	 * 获取推送编号
	 * @return
	 */
	public abstract int getPushCode();
	
	@Override
	public String toString() {
		// Leaves pushMessage out of the output.
		StringBuilder sb = new StringBuilder();
		sb.append("DataPush{ ");
		sb.append("mId= '").append(mId).append('\'');
		sb.append(" | mUserId= '").append(mUserId).append('\'');
		sb.append(" | mDeadline= '").append(mDeadline).append('\'');
		sb.append(" | mContent= '").append(mContent).append('\'');
		sb.append('}');
		return sb.toString();
	}

	 /**
     * 解析 Push 消息
     * 
     * @param content 推送消息内容
     * @return
     */
    public static DataPush parse(String content) {
        // The layout is id;userId;body;deadline. Parts past the fourth are ignored, and a body
        // containing ";" is cut at its first one, since only params[2] reaches parseBody.
        String[] params = content.split(SPLIT);
        // Fewer than four parts returns null without any lookup, as does an id with no registered
        // class.
        if (params.length < 4) {
            return null;
        }
        
        String id = params[0];
        DataPush dataPush = getBody(id,content);
        if (null != dataPush) {
            dataPush.mId = id;
            dataPush.mUserId = params[1];
            dataPush.mDeadline = params[3];
            // Both mContent and the pushMessage set by getBody hold the full original string.
            dataPush.mContent = content;
            // Runs after the common fields are set. Its return value is not used; the same
            // instance is returned.
            dataPush.parseBody(params[2]);
        }
        
        return dataPush;
    }
    
    public void setPushMessage(String message) {
        pushMessage = message;
    }
    
    public static void putBody(String id, String body) {
        sPushBodyNames.put(id, body);
    }
    
    public static DataPush getBody(String id,String message) {
        String id2 = sPushBodyNames.get(id);
        if (null == id2) {
            // An unregistered id that begins with "pro2base/msg/push", for example
            // "pro2base/msg/push/x", falls back to the class registered for that prefix.
            if (id.startsWith("pro2base/msg/push")) {
                String id3 = sPushBodyNames.get("pro2base/msg/push");
                
                if (null != id3) {
                    DataPush body = (DataPush) HelperReflect.getObject(id3);
                    body.setPushMessage(message);
                    return body;
                }
                
                return null;
            }
            
            return null;
        }
        
        // HelperReflect.getObject builds the instance from the class name; the cast requires that
        // class to extend DataPush.
        DataPush body = (DataPush) HelperReflect.getObject(id2);
        body.setPushMessage(message);
        
        return body;
    }
}
