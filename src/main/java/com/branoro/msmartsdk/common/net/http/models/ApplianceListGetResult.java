/*
 * Serializable result of the appliance list call. It holds raw Container entries and hands them
 * out as DataDevice objects built by each Container, decoding the SN, type and model number.
 */
package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplianceListGetResult implements Serializable {
    private List<Container> list;

	/**
	 * Builds a new list on every call, one device per entry in the same order. A null list throws
	 * NullPointerException.
	 */
	public List<DataDevice> getList(){
		List<DataDevice> devices = new ArrayList<DataDevice>();
		for(Container entry : list){
			devices.add(entry.getDevice());
		}
		return devices;
	}

    public class Container implements Serializable {
    	private String id;
    	private	String sn;
    	private	String onlineStatus;
    	private	String type;
    	private	String modelNumber;
    	private	String name;
    	private	String des;
    	private	String activeStatus;

    	public DataDevice getDevice(){
    		String SN=Util.decodeAES128(sn);
    		byte deviceType= Util.hexStringToByte(type);
    		String ssid=Util.getSSIDFromSN(SN, deviceType);
    		short modelnumber=Util.intToShort(Integer.valueOf(modelNumber.equals("")?"0":modelNumber));
    		// A status counts as online or activated only when it is exactly "1". Any other value,
    		// such as "0" or "true", gives false.
    		boolean isOnline = Boolean.valueOf(onlineStatus.equals("1"))?true:false;
    		boolean isActivate = Boolean.valueOf(activeStatus.equals("1"))?true:false;

    		DataDevice ddevice = new DataDevice();
    		ddevice.setDeviceId(id);
    		ddevice.setSN(SN);
    		ddevice.setWanOnlineStatus(isOnline);
    		ddevice.setType(deviceType);
    		ddevice.setSubType(modelnumber);
    		ddevice.setName(name);
    		ddevice.setDescription(des);
    		ddevice.setActivateStatus(isActivate);
    		ddevice.setSSID(ssid);
    		return ddevice;
    	}

    	/**
    	 * Builds a full DataDevice on each call, so printing an entry also runs the SN decode and
    	 * SSID derivation.
    	 */
    	@Override
    	public String toString() {
    		return getDevice().toString();
    	}
    }
}
