/*
 * Holds a decoded list of appliance-type entries and turns them into DataType objects.
 * getDataTypeList walks the list in order and asks each Container for its DataType, whose byte
 * code comes from the type string via Util.hexStringToByte.
 */
package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataType;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplianceTypeListGetResult implements Serializable{
    private List<Container>
            list;

    public List<DataType> getDataTypeList() {
        List<DataType> dataTypeList = new ArrayList<>();
        for (Container applianceTypeContainer : list) {
            dataTypeList.add(applianceTypeContainer.getDataType());
        }
        return dataTypeList;
    }

    public class Container implements Serializable {
        private String type;
        private String name;
        private String des;
        private String id;

        public DataType getDataType() {
            // The name is passed as both the second and third constructor argument; des and id are
            // not read here.
            return new DataType(getDeviceType(), name, name);
        }

        public byte getDeviceType() {
            return Util.hexStringToByte(type);
        }
    }
}
