package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataUserDevice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the appliance list for a user. It can produce two views of each entry: a full DataDevice
 * or a lighter DataUserDevice.
 */
public class ApplianceUserListGetResult implements Serializable{
    private List<ApplianceUserListGetResult$Container>
            list;

    public List<ApplianceUserListGetResult$Container> getList() {
        // Returns the stored list itself, which may be null.
        return list;
    }

    public List<DataDevice> getDataDeviceList() {
        List<DataDevice> dataDeviceList = new ArrayList<>();
        // A null list throws NullPointerException. An entry with a missing modelNumber or
        // onlineStatus also throws and ends the whole loop.
        for (ApplianceUserListGetResult$Container applianceUserContainer : list) {
            dataDeviceList.add(applianceUserContainer.getDevice());
        }
        return dataDeviceList;
    }

    public List<DataUserDevice> getUserDeviceList() {
        List<DataUserDevice> dataUserDeviceList = new ArrayList<>();
        // Same loop as above, but each entry only needs type and modelNumber parsed, so a missing
        // onlineStatus does not matter here.
        for (ApplianceUserListGetResult$Container applianceUserContainer : list) {
            dataUserDeviceList.add(applianceUserContainer.getUserDevice());
        }
        return dataUserDeviceList;
    }
}
