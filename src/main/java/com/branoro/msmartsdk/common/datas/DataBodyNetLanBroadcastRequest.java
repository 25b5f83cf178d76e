/*
 * Encodes a LAN broadcast request as a device-type byte, an SSID length byte and then the SSID
 * bytes. mSSIDLength and mFrequency are not used by toBytes and appear only in toString. Decoding
 * isn't supported, and toObject returns null.
 */
package com.branoro.msmartsdk.common.datas;

public class DataBodyNetLanBroadcastRequest extends DataBodyNetAppliances {

    private static final long serialVersionUID = 1213271632483225011L;

    public static final long SEND_FREQUENCY = 5 * 1000;

    public static final int LENGTH_DEVICE_TYPE = 1;
    public static final int LENGTH_SSID_SIZE = 1;

    /**
     * 广播发送频率
     */
    public long mFrequency = SEND_FREQUENCY;

    /**
     * 设备类型
     */
    public byte mDeviceType;

    /**
     * SSID长度
     */
    public byte mSSIDLength;

    /**
     * SSID值
     */
    public String mSSID;


    public String toString() {
        return new StringBuffer(DataBodyNetLanBroadcastRequest.class.getSimpleName()).append("<")
                .append("mFrequency:")
                .append(mFrequency)
                .append("mDeviceType:")
                .append(mDeviceType)
                .append("mSSIDLength:")
                .append(mSSIDLength)
                .append("mSSID:")
                .append(mSSID)
                .append(super.toString())
                .append(">")
                .toString();
    }


    @Override
    public byte[] toBytes() {

        byte[] body;

        if (mSSID != null) {
            // The length comes from the encoded SSID. For example, "home" gives a 6-byte body: the
            // type, 4, then the four SSID bytes.
            body = new byte[LENGTH_DEVICE_TYPE + LENGTH_SSID_SIZE + mSSID.getBytes().length];
            // The cast keeps only the low 8 bits, so an SSID of 256 encoded bytes would be written
            // with length 0.
            body[1] = (byte) mSSID.getBytes().length;
            System.arraycopy(mSSID.getBytes(), 0, body, LENGTH_DEVICE_TYPE + LENGTH_SSID_SIZE, mSSID.getBytes().length);
        } else {
            // With no SSID, the body is just the type byte and a zero length.
            body = new byte[LENGTH_DEVICE_TYPE + LENGTH_SSID_SIZE];
            body[1] = 0;
        }
        // Written after the branch because both body shapes have the type at index 0.
        body[0] = mDeviceType;


        return body;
    }

    @Override
    public DataBodyAppliances toObject(byte[] body) {
        return null;
    }
}
