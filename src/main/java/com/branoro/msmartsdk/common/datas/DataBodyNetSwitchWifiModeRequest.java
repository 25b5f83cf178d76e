/*
 * Encodes a Wi-Fi mode switch request as one byte holding the mode field; decoding uses the
 * inherited no-op toObject.
 */
package com.branoro.msmartsdk.common.datas;

/**
 * 切换wifi模式(普通模式/透传模式)请求
 */
public class DataBodyNetSwitchWifiModeRequest extends DataBodyNetAppliances {

    private static final long serialVersionUID = -5090621664118908012L;

    public byte mode;


    @Override
    public byte[] toBytes() {
        byte[] buf = new byte[1];
        buf[0] = mode;
        return buf;
    }
}
