/*
 * Builds the fixed 38-byte assign-ID request: a 32-byte SN field at offset 0, then a 6-byte ID at
 * offset 32. Any bytes left unset stay zero. Decoding isn't supported, and toObject returns null.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.Util;

/**
 * 分配设备ID
 */
public class DataBodyNetAssignDevIDRequest extends DataBodyNetAppliances {

    private static final long serialVersionUID = -2855074936475944440L;

    public static final int LENGTH_DEVICE_SN = 32;
    public static final int LENGTH_DEVICE_ID = 6;


    /**
     * 32字节设备的唯一标识
     */
    public String mDeviceSN;


    /**
     * 6个字节设备id
     */
    public String mDeviceID;


    @Override
    public byte[] toBytes() {
        byte[] buf = new byte[LENGTH_DEVICE_SN + LENGTH_DEVICE_ID];

        // An SN that is empty or longer than 32 characters is skipped, leaving the SN field all
        // zeros.
        if (mDeviceSN != null && mDeviceSN.length() > 0 && mDeviceSN.length() <= LENGTH_DEVICE_SN) {
            System.arraycopy(mDeviceSN.getBytes(), 0, buf, 0, mDeviceSN.getBytes().length);
        }

        if(mDeviceID != null && mDeviceID.length() > 0 ){
            // Exactly 6 bytes of the converted ID are copied to offset 32, so the converted array
            // must hold at least 6 bytes or arraycopy throws.
            System.arraycopy(Util.hexStringToBytes(mDeviceID),0,buf,LENGTH_DEVICE_SN,LENGTH_DEVICE_ID);
        }
        return buf;
    }

    @Override
    public DataBodyAppliances toObject(byte[] body) {
        return null;
    }
}
