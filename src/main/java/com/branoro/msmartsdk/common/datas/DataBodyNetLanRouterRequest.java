/*
 * Decodes a fixed 40-byte router frame. It holds a 6-byte router ID, a type flag, an SSID length,
 * the SSID, and then padding up to 40 bytes, which is kept as mReserve. It can't be encoded, and
 * toBytes returns null.
 */
package com.branoro.msmartsdk.common.datas;

public class DataBodyNetLanRouterRequest extends DataBodyNetAppliances {

    private static final long serialVersionUID = 1213271632483225011L;

    public static final int LENGTH_TOTAL = 40;
    public static final int LENGTH_ROUTER_ID = 6;
    public static final int LENGTH_TYPE_FLAG = 1;
    public static final int LENGTH_SSID_SIZE = 1;

    /**
     * 路由唯一标识
     */
    public String mRouterID;

    /**
     * Type标识
     */
    public byte mTypeFlag;

    /**
     * SSID长度
     */
    public byte mSSIDLength;

    /**
     * ssid名称
     */
    public String mSSID;

    /**
     * 补0字符
     */
    public String mReserve;



    @Override
    public byte[] toBytes() {
        return null;
    }

    @Override
    public DataBodyAppliances toObject(byte[] body) {

        // Any length other than exactly 40 returns null with no field changed.
        if (body != null && body.length == LENGTH_TOTAL) {
            mRouterID = new String(body, 0, LENGTH_ROUTER_ID);
            mTypeFlag = body[LENGTH_ROUTER_ID];
            mSSIDLength = body[LENGTH_ROUTER_ID + LENGTH_TYPE_FLAG];

            // A length outside 1 to 32 leaves mSSID unchanged.
            if(mSSIDLength > 0 && mSSIDLength <= 32){
                mSSID = new String(body, LENGTH_ROUTER_ID + LENGTH_TYPE_FLAG + LENGTH_SSID_SIZE,mSSIDLength);
            }

            // The padding is whatever the SSID doesn't use of its 32-byte area. A length of 10
            // gives 22 bytes starting at offset 18. A negative or over-32 length makes this fall
            // outside 1 to 32, so mReserve is skipped.
            int reservedSize = 32 - mSSIDLength;

            if(reservedSize > 0 && reservedSize <= 32){
                mReserve = new String(body,LENGTH_TOTAL - reservedSize,reservedSize);
            }

        } else {
            return null;
        }
        return this;
    }
}
