/*
 * Decodes a 6-byte assign-ID reply into mDeviceID as a hex string; toBytes returns null.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.Util;

public class DataBodyNetAssignDevIDResponse extends DataBodyNetAppliances {

    private static final long serialVersionUID = 1637071464280370423L;

    public static final int LENGTH_DEVICE_ID = 6;

    /**
     * 6个字节设备id
     */
    public String mDeviceID;


    @Override
    public byte[] toBytes() {
        return null;
    }

    @Override
    public DataBodyAppliances toObject(byte[] body) {
        // Bodies of any other length leave mDeviceID unchanged.
        if (body != null && body.length == LENGTH_DEVICE_ID) {
            mDeviceID = Util.bytesToHexString(body);


        }

        // Null is returned even after a successful parse, so the result is only available from
        // this object's field.
        return null;
    }
}
