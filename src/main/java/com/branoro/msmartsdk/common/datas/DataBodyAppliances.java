/*
 * Abstract base for message bodies, where each subclass pairs toBytes for sending with toObject
 * for parsing received bytes, and toString gives only the class tag so subclasses can append it.
 */
package com.branoro.msmartsdk.common.datas;

import java.io.Serializable;

/**
 * 消息体的基类
 */
public abstract class DataBodyAppliances implements Serializable {
    public static final String NAME = "DataBodyAppliances";

    private static final long serialVersionUID = 5820931462718236087L;

    /**
     * 转换成用于网络传输的字节
     */
    public abstract byte[] toBytes();

    /**
     * 从网络收到的字节解析出消息体
     */
    public abstract DataBodyAppliances toObject(byte[] body);

    @Override
    public String toString() {
        return NAME;
    }
}
