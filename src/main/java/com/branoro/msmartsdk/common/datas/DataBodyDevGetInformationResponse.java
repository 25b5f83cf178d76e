/*
 * Decodes a device information reply; toBytes returns the stored body unchanged.
 */
package com.branoro.msmartsdk.common.datas;

/**
 * 获取设备信息的回复
 */
public class DataBodyDevGetInformationResponse extends DataBodyDevAppliances {


    public byte mData[];

    public byte mDeviceType;

    public short mDeviceSubType;


    @Override
    public DataBodyDevGetInformationResponse toObject(byte[] body) {
        mData = body;

        if (body != null && body.length >= 4) {
            mDeviceType = body[1];
            // The subtype is little-endian: index 2 is the low byte, masked to stay unsigned, so
            // 0x34 then 0x12 gives 0x1234. Bodies under 4 bytes leave both fields unchanged.
            mDeviceSubType = (short) ((body[3] << 8) | (body[2] & 0xFF));
        }
        return this;
    }

    @Override
    public byte[] toBytes() {
        return mData;
    }
}
