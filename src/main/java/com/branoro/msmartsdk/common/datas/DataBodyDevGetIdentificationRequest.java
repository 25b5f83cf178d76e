/*
 * Network-side request whose encoded body is exactly one byte, the timeout field.
 */
package com.branoro.msmartsdk.common.datas;

/**
 * 获取设备标识对象
 */
public class DataBodyDevGetIdentificationRequest extends DataBodyNetAppliances {


    /**
     * 超时
     */
    public byte timeout;

    @Override
    public byte[] toBytes() {
        byte[] buf = new byte[1];
        buf[0] = timeout;
        return buf;
    }

}
