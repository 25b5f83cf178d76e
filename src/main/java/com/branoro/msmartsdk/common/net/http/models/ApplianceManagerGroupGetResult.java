package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataManager;
import com.branoro.msmartsdk.common.datas.DataManagerDevice;
import com.branoro.msmartsdk.common.datas.DataType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplianceManagerGroupGetResult implements Serializable {
    private List<ApplianceManagerGroupGetResult$Container> list;

    /**
     * Keeps one DataType per entry, so duplicates are not removed.
     */
    public List<DataType> getDataTypeList(){
        List<DataType> devices = new ArrayList<>();
        for(ApplianceManagerGroupGetResult$Container entry : list){
            devices.add(entry.getDataType());
        }
        return devices;
    }

    //去重
    public List<DataManager> getDataManagerList(){
        // Deduplication uses List.contains and therefore DataManager.equals. The first occurrence
        // wins and order is kept. The cost is quadratic in entry count.
        List<DataManager> devices = new ArrayList<>();
        for(ApplianceManagerGroupGetResult$Container entry : list){
        	DataManager d = entry.getDataManager();
        	if(!devices.contains(d)){
        		devices.add(d);
        	}
        }
        return devices;
    }

    /**
     * Produces one manager-code and device-type pair per entry, duplicates included.
     */
    public List<DataManagerDevice> getDataManagerDeviceList(){
        List<DataManagerDevice> devices = new ArrayList<>();
        for(ApplianceManagerGroupGetResult$Container entry : list){
            devices.add(entry.getDataManagerDevice());
        }
        return devices;
    }
}
