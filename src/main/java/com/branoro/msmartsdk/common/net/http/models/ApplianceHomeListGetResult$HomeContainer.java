package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataDevice;

import java.util.ArrayList;
import java.util.List;

public class ApplianceHomeListGetResult$HomeContainer {
	final ApplianceHomeListGetResult result;

	public ApplianceHomeListGetResult$HomeContainer(ApplianceHomeListGetResult result) {
		this.result=result;
	}

	private String homegroupId;
	private String homegroupNumber;

	public List<ApplianceHomeListGetResult$Container> applianceList;

	public Long getHomeId(){
		// A null or non-numeric homegroupId throws NumberFormatException.
		return Long.valueOf(homegroupId);
	}

	public String getHomeNumber(){
		return homegroupNumber;
	}

	/**
	 * Returns a new list on each call, with every device stamped with this home's id. A null
	 * applianceList throws NullPointerException.
	 */
	public List<DataDevice> getDeviceList(){
		List<DataDevice> devices = new ArrayList<DataDevice>();
		for(ApplianceHomeListGetResult$Container entry : applianceList){
			DataDevice d = entry.getDevice();
			d.setFamilyId(getHomeId());
			devices.add(d);
		}
		return devices;
	}


}
