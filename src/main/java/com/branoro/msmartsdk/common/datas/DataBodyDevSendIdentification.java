/*
 * Device body with no fields that always encodes as a single zero byte.
 */
package com.branoro.msmartsdk.common.datas;

/**
 *
 * 发送设备标识
 *
 */
public class DataBodyDevSendIdentification extends DataBodyDevAppliances {


    @Override
    public byte[] toBytes() {
        byte [] buf = new byte[1];
        buf[0] = 0;
        return buf;
    }

}
