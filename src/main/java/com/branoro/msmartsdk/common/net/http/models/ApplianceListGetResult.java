package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataDevice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplianceListGetResult implements Serializable {
    private List<ApplianceListGetResult$Container> list;

	/**
	 * Returns one DataDevice per entry in server order. A null list throws NullPointerException.
	 */
	public List<DataDevice> getList(){
		List<DataDevice> devices = new ArrayList<DataDevice>();
		for(ApplianceListGetResult$Container entry : list){
			devices.add(entry.getDevice());
		}
		return devices;
	}
}
