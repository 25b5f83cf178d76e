/*
 * Plain data holder for one family-device link row: an id key, a family id, a device serial string
 * and an activation flag. All four are nullable wrappers with a getter and setter each.
 * FamilyDeviceDao reads and writes it, storing the flag as 1 or 0.
 */
package com.branoro.msmartsdk.common.content;

import java.io.Serializable;

/**
 * Entity mapped to table "FAMILY_DEVICE". Links one device, by SN, to one family.
 */
public class FamilyDevice implements Serializable {

    private Long id;
    private Long family_id;
    private String device_sn;
    /**
     * Three-state flag: null means unknown and is stored as SQL NULL, not as false.
     */
    private Boolean is_activated;

    public FamilyDevice() {
    }

    public FamilyDevice(Long id, Long family_id, String device_sn, Boolean is_activated) {
        this.id = id;
        this.family_id = family_id;
        this.device_sn = device_sn;
        this.is_activated = is_activated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFamily_id() {
        return family_id;
    }

    public void setFamily_id(Long family_id) {
        this.family_id = family_id;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public Boolean getIs_activated() {
        return is_activated;
    }

    public void setIs_activated(Boolean is_activated) {
        this.is_activated = is_activated;
    }

}
