/*
 * Holds the reply that lists the user's appliances grouped by family. Each HomeContainer turns its
 * Container entries into DataDevice objects, decoding the SN, deriving the SSID and stamping each
 * device with the family id.
 */
package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Appliances of the user grouped by family: one HomeContainer per family.
 */
public class ApplianceHomeListGetResult implements Serializable {
    private List<HomeContainer> list;

    public List<HomeContainer> getList() {
        return list;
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

    	/**
    	 * The SN is decoded first because the SSID is derived from the decoded SN and the type
    	 * byte, which is parsed from a hex string. An empty modelNumber becomes 0. Only the string
    	 * "1" counts as online or activated, so "0" or "2" gives false, and a null onlineStatus,
    	 * activeStatus or modelNumber throws NullPointerException.
    	 */
    	public DataDevice getDevice(){
    		String SN=Util.decodeAES128(sn);
    		byte deviceType= Util.hexStringToByte(type);
    		String ssid=Util.getSSIDFromSN(SN, deviceType);
    		short modelnumber=Util.intToShort(Integer.valueOf(modelNumber.equals("")?"0":modelNumber));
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

    	@Override
    	public String toString() {
    		// Builds a new DataDevice on each call, so it runs the same decoding as getDevice.
    		return getDevice().toString();
    	}
    }

    public class HomeContainer implements Serializable {
    	private String homegroupId;
    	private String homegroupNumber;

    	public List<Container> applianceList;

    	public Long getHomeId(){
    		// Throws NumberFormatException when homegroupId is null or not a decimal long.
    		return Long.valueOf(homegroupId);
    	}

    	public String getHomeNumber(){
    		return homegroupNumber;
    	}

    	/**
    	 * Returns a new list with one device per entry, each given this family's id; an empty
    	 * applianceList gives an empty list, and a null one throws.
    	 */
    	public List<DataDevice> getDeviceList(){
    		List<DataDevice> devices = new ArrayList<DataDevice>();
    		for(Container entry : applianceList){
    			DataDevice d = entry.getDevice();
    			d.setFamilyId(getHomeId());
    			devices.add(d);
    		}
    		return devices;
    	}

    }
}
