/*
 * Decodes a Wi-Fi firmware version reply. The first six bytes are read as packed BCD and converted
 * to decimal, filling the private fields exposed by the getters. Encoding uses the inherited
 * one-zero-byte toBytes.
 */
package com.branoro.msmartsdk.common.datas;

public class DataBodyNetWifiFirmwareVersionResponse extends DataBodyNetAppliances {

    public static final int LENGTH_ALL = 20;

    /**
     * 功能码(固件版本booster程序 10)(固件版本APP程序 20)(协议版本 30) 填BCD字节
     */
    private byte mFunctionCode;

    /**
     * APP程序：AB显示为硬件版本，02固定 转int 如A1 0165 (匹配/V1.65这种格式) BO显示为硬件版本，03固定 转int(匹配Vo这种格式)
     * 协议版本：前AB为协议版本，后二位为小版本 当0X30时，则APP版本和booster版本数据不用获取 转int
     */
    private short mHardwareAndProtocol;

    /**
     * 版本:转成10进制
     */
    private byte mVersion;

    /**
     * 年：填的应该是BCD字节
     */
    private byte mYear;

    /**
     * 周：填的应该是BCD字节
     */
    private byte mWeeks;


    @Override
    public DataBodyNetWifiFirmwareVersionResponse toObject(byte[] body) {
        // At least 20 bytes are required, although only the first six are read. Shorter bodies
        // return null and leave the fields unchanged.
        if (body != null && body.length >= LENGTH_ALL) {

            mFunctionCode = bcd2int(body[0]);
            // Two BCD bytes form a four-digit value: 0x01 then 0x65 gives 1 * 100 + 65 = 165, and
            // the maximum of 9999 fits in a short.
            mHardwareAndProtocol = (short) (bcd2int(body[1]) * 100 + bcd2int(body[2]));
            mVersion = bcd2int(body[3]);
            mYear = bcd2int(body[4]);
            mWeeks = bcd2int(body[5]);

            return this;
        }

        return null;
    }


    private byte bcd2int(byte bcd){
        // The high nibble is tens and the low nibble is units, so 0x65 gives 65. Non-BCD nibbles
        // still compute: 0xFF gives 165, which the byte cast stores as -91.
        return (byte) (((bcd & 0xf0) >> 4 )*10 + (bcd & 0xf));
    }

    public byte getFunctionCode() {
        return mFunctionCode;
    }

    public short getHardwareAndProtocol() {
        return mHardwareAndProtocol;
    }

    public byte getVersion() {
        return mVersion;
    }

    public byte getYear() {
        return mYear;
    }

    public byte getWeeks() {
        return mWeeks;
    }
}
