/*
 * Reads and writes the family-device table through the DAO from the base class and treats the
 * device SN as a row's identity across all families. Lookups by SN return the first match in any
 * family, and inserts are skipped when the SN already exists. Updates and deletes locate their row
 * by SN first.
 */
package com.branoro.msmartsdk.common.content.manager;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.FamilyDevice;
import com.branoro.msmartsdk.common.content.FamilyDeviceDao;

import java.util.List;

public class FamilyDeviceDBImpl extends BaseDBImpl implements IFamilyDeviceDB {

    /**
     * Needs both the family id and a non-empty SN, and returns the first matching row or null.
     */
    @Override
    public FamilyDevice queryFamilyDeviceByFamilyIdAndSN(long familyId, String deviceSN) {
        if (TextUtils.isEmpty(deviceSN)) {
            return null;
        }

        List<FamilyDevice> list = getFamilyDeviceDao().queryBuilder()
                .where(FamilyDeviceDao.Properties.Family_id.eq(familyId))
                .where(FamilyDeviceDao.Properties.Device_sn.eq(deviceSN))
                .list();

        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Searches all families, so when the same SN is stored under two families, the insert, update
     * and delete methods below see only the first row returned.
     */
    @Override
    public FamilyDevice queryFamilyDeviceBySN(String deviceSN) {
        if (TextUtils.isEmpty(deviceSN)) {
            return null;
        }

        List<FamilyDevice> list = getFamilyDeviceDao().queryBuilder()
                .where(FamilyDeviceDao.Properties.Device_sn.eq(deviceSN))
                .list();

        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public List<FamilyDevice> queryFamilyDevicesByFamilyId(long familyId) {
        List<FamilyDevice> list = getFamilyDeviceDao().queryBuilder()
                .where(FamilyDeviceDao.Properties.Family_id.eq(familyId))
                .list();

        return list;
    }

    /**
     * Returns true both when the row is written and when it is skipped because its SN already
     * exists, even under another family. Only a null entity gives false.
     */
    @Override
    public boolean insertFamilyDevice(FamilyDevice familyDevice) {
        if (familyDevice == null) {
            return false;
        }
        FamilyDevice temp = queryFamilyDeviceBySN(familyDevice.getDevice_sn());
        if (temp == null) {
            getFamilyDeviceDao().insertOrReplace(familyDevice);
        }
        return true;
    }

    /**
     * Per-item results are dropped, so any non-null iterable gives true, even one holding null or
     * duplicate items.
     */
    @Override
    public boolean insertFamilyDevices(Iterable<FamilyDevice> familyDevices) {
        if (familyDevices == null) {
            return false;
        }
        for (FamilyDevice familyDevice : familyDevices) {
            insertFamilyDevice(familyDevice);
        }
        return true;
    }

    @Override
    public boolean updateFamilyDevice(FamilyDevice familyDevice) {
        if (familyDevice == null) {
            return false;
        }
        // update() finds the row by primary key, so the entity is given the id of the row found by
        // SN.
        FamilyDevice temp = queryFamilyDeviceBySN(familyDevice.getDevice_sn());
        if (temp == null) {
            return false;
        }
        familyDevice.setId(temp.getId());
        getFamilyDeviceDao().update(familyDevice);
        return true;
    }

    /**
     * Sets the flag only on the first row with this SN and writes that row back.
     */
    @Override
    public boolean updateFamilyDeviceActiveStatus(String deviceSN, boolean active) {
        if (TextUtils.isEmpty(deviceSN)) {
            return false;
        }
        FamilyDevice temp = queryFamilyDeviceBySN(deviceSN);
        if (temp == null) {
            return false;
        }
        temp.setIs_activated(active);
        getFamilyDeviceDao().update(temp);
        return true;
    }

    /**
     * Deletes at most one row, the first with this SN.
     */
    @Override
    public boolean deleteFamilyDeviceBySN(String deviceSN) {
        if (TextUtils.isEmpty(deviceSN)) {
            return false;
        }
        FamilyDevice familyDevice = queryFamilyDeviceBySN(deviceSN);
        if (familyDevice == null) {
            return false;
        }
        getFamilyDeviceDao().delete(familyDevice);
        return true;
    }
}
