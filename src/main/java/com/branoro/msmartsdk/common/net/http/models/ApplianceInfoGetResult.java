/*
 * Serializable result for a single appliance lookup, together with its home group and owning user.
 * Status fields arrive as "1"/"0" strings and become booleans. The SN, type and model number are
 * decoded the same way as in the other appliance models, and getDevice builds a DataDevice from
 * them.
 */
package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Serializable;

public class ApplianceInfoGetResult implements Serializable {

	private String sn;
	private String onlineStatus;  	//1/0 是否在线
	private String type;
	private String modelNumber;
	private String name;
	private String des;
	private String activeStatus;  	//1/0 是否激活
	/**
	 * The bind status counts as "not bound" only when it equals "0", compared ignoring case.
	 */
	final private String NOT_IS_BIND = "0";
	private String bindStatus;

	private String homegroupId;
	private String homegroupNumber;
	private String homegroupName;
	public String getSn() {
		return Util.decodeAES128(sn);
	}

	public boolean isOnline(){
		return onlineStatus.equals("1");
	}

	public byte getType() {
		return Util.hexStringToByte(type);
	}

	public short getModelNumber() {
		return Util.intToShort(Integer.valueOf(modelNumber .equals("") ? "0" : modelNumber));
	}

	public String getName() {
		return name;
	}

	public String getDes() {
		return des;
	}

	public boolean isActivated() {
		return activeStatus.equals("1");
	}

	public String getBindStatus() {
		return bindStatus;
	}

	public boolean isNotBind(){
		return NOT_IS_BIND.equalsIgnoreCase(this.bindStatus);
	}

	public Long getHomeId(){
		// A missing homegroupId gives -1, widened to long. A non-numeric id throws
		// NumberFormatException.
		return homegroupId==null ? -1 : Long.valueOf(homegroupId);
	}

	public String getHomeNumber(){
		return homegroupNumber ;
	}

	public String getHomeName(){
		return homegroupName ;
	}

	private String userId;
	private String userAccount;
	private String userName;
	/**
	 * Unlike getHomeId there is no null fallback here, so a missing userId throws
	 * NumberFormatException.
	 */
	public Long getUserId(){
		return Long.valueOf(userId);
	}

	public String getUserAccount(){
		return userAccount;
	}

	public String getUserName(){
		return userName;
	}

	/**
	 * Sets neither deviceId nor activation status, so those stay at the DataDevice defaults. The
	 * list Container sets both.
	 */
	public DataDevice getDevice(){
		String SN=Util.decodeAES128(sn);
		byte deviceType= Util.hexStringToByte(type);
		String ssid=Util.getSSIDFromSN(SN, deviceType);
		short modelnumber=Util.intToShort(Integer.valueOf(modelNumber.equals("")?"0":modelNumber));

		DataDevice ddevice = new DataDevice();
		ddevice.setSN(SN);
		ddevice.setType(deviceType);
		ddevice.setSubType(modelnumber);
		ddevice.setWanOnlineStatus(isOnline());
		ddevice.setName(name);
		ddevice.setDescription(des);
		ddevice.setSSID(ssid);
		return ddevice;
	}
	
}
