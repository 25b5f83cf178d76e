/*
 * Base for device-side frame bodies that carry a command-type byte. Subclasses override toBytes to
 * encode and toObject to decode; the defaults here encode a single zero byte and leave the object
 * unchanged. A static SparseArray maps an int type key to a fully qualified class name. The static
 * block and putBody fill it, and getBody creates an instance of the mapped class by reflection, so
 * a received type key can be turned into a body object of the matching subclass.
 */
package com.branoro.msmartsdk.common.datas;

import android.util.SparseArray;

import com.branoro.msmartsdk.common.utils.HelperReflect;

/**
 * 设备帧体的基类
 */
public class DataBodyDevAppliances extends DataBodyAppliances implements IDataBodyDevAppliances {


    public final static String NAME = "DataBodyDevAppliances";

    public final static String COMMAND_TYPE = NAME + "_CommandType";
    /**
     * 控制指令
     */
    public byte mCommandType; // 指令

    private byte[] bytes;

    /**
     * Shared by every instance and subclass. Keys are compared as plain ints, so a command byte
     * read as signed must be registered in its negative form, as -0x60 is.
     */
    private static SparseArray<String> sDevBodyNames = new SparseArray<String>();


    static {
        putBody(0x7, "com.branoro.msmartsdk.common.datas.DataBodyDevGetDevSNResponse");
        putBody(-0x60, "com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse");
    }


    public DataBodyDevAppliances() {
    }

    public DataBodyDevAppliances(byte commandType) {
        mCommandType = commandType;
    }



    public String toString() {
        return new StringBuffer(NAME).append("<")
                .append("mCommandType")
                .append(mCommandType)
                .append(super.toString())
                .append(">")
                .toString();
    }

    /**
     * Default encoding is one zero byte; it ignores mCommandType and the bytes field.
     */
    @Override
    public byte[] toBytes() {
        byte[] buf = new byte[1];
        buf[0] = 0;
        return buf;
    }

    @Override
    public DataBodyDevAppliances toObject(byte[] body) {
        //nothing here
        return this;
    }


    /**
     * This field is separate from the encoding: toBytes and toObject here neither read nor write
     * it.
     */
    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }


    /**
     * A repeated key replaces the earlier class name.
     */
    public static void putBody(int type, String className) {
        sDevBodyNames.put(type, className);
    }

    /**
     * 获取用于网络传输的数据体对象
     * 当类名不存在或无法通过类名反射创建对象时,返回null
     */
    public static DataBodyDevAppliances getBody(int keyType) {
        String className = sDevBodyNames.get(keyType);
        if (className == null) {
            return null;
        }

        return (DataBodyDevAppliances) HelperReflect.getObject(className);
    }
}
