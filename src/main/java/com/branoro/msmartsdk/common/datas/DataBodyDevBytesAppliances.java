package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.Util;

/**
 * Device body that carries its payload as a raw byte array. toBytes returns mBytes as stored and
 * toObject stores the given array, so no parsing happens. The wrapping constructor converts any
 * device body to this form by keeping its command type and the bytes its toBytes produced at
 * construction time.
 */
public class DataBodyDevBytesAppliances extends DataBodyDevAppliances{

    public final static String NAME = "DataBodyDevBytesAppliances";

    private static final long serialVersionUID = -4665574633188341963L;

    public byte[] mBytes;

    public DataBodyDevBytesAppliances() {
    }

    public DataBodyDevBytesAppliances(byte commandType,byte[] bytes) {
        super(commandType);
        mBytes = bytes;
    }

    public DataBodyDevBytesAppliances(DataBodyDevAppliances dat) {
        super(dat.mCommandType);
        mBytes = dat.toBytes();
    }

    @Override
    public String toString() {
        return new StringBuffer(NAME).append("<")
                .append("mBytes:")
                .append(Util.bytesToHexString(mBytes))
                .append(super.toString())
                .append(">")
                .toString();
    }
    @Override
    public byte[] toBytes() {
        return mBytes;
    }
    @Override
    public DataBodyDevAppliances toObject(byte[] body) {
        mBytes = body;
        return this;
    }
}
