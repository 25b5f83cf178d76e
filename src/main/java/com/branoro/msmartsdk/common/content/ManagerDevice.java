/*
 * Plain data holder linking a manager id to a device type, with its own id key. device_type is a
 * primitive byte, so it defaults to 0 and can never be null. This matches the NOT NULL column that
 * ManagerDeviceDao creates.
 */
package com.branoro.msmartsdk.common.content;

import java.io.Serializable;

/**
 * Entity mapped to table "MANAGER_DEVICE". Links a manager to a device type.
 */
public class ManagerDevice implements Serializable {

    private Long id;
    private Long manager_id;
    private byte device_type;

    public ManagerDevice() {
    }

    public ManagerDevice(Long id, Long manager_id, byte device_type) {
        this.id = id;
        this.manager_id = manager_id;
        this.device_type = device_type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getManager_id() {
        return manager_id;
    }

    public void setManager_id(Long manager_id) {
        this.manager_id = manager_id;
    }

    public byte getDevice_type() {
        return device_type;
    }

    public void setDevice_type(byte device_type) {
        this.device_type = device_type;
    }

}
