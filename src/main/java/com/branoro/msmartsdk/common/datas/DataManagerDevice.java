package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.content.ManagerDevice;

import java.io.Serializable;

/**
 * Wraps a ManagerDevice entity that pairs a manager code with a device type.
 */
public class DataManagerDevice implements Serializable {

    private ManagerDevice mManagerDevice;

    /**
     * The entity's id is left null, so the database assigns it on insert.
     */
    public DataManagerDevice(Long managerCode, byte deviceType) {
        mManagerDevice = new ManagerDevice(null, managerCode, deviceType);
    }

    public ManagerDevice getManagerDeviceEntity() {
        return mManagerDevice;
    }
}
