/*
 * Parses an appliance push whose JSON body carries an appliance id, old and new family numbers and
 * ids, and a tips text. getResponse returns these under the same JSON keys, plus the raw push
 * string.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataPushApplianceActive extends DataPushMsg {
	private static final String TAG = "DataPushApplianceActive";
	/** 设备编号 */
	public String mApplianceId;
	/** 原家庭编号 */
	public String mFamilyNumberOld;
	/** 原家庭ID */
	public String mFamilyIdOld;
	/** 新家庭编号 */
	public String mFamilyNumberNew;
	/** 新家庭ID */
	public String mFamilyIdNew;


	@Override
	protected DataPush parseBody(String body) {
		try {
			// The body must be a JSON object: only JSONException is caught, so a body of another
			// JSON type fails the cast with ClassCastException.
			JSONObject jsonObject = (JSONObject) new JSONTokener(body).nextValue();
			// getString throws on the first missing key, so fields read before it keep their new
			// values and later ones are left unchanged. For example, a body lacking
			// "oldHomegroupId" sets only mApplianceId and mFamilyNumberOld.
			mApplianceId = jsonObject.getString("applianceId");
			mFamilyNumberOld = jsonObject.getString("oldHomegroupNumber");
			mFamilyIdOld = jsonObject.getString("oldHomegroupId");
			mFamilyNumberNew = jsonObject.getString("newHomegroupNumber");
			mFamilyIdNew = jsonObject.getString("newHomegroupId");
			mMsg = jsonObject.getString("tips");
		} catch (JSONException e) {
			LogUtils.e(TAG, "parseBody : " + e.getMessage());
		}

		// Returns this even after a parse error, so the caller may get a partly filled object.
		return this;
	}

	@Override
	public Map<String,Object> getResponse() {
		Map<String,Object> map = new HashMap<String, Object>();
		
		map.put("applianceId",mApplianceId);
		map.put("oldHomegroupNumber",mFamilyNumberOld);
		map.put("oldHomegroupId",mFamilyIdOld);
		map.put("newHomegroupNumber",mFamilyNumberNew);
		map.put("newHomegroupId",mFamilyIdNew);
		map.put("tips",mMsg);
		map.put("pushMessage",pushMessage);
		
		return map;
	}

	@Override
	public int getPushCode() {
		return 6004;
	}


	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("DataPushApplianceActive{");
		sb.append(" mApplianceId='").append(mApplianceId).append('\'').append(" | ");
		sb.append(" mFamilyNumberOld='").append(mFamilyNumberOld).append('\'').append(" | ");
		sb.append(" mFamilyIdOld='").append(mFamilyIdOld).append('\'').append(" | ");
		sb.append(" mFamilyNumberNew='").append(mFamilyNumberNew).append('\'').append(" | ");
		sb.append(" mFamilyIdNew='").append(mFamilyIdNew).append('\'').append(" | ");
		sb.append(" pushMessage='").append(pushMessage).append('\'').append(" | ");
		sb.append(" this=").append(super.toString());
		sb.append('}');
		return sb.toString();
	}
}
