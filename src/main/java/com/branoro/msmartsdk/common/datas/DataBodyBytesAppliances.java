/*
 * Message body that holds received bytes unparsed and sends them back as they are. toObject stores
 * the given array and toBytes returns that same array, so a round trip gives back the identical
 * object.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.Util;

/**
 * 未解析的原始消息体, the network-side twin of DataBodyDevBytesAppliances.
 */
public class DataBodyBytesAppliances extends DataBodyAppliances {

    public final static String NAME = "DataBodyBytesAppliances";

    private static final long serialVersionUID = 7313520949618403725L;

    /**
     * Shared with the caller, not copied, in both directions; null until toObject is called or the
     * field is set.
     */
    public byte[] mBytes;

    public DataBodyBytesAppliances() {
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
        // Returns the stored array itself, so a caller that changes it changes this body too.
        return mBytes;
    }

    /**
     * Keeps the given array as it is, without copying or parsing it.
     */
    @Override
    public DataBodyAppliances toObject(byte[] body) {
        mBytes = body;
        return this;
    }
}
