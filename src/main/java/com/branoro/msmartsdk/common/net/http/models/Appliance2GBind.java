/*
 * Holds one bound appliance as raw strings and turns it into a DataDevice. The getters do the
 * decoding: the SN is AES-decoded, the type is parsed from hex and the model number from decimal
 * text, and getDevice puts them together.
 */
package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.utils.Util;

public class Appliance2GBind {

	private String applianceId;   //deviceId
	private String applianceType; //deviceType
	private String modelNumber;   //modelNumber
	private String applianceSn;   //SN
	private String applianceName;
	private String onlineStatus;  //1/0 是否在线

	public String getApplianceId() {
		return applianceId;
	}

	public String getApplianceType() {
		return applianceType;
	}

	/**
	 * An empty modelNumber counts as "0". Otherwise it is parsed as a decimal int and narrowed by
	 * Util.intToShort, so "12" gives 12. A null value throws NullPointerException.
	 */
	public short getModelNumber() {
		return Util.intToShort(Integer.valueOf(modelNumber .equals("") ? "0" : modelNumber));
	}
	public String getApplianceSn() {
		// The serial is stored encoded and decoded again on every call.
		return Util.decodeAES128(applianceSn);
	}

	public String getApplianceName() {
		return applianceName;
	}

	public boolean isOnline(){
		return onlineStatus.equals("1");
	}

	/**
	 * Decodes the SN once and reuses it for the SSID derived from SN and type. The device is
	 * always marked activated and gets an empty description.
	 */
	public DataDevice getDevice(){
		byte deviceType = Util.hexStringToByte(getApplianceType());
		String SN = getApplianceSn();
		String ssid =Util.getSSIDFromSN(SN, deviceType);
		short modelnumber = getModelNumber();

		DataDevice ddevice = new DataDevice();
		ddevice.setDeviceId(getApplianceId());
		ddevice.setSN(SN);
		ddevice.setType(deviceType);
		ddevice.setSubType(modelnumber);
		ddevice.setWanOnlineStatus(isOnline());
		ddevice.setName(getApplianceName());
		ddevice.setActivateStatus(true);
		ddevice.setDescription("");
		ddevice.setSSID(ssid);
		return ddevice;
	}
}
