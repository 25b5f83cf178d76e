/*
 * Base for network command bodies exchanged with an appliance. Subclasses override toBytes to
 * encode and toObject to decode; the defaults produce one zero byte and leave the object
 * unchanged. A static SparseArray, filled in the static block, maps a message type key to a fully
 * qualified class name. getBody creates an instance of that class by reflection, so an incoming
 * type can be matched to its body class. This registry is separate from the one in
 * DataBodyDevAppliances, so the same key can map to different classes in the two.
 */
package com.branoro.msmartsdk.common.datas;

import android.util.SparseArray;

import com.branoro.msmartsdk.common.utils.HelperReflect;

/**
 * 发送给家电的网络指令基类
 */
public class DataBodyNetAppliances extends DataBodyAppliances implements IDataHeaderAppliances {

    public final static String NAME = "DataBodyNetAppliances";


    public String toString() {
        return new StringBuffer(NAME).append("<")
                .append(super.toString())
                .append(">")
                .toString();
    }

    /**
     * A new Java array is zero-filled, so the default body is one zero byte.
     */
    @Override
    public byte[] toBytes() {
        byte[] buf = new byte[1];
        return buf;
    }

    @Override
    public DataBodyAppliances toObject(byte[] body) {
        //nothing here
        return this;
    }



    /**
     * Private to this class and shared by all network bodies.
     */
    private static SparseArray<String> sDevBodyNames = new SparseArray<String>();

    /**
     * A repeated key replaces the earlier class name, so the last registration for a key wins.
     */
    public static void putBody(int type, String className) {
        sDevBodyNames.put(type, className);
    }

    /**
     * 获取用于网络传输的数据体对象
     * 当类名不存在或无法通过类名反射创建对象时,返回null
     */
    public static DataBodyNetAppliances getBody(int keyType) {
        String className = sDevBodyNames.get(keyType);
        if (className == null) {
            return null;
        }

        // The reflected object must be a DataBodyNetAppliances subclass, or this cast throws
        // ClassCastException.
        return (DataBodyNetAppliances) HelperReflect.getObject(className);
    }



    // 回复类型的键为有符号short值
    static {
        // (short) 0x8068 widens to the int -32664, so this entry matches a type read as a signed
        // short; looking up the unsigned value 32872 finds nothing.
        putBody((short) 0x8068, "com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiResponse");

        putBody((short) 0x8081, "com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeResponse");


        putBody((short) 0x807A, "com.branoro.msmartsdk.common.datas.DataBodyNetLanBroadcastResponse");
        // Keys below 0x8000, such as 0x7A here and 0xB0 below, are stored unchanged; both
        // broadcast keys lead to the same class.
        putBody(0x7A, "com.branoro.msmartsdk.common.datas.DataBodyNetLanBroadcastResponse");

        putBody(0xB0, "com.branoro.msmartsdk.common.datas.DataBodyNetLanRouterRequest");
        putBody((short) 0x8092, "com.branoro.msmartsdk.common.datas.DataBodyNetLanRouterResponse");
        putBody((short) 0x8043, "com.branoro.msmartsdk.common.datas.DataBodyNetAssignDevIDResponse");

        putBody((short) 0x8043, "com.branoro.msmartsdk.common.datas.DataBodyNetAssignDevIDResponse");



        putBody(0x87, "com.branoro.msmartsdk.common.datas.DataBodyNetWifiFirmwareVersionRequest");

        putBody((short) 0x8087, "com.branoro.msmartsdk.common.datas.DataBodyNetWifiFirmwareVersionResponse");




        putBody(0x82, "com.branoro.msmartsdk.common.datas.DataBodyNetWifiFirmwareRebootRequest");

        putBody((short) 0x8082, "com.branoro.msmartsdk.common.datas.DataBodyNetWifiFirmwareRebootResponse");


        putBody(0x88, "com.branoro.msmartsdk.common.datas.DataBodyNetLanWifiFirmwareUpgradeRequest");

        putBody((short) 0x8088, "com.branoro.msmartsdk.common.datas.DataBodyNetLanWifiFirmwareUpgradeResponse");
    }
}
