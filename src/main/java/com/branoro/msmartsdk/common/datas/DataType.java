/*
 * Wraps a DeviceTypeName so a device type byte can travel as a Serializable value and be shown by
 * name. getDeviceName picks the Chinese or English name from a language check on the given
 * context. toString prints the type byte through a hex helper, followed by both names.
 */
package com.branoro.msmartsdk.common.datas;

import android.content.Context;

import com.branoro.msmartsdk.common.content.DeviceTypeName;
import com.branoro.msmartsdk.common.utils.ObjectToString;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Serializable;

public class DataType implements Serializable{

    /**
     * All getters read through this reference, which each constructor sets once.
     */
    private DeviceTypeName mDeviceTypeName;

    public DataType(DeviceTypeName entity) {
        mDeviceTypeName = entity;
    }

    public DataType(byte type, String chsName, String engName) {
        // Builds a DeviceTypeName with null as its first argument and the given byte and two
        // names.
        this.mDeviceTypeName = new DeviceTypeName(null, type, chsName, engName);
    }

    public DeviceTypeName getDeviceTypeEntity() {
        return mDeviceTypeName;
    }

    public byte getDeviceType() {
        return mDeviceTypeName.getDevice_type();
    }

    public String getDeviceName(Context context) {
        // When Util.checkChineseLanguage returns true the Chinese name is used, otherwise the
        // English one. A null name is returned as is.
        if (Util.checkChineseLanguage(context)) {
            return mDeviceTypeName.getDevice_type_chs_name();
        } else {
            return mDeviceTypeName.getDevice_type_eng_name();
        }
    }

    @Override
    public String toString() {
        ObjectToString os = new ObjectToString("DataType");
        // The type byte is formatted with Util.byteToHexString before the Chinese and English
        // names are appended.
        return os.append("DeviceType", Util.byteToHexString(getDeviceType()))
                .append("Chs", mDeviceTypeName.getDevice_type_chs_name())
                .append("Eng", mDeviceTypeName.getDevice_type_eng_name())
                .build();
    }
}
