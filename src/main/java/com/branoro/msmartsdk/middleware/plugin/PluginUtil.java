/*
 * Reads the logged-in user id and the current family id from shared preferences, looks up the
 * matching records through DBManager, and builds JSON-style text by string concatenation.
 * getHomeDB and getUserDB return only the member list of an object, with no enclosing braces.
 * queryAllDevice and queryAllDeviceNew return comma-separated "Appliance" members, one for each of
 * the user's devices. getPro2BaseMessage returns a complete object wrapped in single quotes. Field
 * values are concatenated as is, with no escaping.
 */
package com.branoro.msmartsdk.middleware.plugin;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.content.manager.IDeviceDB;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.List;

public class PluginUtil {

	public static IDeviceDB getDeviceDB() {
		return DBManager.getInstance().getDeviceDB();
	}
	
	public static String getHomeDB() {
		// Looks the family up by the id from getHomeId, which falls back to
		// DataFamily.INVALID_FAMILY_ID when no preference is stored.
		DataFamily f = DBManager.getInstance().getFamilyDB()
				.queryFamilyByFamilyId(getHomeId());
		// creatorMobile, password, creatorEmail and creatorNickname are always empty. createUserId
		// comes from the logged-in user rather than from the family record. The last member has no
		// trailing comma, so the caller can wrap the whole result in braces.
		StringBuilder homes = new StringBuilder("\"creatorMobile\":\"\",");
		homes.append("\"creatTime\":\"" + f.getCreateTime() + "\",");
		homes.append("\"des\":\"" + f.getDescription() + "\",");
		homes.append("\"isDefault\":\"" + f.isDefaultFamily() + "\",");
		homes.append("\"familyId\":\"" + f.getFamilyId() + "\",");
		homes.append("\"address\":\"" + f.getAddress() + "\",");
		homes.append("\"password\":\"\",");
		homes.append("\"number\":\"" + f.getFamilyNumber() + "\",");
		DataUser u = DBManager.getInstance().getUserDB()
				.queryUserByUserId(getLoginUserId());
		homes.append("\"createUserId\":\"" + u.getUserId() + "\",");
		homes.append("\"creatorEmail\":\"\",");
		homes.append("\"creatorNickname\":\"\",");
		homes.append("\"coordinate\":\"" + f.getCoordinate() + "\",");
		homes.append("\"name\":\"" + f.getFamilyName() + "\"");
		return homes.toString();
	}

	public static String getUserDB() {
		DataUser u = DBManager.getInstance().getUserDB().queryUserByUserId(getLoginUserId());
		// Produces three members, for example "email":"x","userId":"7","nickName":"n", with no
		// enclosing braces.
		StringBuilder userInfo = new StringBuilder("");
		userInfo.append("\"email\":\"" + u.getMail() + "\",");
		userInfo.append("\"userId\":\"" + u.getUserId() + "\",");
		userInfo.append("\"nickName\":\"" + u.getNickName() + "\"");
		return userInfo.toString();
	}

	public static Long getHomeId() {
		// The cast assumes the stored value, or the supplied default, is a Long.
		Long homeid = (Long) SharedPreferencesUtils.getParam(MSmartSDK
				.getInstance().getAppContext(),
				Const.SP_KEY_CURRENT_FAMILY_ID,
				DataFamily.INVALID_FAMILY_ID);
		return homeid;
	}


	public static Long getLoginUserId() {
		Long userId = (Long) SharedPreferencesUtils.getParam(MSmartSDK
				.getInstance().getAppContext(), Const.SP_KEY_USER_ID,
				DataUser.INVALID_USER_ID);
		return userId;
	}

	public static String queryAllDevice() {
		List<DataDevice> fs = getDeviceDB().queryAllDevicesByUserId(
				getLoginUserId());

			String data = "";
			// Every device except the last is followed by a comma, so two devices give
			// "Appliance+0":{...},"Appliance+1":{...}, and an empty list gives "". The keys
			// contain a literal "+" before the index, and the values are not quoted.
			for (int j = 0; j < fs.size(); j++) {
				DataDevice f = fs.get(j);
				if (j == fs.size() - 1) {
					data = data + "\"Appliance+" + j + "\":{\"des\":"
							+ f.getDescription() + ",\"applianceId\":"
							+ f.getDecDeviceId() + ",\"familyId\":"
							+ ",\"devSN\":" + f.getSN() + ",\"ssid\"" + f.getSSID()
							+ ",\"type\"" + f.getType() + ",\"onlineStatus\":"
							+ f.isOnline() + ",\"name\":" + f.getName()
							+ ",\"activeStatus\"" + f.isActivated() + "}";
				} else {
					data = data + "\"Appliance+" + j + "\":{\"des\":"
							+ f.getDescription() + ",\"applianceId\":"
							+ f.getDecDeviceId() + ",\"familyId\":"
							+ ",\"devSN\":" + f.getSN() + ",\"ssid\":"
							+ f.getSSID() + ",\"type\":" + f.getType()
							+ ",\"onlineStatus\":" + f.isOnline() + ",\"name\":"
							+ f.getName() + ",\"activeStatus\":"
							+ f.isActivated() + "},";
				}
			}
			return data;
	}

	/**
	 * Keys here are "Appliance0", "Appliance1" and so on. Every value is quoted, booleans
	 * included, as in "onlineStatus":"true", and familyId is always an empty string.
	 */
	public static String queryAllDeviceNew() {
		List<DataDevice> fs = getDeviceDB().queryAllDevicesByUserId(
				getLoginUserId());
		
		String data = "";
		for (int j = 0; j < fs.size(); j++) {
			DataDevice f = fs.get(j);
			if (j == fs.size() - 1) {
				data = data + "\"Appliance" + j + "\":{\"des\":\""
						+ f.getDescription() + "\",\"applianceId\":\""
						+ f.getDecDeviceId() + "\",\"familyId\":\""
						+ "\",\"devSN\":\"" + f.getSN() + "\",\"ssid\":\"" + f.getSSID()
						+ "\",\"type\":\"" + f.getType() + "\",\"onlineStatus\":\""
						+ f.isOnline() + "\",\"name\":\"" + f.getName()
						+ "\",\"activeStatus\":\"" + f.isActivated() + "\"}";
			} else {
				data = data + "\"Appliance" + j + "\":{\"des\":\""
						+ f.getDescription() + "\",\"applianceId\":\""
						+ f.getDecDeviceId() + "\",\"familyId\":\""
						+ "\",\"devSN\":\"" + f.getSN() + "\",\"ssid\":\""
						+ f.getSSID() + "\",\"type\":\"" + f.getType()
						+ "\",\"onlineStatus\":\"" + f.isOnline() + "\",\"name\":\""
						+ f.getName() + "\",\"activeStatus\":\"" + f.isActivated()
						+ "\"},";
			}
		}
		return data;
	}
	public static String getPro2BaseMessage(String type, String title, String content, String time, String pid){
		// The argument order differs from the output order. For example,
		// getPro2BaseMessage("1","t","c","9","p") yields
		// '{"messageBody":{"content":"c","time":"9","title":"t","type":"1","pid":"p"}}', including
		// the surrounding single quotes.
		StringBuilder builder = new StringBuilder("'{\"messageBody\":{");
		builder.append("\"content\":\"" + content + "\",");
		builder.append("\"time\":\"" + time + "\",");
		builder.append("\"title\":\"" + title + "\",");
		builder.append("\"type\":\"" + type + "\",");
		builder.append("\"pid\":\"" + pid + "\"");
		builder.append("}}'");
		return builder.toString();
	}
}
