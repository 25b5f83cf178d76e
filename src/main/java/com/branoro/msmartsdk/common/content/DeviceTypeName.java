/*
 * Plain data holder for one row of DEVICE_TYPE_NAME: an optional key, a device type code and two
 * name strings, set through the full constructor or the setters.
 */
package com.branoro.msmartsdk.common.content;

import java.io.Serializable;

/**
 * Entity mapped to table "DEVICE_TYPE_NAME". The Chinese and English names of a device type.
 */
public class DeviceTypeName implements Serializable {

    /**
     * A Long, so null can stand for a row not yet inserted; DeviceTypeNameDao then leaves _id
     * unbound and copies the new rowid back after insert.
     */
    private Long id;
    /**
     * Primitive, so it is never null and is 0 after the no-argument constructor.
     */
    private byte device_type;
    private String device_type_chs_name;
    private String device_type_eng_name;

    public DeviceTypeName() {
    }

    public DeviceTypeName(Long id, byte device_type, String device_type_chs_name, String device_type_eng_name) {
        this.id = id;
        this.device_type = device_type;
        this.device_type_chs_name = device_type_chs_name;
        this.device_type_eng_name = device_type_eng_name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public byte getDevice_type() {
        return device_type;
    }

    public void setDevice_type(byte device_type) {
        this.device_type = device_type;
    }

    public String getDevice_type_chs_name() {
        return device_type_chs_name;
    }

    public void setDevice_type_chs_name(String device_type_chs_name) {
        this.device_type_chs_name = device_type_chs_name;
    }

    public String getDevice_type_eng_name() {
        return device_type_eng_name;
    }

    public void setDevice_type_eng_name(String device_type_eng_name) {
        this.device_type_eng_name = device_type_eng_name;
    }

}
