/*
 * Encodes a Wi-Fi firmware reboot request as a single byte holding the reserved value, which
 * starts at zero and changes only through setReserved.
 */
package com.branoro.msmartsdk.common.datas;

public class DataBodyNetWifiFirmwareRebootRequest extends DataBodyNetAppliances {
    /**
     * 保留字段
     */
    private byte mReserved;


    @Override
    public byte[] toBytes() {

        byte[] body = new byte[1];

        body[0] = mReserved;
        return body;
    }

    public byte getReserved() {
        return mReserved;
    }

    public void setReserved(byte reserved) {
        mReserved = reserved;
    }
}
