/*
 * Encodes a fixed 40-byte router reply. Bytes 0 to 5 hold the user ID right-aligned, byte 6 the
 * type flag, byte 7 a name length, the name starts at 8, and mReserve follows the name. Fields
 * left unset stay zero. Decoding isn't supported, and toObject returns null.
 */
package com.branoro.msmartsdk.common.datas;

public class DataBodyNetLanRouterResponse extends DataBodyNetAppliances {

    private static final long serialVersionUID = -4853148886358801337L;

    public static final int LENGTH_TOTAL = 40;
    public static final int LENGTH_USER_ID = 6;
    public static final int LENGTH_TYPE_FLAG = 1;
    public static final int LENGTH_USER_NAME_SIZE = 1;


    /**
     * 用户标识
     */
    public String mUserID;

    /**
     * Type标识
     */
    public byte mTypeFlag;

    /**
     * 用户名称
     */
    public String mUserName;


    /**
     * 补0字符
     */
    public String mReserve;


    @Override
    public byte[] toBytes() {

        byte[] body = new byte[LENGTH_TOTAL];

        // An ID such as "abc" lands at offsets 3 to 5, leaving the first three bytes zero; IDs
        // longer than 6 characters are skipped.
        if (mUserID != null && mUserID.length() <= LENGTH_USER_ID) {
            System.arraycopy(mUserID.getBytes(), 0, body, LENGTH_USER_ID - mUserID.length(), mUserID.length());
        }

        body[LENGTH_USER_ID] = mTypeFlag;
        if (mUserName != null && mUserName.length() > 0) {
            // The name is cut to the 32 bytes left after the fixed fields.
            body[LENGTH_USER_ID + LENGTH_TYPE_FLAG] = (byte) Math.min(mUserName.getBytes().length,
                    LENGTH_TOTAL - LENGTH_USER_ID - LENGTH_TYPE_FLAG - LENGTH_USER_NAME_SIZE);
        } else {
            body[LENGTH_USER_ID + LENGTH_TYPE_FLAG] = 0;
        }

        if (mUserName != null) {
            // The copy length is read back from byte 7, so it never exceeds 32 or the name's
            // encoded size.
            System.arraycopy(mUserName.getBytes(), 0, body, LENGTH_USER_ID + LENGTH_TYPE_FLAG + LENGTH_USER_NAME_SIZE, body[LENGTH_USER_ID + LENGTH_TYPE_FLAG]);
        }

        // For example, a 5-byte name puts the reserve at offset 13 with room for 27 bytes.
        if(mReserve != null){
            // The reserve follows the name, placed using the length byte written above, and fills
            // at most the rest of the body.
            System.arraycopy(mReserve.getBytes(),0,body,LENGTH_USER_ID + LENGTH_TYPE_FLAG + LENGTH_USER_NAME_SIZE  + body[LENGTH_USER_ID + LENGTH_TYPE_FLAG],Math.min(mReserve.getBytes().length,
                    LENGTH_TOTAL - LENGTH_USER_ID - LENGTH_TYPE_FLAG - LENGTH_USER_NAME_SIZE - body[LENGTH_USER_ID + LENGTH_TYPE_FLAG]));
        }


        return body;
    }

    @Override
    public DataBodyNetLanBroadcastResponse toObject(byte[] body) {

        return null;
    }
}
