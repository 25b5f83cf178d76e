/*
 * Parses a LAN broadcast reply. Its layout is a 4-byte IP in reversed byte order, a 4-byte port, a
 * 32-byte SN, an SSID length byte, the SSID, and an optional trailing identification byte.
 * toObject checks the lengths first and returns null on any mismatch; otherwise it fills the
 * public fields and returns this. Encoding isn't supported, and toBytes returns null.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.Util;

import java.net.InetAddress;

public class DataBodyNetLanBroadcastResponse extends DataBodyNetAppliances {


    /**
     * 设备ip地址
     */
    public String mDeviceIP;

    /**
     * 设备端口号
     */
    public int mDevicePort;

    /**
     * 设备唯一符号
     */
    public String mDeviceSN;

    /**
     * SSID长度
     */
    public byte mSSIDLength;

    /**
     * SSID值
     */
    public String mSSID;

    /**
     * Stays at -1 unless a trailing identification byte is parsed, which yields 0 or 1.
     */
    public static final int DEFAULT_TYPE = -1;
    public static final int IDENTIFICATION_TYPE_DEVICE = 0;
    public static final int IDENTIFICATION_TYPE_SDK = 1;

    public static final int DEFAULT_TIMEOUT = 0;

    /**
     * 防伪标志
     */
    public int identificationType = DEFAULT_TYPE;



    public int identificationTimeOut = DEFAULT_TIMEOUT;






    /**
     * Fixed field sizes; the SSID length byte sits at index 40.
     */
    public static final int LENGTH_DEVICE_IP = 4;
    public static final int LENGTH_DEVICE_PORT = 4;
    public static final int LENGTH_DEVICE_SN = 32;
    public static final int LENGTH_SSID_SIZE = 1;


    public String toString() {
        return new StringBuffer(DataBodyNetLanBroadcastResponse.class.getSimpleName()).append("<")
                .append("mDeviceIP:")
                .append(mDeviceIP)
                .append("mDevicePort:")
                .append(mDevicePort)
                .append("mDeviceSN:")
                .append(mDeviceSN)
                .append("mSSID:")
                .append(mSSID)
                .append(super.toString())
                .append(">")
                .toString();
    }


    @Override
    public byte[] toBytes() {
        return null;
    }

    @Override
    public DataBodyNetLanBroadcastResponse toObject(byte[] body) {


        InetAddress address;

        // The body must hold at least 41 bytes, and byte 40 must be between 1 and the bytes left
        // after it. For example, a 45-byte body accepts a length of 4 but rejects 5.
        if (body != null && body.length >= LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN + LENGTH_SSID_SIZE &&
                body[LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN] > 0 && body[LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN] <= body.length - LENGTH_DEVICE_IP - LENGTH_DEVICE_PORT - LENGTH_DEVICE_SN - LENGTH_SSID_SIZE) {

            byte[] byte4 = new byte[LENGTH_DEVICE_IP];

            // The IP arrives least significant byte first, so body[3] becomes the first dotted
            // octet and body[0] the last.
            byte4[0] = body[3];
            byte4[1] = body[2];
            byte4[2] = body[1];
            byte4[3] = body[0];


            try {
                address = InetAddress.getByAddress(byte4);
                mDeviceIP = address.getHostAddress();
            } catch (Exception e) {
                e.printStackTrace();
                // On failure, no field has been set yet and the caller gets null.
                return null;
            }

            byte[] devicePortBytes = new byte[LENGTH_DEVICE_PORT];

            System.arraycopy(body, LENGTH_DEVICE_IP, devicePortBytes, 0, devicePortBytes.length);


            mDevicePort = Util.bytesToInt(devicePortBytes);
            // Reads all 32 SN bytes with the platform charset, including any padding bytes.
            mDeviceSN = new String(body, LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT, LENGTH_DEVICE_SN);
            mSSIDLength = body[LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN];


            // Reading within bounds is assured by the earlier check of the length byte.
            mSSID = new String(body, LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN + LENGTH_SSID_SIZE, mSSIDLength);


            // 最后一个byte为防伪标志
            if (body.length > LENGTH_DEVICE_IP + LENGTH_DEVICE_PORT + LENGTH_DEVICE_SN + LENGTH_SSID_SIZE + mSSIDLength) {

                // Only the very last byte is read, whatever lies between it and the SSID. Bit 4
                // gives the type and the low nibble the timeout: 0x1A gives type 1 and timeout 10.
                byte identificaiotn = body[body.length - 1];

                identificationType = (identificaiotn >> 4) & 0x01;
                identificationTimeOut = (identificaiotn) &(0x0F);

            }


        } else {
            return null;
        }
        return this;
    }


}
