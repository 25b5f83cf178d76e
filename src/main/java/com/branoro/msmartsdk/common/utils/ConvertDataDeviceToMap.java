/*
 * Builds the Map<String, Object> that describes one device. putAll copies a fixed set of device
 * properties, put adds extra fields, and build hands back the map. Each method returns this, so
 * calls chain. Because putAll overwrites and put never does, a put made before putAll is replaced
 * for the keys putAll sets, and a put made after it cannot change them.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.common.datas.DataDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * 该类负责将{@link DataDevice} 类型进行转换
 * <p>
 * 转换目的在于将 实体类和MSmartSDK 返回给SDK API调用者的Map对象进行一次解耦
 */
public class ConvertDataDeviceToMap {
    /**
     * The builder owns this map and build returns it as-is, so later calls still change a map that
     * was already handed out.
     */
    private final Map<String, Object> values;

    public ConvertDataDeviceToMap() {
        this.values = new HashMap<>();
    }

    public ConvertDataDeviceToMap putAll(DataDevice device, boolean isAdded) {
        if (device == null) {
            return this;
        }
        // Writes eleven keys, storing null getter results as null values. isAdded comes from the
        // caller rather than from the device.
        values.put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_NAME.getKey(), device.getName());
        values.put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_ID.getKey(), device.getDecDeviceId());
        values.put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_TYPE.getKey(), device.getType());
        values.put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_SUB_TYPE.getKey(), device.getSubType());
        values.put(ConvertDataDeviceToMap.DataDeviceFiled.SSID.getKey(), device.getSSID());
        values.put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ADDED.getKey(), isAdded);
        values.put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ACTIVATED.getKey(), device.isActivated());
        values.put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ONLINE.getKey(), device.isOnline());
        values.put(ConvertDataDeviceToMap.DataDeviceFiled.IDENTIFICATION_TYPE.getKey(), device.getIdentificationType());
        values.put(ConvertDataDeviceToMap.DataDeviceFiled.SN.getKey(), device.getSN());
        values.put(ConvertDataDeviceToMap.DataDeviceFiled.TIME_OUT.getKey(), device.getIdentificationTimeOut());
        return this;
    }

    public ConvertDataDeviceToMap put(ConvertDataDeviceToMap.DataDeviceFiled filed, Object value) {
        // A null field or value is logged and ignored, so put never stores a null.
        if (filed == null || value == null) {
            LogUtils.e("ConvertDataDeviceToMap", "value or filed is null!");
            return this;
        }

        if (!values.containsKey(filed.getKey())) {
            values.put(filed.getKey(), value);
        }

        return this;
    }

    public Map<String, Object> build() {
        return values;
    }


    /**
     * Maps each field to its string key. FAMILY_ID, BIND_USER_ID, IP, PORT, PROTOCOL_VERSION and
     * PUSH_MESSAGE are set only through put.
     */
    public enum DataDeviceFiled {
        DEVICE_NAME("deviceName"),
        DEVICE_ID("deviceID"),
        DEVICE_TYPE("deviceType"),
        DEVICE_SUB_TYPE("deviceSubType"),
        SSID("deviceSSID"),
        IS_ADDED("isAdded"),
        IS_ACTIVATED("isActivated"),
        IS_ONLINE("isOnline"),
        SN("SN"),
        IDENTIFICATION_TYPE("identificationType"),
        TIME_OUT("timeout"),
        FAMILY_ID("familyId"),
        BIND_USER_ID("bindUserId"),
        IP("ip"),
        PORT("port"),
        PROTOCOL_VERSION("protocolVersion"),
        PUSH_MESSAGE("pushMessage");

        private String key;

        DataDeviceFiled(String key) {
            this.key = key;
        }

        public final String getKey() {
            return key;
        }
    }
}
