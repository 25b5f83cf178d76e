package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.content.FamilyDevice;

import java.io.Serializable;

/**
 * Wraps a persisted FamilyDevice entity that links one device, by SN, to one family.
 */
public class DataFamilyDevice implements Serializable {

    private FamilyDevice mFamilyDevice;

    /**
     * Shares the given entity, so the setters here change it.
     */
    public DataFamilyDevice(FamilyDevice familyDevice) {
        mFamilyDevice = familyDevice;
    }

    public FamilyDevice getFamilyDeviceEntity() {
        return mFamilyDevice;
    }

    /**
     * 设置设备激活状态
     *
     * @param isActivated 是否激活
     */
    public void setActivateStatus(boolean isActivated) {
        mFamilyDevice.setIs_activated(isActivated);
    }
}
