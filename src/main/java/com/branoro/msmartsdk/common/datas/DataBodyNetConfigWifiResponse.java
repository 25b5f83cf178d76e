/*
 * Decodes a Wi-Fi configuration reply whose first byte is the result and whose second is the
 * failure reason; toBytes returns null.
 */
package com.branoro.msmartsdk.common.datas;

/**
 * 配置wifi回复
 */
public class DataBodyNetConfigWifiResponse extends DataBodyNetAppliances {


    private static final long serialVersionUID = -3030753203877648336L;
    /**
     * 配置是否成功
     */
    public byte result;


    /**
     * 不成功的原因
     */
    public byte failReason;


    @Override
    public DataBodyNetConfigWifiResponse toObject(byte[] body) {


        // Bodies shorter than 2 bytes leave both fields unchanged, but the method still returns
        // this.
        if (body != null && body.length > 1) {

            result = body[0];
            failReason = body[1];
        }
        return this;
    }

    @Override
    public byte[] toBytes() {
        return null;
    }


}
