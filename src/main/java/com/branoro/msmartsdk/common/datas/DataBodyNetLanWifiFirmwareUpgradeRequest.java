/*
 * Encodes a Wi-Fi firmware upgrade request. With no IP set, the body is the reserved byte alone;
 * otherwise the reserved byte is followed by the IP in big-endian order. Both values are set
 * through the setters before toBytes.
 */
package com.branoro.msmartsdk.common.datas;

public class DataBodyNetLanWifiFirmwareUpgradeRequest extends DataBodyNetAppliances {


    /**
     * 保留字段
     */
    private byte mReserved;

    /**
     * 设备所连接的路由IP
     */
    private int mIP = 0;


    @Override
    public byte[] toBytes() {

        byte[] body;

        // An IP of zero is treated as not set, giving a 1-byte body.
        if(mIP == 0){
            body = new byte[1];

            body[0] = mReserved;
        }else {
            body = new byte[5];

            body[0] = mReserved;
            // Most significant byte first: 0x0A000001 is written as 0x0A, 0, 0, 1 at offsets 1 to
            // 4.
            body[4] = (byte) (mIP & 0xff);
            body[3] = (byte) ((mIP >> 8) & 0xff);
            body[2] = (byte) ((mIP >> 16) & 0xff);
            body[1] = (byte) ((mIP >> 24) & 0xff);
        }
        return body;
    }

    public void setReserved(byte reserved) {
        mReserved = reserved;
    }

    public byte getReserved() {
        return mReserved;
    }



    public void setIP(int IP) {
        mIP = IP;
    }

    public int getIP() {
        return mIP;
    }
}
