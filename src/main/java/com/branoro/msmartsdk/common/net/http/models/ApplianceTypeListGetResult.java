package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the appliance type list. Each entry is turned into a DataType on request.
 */
public class ApplianceTypeListGetResult implements Serializable{
    private List<ApplianceTypeListGetResult$Container>
            list;

    public List<DataType> getDataTypeList() {
        List<DataType> dataTypeList = new ArrayList<>();
        // A null list throws NullPointerException here. An empty list gives an empty result. Every
        // call builds a new list.
        for (ApplianceTypeListGetResult$Container applianceTypeContainer : list) {
            dataTypeList.add(applianceTypeContainer.getDataType());
        }
        return dataTypeList;
    }
}
