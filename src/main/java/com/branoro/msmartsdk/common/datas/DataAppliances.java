/*
 * Serializable value object carrying the four fields that identify an appliance: type, id string,
 * protocol version and subtype. The fields are public, so callers read and set them directly, and
 * toString prints them all for logging.
 */
package com.branoro.msmartsdk.common.datas;

import java.io.Serializable;

/**
 * 家电的基本信息: device type, device id (hex string), protocol version and subtype.
 */
public class DataAppliances implements Serializable {
    public static final String NAME = "DataAppliances";

    /**
     * A fixed id keeps serialized objects readable by builds whose fields are compatible, instead
     * of depending on a generated id.
     */
    private static final long serialVersionUID = 2384650193871203641L;

    /**
     * 设备类型
     */
    public byte mDeviceType;

    /**
     * 设备id, 6 bytes as a hex string
     */
    public String mDeviceID;

    /**
     * 设备协议版本
     */
    public byte mDeviceProtocol;

    /**
     * 设备子类型
     */
    public short mDeviceSubType;

    public DataAppliances() {
    }

    public DataAppliances(byte deviceType, String deviceId, byte deviceProtocol, short deviceSubType) {
        mDeviceType = deviceType;
        mDeviceID = deviceId;
        mDeviceProtocol = deviceProtocol;
        mDeviceSubType = deviceSubType;
    }

    @Override
    public String toString() {
        // Fields are appended with no separator between them, and the byte fields print as signed
        // decimals, e.g. a type of 0xAC shows as mDeviceType:-84.
        return new StringBuffer(NAME).append("<")
                .append("mDeviceType:").append(mDeviceType)
                .append("mDeviceID:").append(mDeviceID)
                .append("mDeviceProtocol:").append(mDeviceProtocol)
                .append("mDeviceSubType:").append(mDeviceSubType)
                .append(">")
                .toString();
    }
}
