package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataType;
import com.branoro.msmartsdk.common.utils.Util;

/**
 * One entry of the appliance type list. Only type and name are used when building a DataType.
 */
public class ApplianceTypeListGetResult$Container {
    /**
     * The result this entry belongs to. It is set once, in the constructor.
     */
    final ApplianceTypeListGetResult parent;

    private String type;
    private String name;
    private String des;
    private String id;

    public ApplianceTypeListGetResult$Container(ApplianceTypeListGetResult parent) {
        this.parent = parent;
    }

    public DataType getDataType() {
        // name is passed for both text arguments of DataType.
        return new DataType(getDeviceType(), name, name);
    }

    public byte getDeviceType() {
        // type is a hex string. Conversion is left to Util.hexStringToByte.
        return Util.hexStringToByte(type);
    }
}
