/*
 * Reads and writes device records across the device, family_device, user_device and device type
 * tables, and wraps rows in DataDevice, DataFamilyDevice and DataType. There are two lookup paths.
 * The plain methods count a device as present only when both a device row and a family_device row
 * carry its SN. The BySingle methods require a user_device row instead. Updates re-read the stored
 * row by SN, copy its id onto the entity passed in and call the DAO's update, so that path only
 * changes rows that already exist. Family checks go through getFamilyDB(), and listing a user's
 * devices walks family users, then family links, then devices.
 */
package com.branoro.msmartsdk.common.content.manager;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.Device;
import com.branoro.msmartsdk.common.content.DeviceDao;
import com.branoro.msmartsdk.common.content.DeviceTypeName;
import com.branoro.msmartsdk.common.content.DeviceTypeNameDao;
import com.branoro.msmartsdk.common.content.FamilyDevice;
import com.branoro.msmartsdk.common.content.FamilyDeviceDao;
import com.branoro.msmartsdk.common.content.UserDevice;
import com.branoro.msmartsdk.common.content.UserDeviceDao;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamilyDevice;
import com.branoro.msmartsdk.common.datas.DataFamilyUser;
import com.branoro.msmartsdk.common.datas.DataType;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceDBImpl extends BaseDBImpl implements IDeviceDB {

    /**
     * Results are appended in the order the family rows come back, so a device listed under two of
     * the user's families appears twice, once for each family.
     */
    @Override
    public List<DataDevice> queryAllDevicesByUserId(Long userId) {

        List<DataDevice> dataDevices = new ArrayList<>();
        List<DataFamilyUser> dataFamilyUsers = getFamilyDB().queryAllFamilyUsersByUserId(userId);
        // Each entry is given the id of the family it was listed under.
        for (DataFamilyUser dataFamilyUser : dataFamilyUsers) {
            List<DataDevice> familyDataDevices = queryAllDevicesByFamilyId(dataFamilyUser.getFamilyId());
            for (DataDevice dataDevice : familyDataDevices) {
                dataDevice.setFamilyId(dataFamilyUser.getFamilyId());
            }
            dataDevices.addAll(familyDataDevices);
        }

        return dataDevices;
    }

    @Override
    public List<DataDevice> queryAllDevicesByFamilyId(Long familyId) {
        List<DataDevice> dataDevices = new ArrayList<>();
        // First query all familyDevices under the family
        List<FamilyDevice> familyDevices = getFamilyDeviceDao().queryBuilder()
                .where(FamilyDeviceDao.Properties.Family_id.eq(familyId)).list();
        // Each link row's SN is resolved through queryDeviceBySN, which also needs a device row.
        // Links whose device row is gone are dropped, so the list never holds nulls.
        if (familyDevices.size() > 0) {
            // Query devices in familyDevices
            for (FamilyDevice familyDevice : familyDevices) {
                DataDevice d = queryDeviceBySN(familyDevice.getDevice_sn());
                if (d != null) {
                    dataDevices.add(d);
                }
            }

        }
        return dataDevices;
    }

    /**
     * Returns the link rows themselves without reading the device table, so entries can name SNs
     * that queryDeviceBySN would not find.
     */
    @Override
    public List<DataFamilyDevice> queryAllFamilyDevicesByFamilyId(Long familyId) {
        List<DataFamilyDevice> dataFamilyDevices = new ArrayList<>();
        // First query all familyDevices under the family
        List<FamilyDevice> familyDevices = getFamilyDeviceDao().queryBuilder()
                .where(FamilyDeviceDao.Properties.Family_id.eq(familyId)).list();
        if (familyDevices.size() > 0) {
            // Wrap each familyDevice
            for (FamilyDevice familyDevice : familyDevices) {
                dataFamilyDevices.add(new DataFamilyDevice(familyDevice));
            }

        }
        return dataFamilyDevices;
    }

    /**
     * Matches on SN alone, across all families, and wraps only the first row the query returns.
     * The result is null when no row matches.
     */
    @Override
    public DataFamilyDevice queryFamilyDeviceBySN(String deviceSN) {
        List<FamilyDevice> dataFamilyDevice = getFamilyDeviceDao().queryBuilder()
                .where(FamilyDeviceDao.Properties.Device_sn.eq(deviceSN)).list();
        if (dataFamilyDevice.size() > 0) {
            return new DataFamilyDevice(dataFamilyDevice.get(0));
        }
        return null;
    }

    /**
     * A device is found only when both tables hold its SN, and the activation flag is taken from
     * the first family_device row. Example: a device row with no family_device row gives null. A
     * null or empty SN also returns null before any query runs.
     */
    @Override
    public DataDevice queryDeviceBySN(String deviceSN) {
        if (TextUtils.isEmpty(deviceSN)) {
            return null;
        }
        List<Device> devices = getDeviceDao().queryBuilder()
                .where(DeviceDao.Properties.Device_sn.eq(deviceSN)).list();

        List<FamilyDevice> familyDevices = getFamilyDeviceDao().queryBuilder()
                .where(FamilyDeviceDao.Properties.Device_sn.eq(deviceSN)).list();
        if (devices.size() > 0 && familyDevices.size() > 0) {
            DataDevice dataDevice = new DataDevice(devices.get(0));
            dataDevice.setActivateStatus(familyDevices.get(0).getIs_activated());
            return dataDevice;
        }
        return null;

    }

    /**
     * Same lookup as queryDeviceBySN, but gated on a user_device row instead of a family_device
     * row. The bind user id is copied only when the first user_device row has one; otherwise it
     * stays as DataDevice's constructor left it.
     */
    @Override
    public DataDevice queryDeviceBySnBySingle(String deviceSN) {
        if (TextUtils.isEmpty(deviceSN)) {
            return null;
        }
        List<Device> devices = getDeviceDao().queryBuilder()
                .where(DeviceDao.Properties.Device_sn.eq(deviceSN)).list();

        List<UserDevice> userDevices = getUserDeviceDao().queryBuilder()
                .where(UserDeviceDao.Properties.Device_sn.eq(deviceSN)).list();
        if (devices.size() > 0 && userDevices.size() > 0) {
            DataDevice dataDevice = new DataDevice(devices.get(0));
            if (userDevices.get(0).getBind_user_id() != null) {
                dataDevice.setBindUserId(userDevices.get(0).getBind_user_id());
            }
            return dataDevice;
        }
        return null;
    }

    /**
     * Resolves the device id to a device row, then requires a family_device row for that row's SN.
     * A device row with no family link returns null, just as an unknown id does.
     */
    @Override
    public DataDevice queryDeviceByDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        List<Device> devices = getDeviceDao().queryBuilder()
                .where(DeviceDao.Properties.Device_id.eq(deviceId)).list();

        if (devices.size() > 0) {

            List<FamilyDevice> familyDevices = getFamilyDeviceDao().queryBuilder()
                    .where(FamilyDeviceDao.Properties.Device_sn.eq(devices.get(0).getDevice_sn())).list();
            DataDevice dataDevice = null;
            if (familyDevices.size() > 0) {
                dataDevice = new DataDevice(devices.get(0));
                dataDevice.setActivateStatus(familyDevices.get(0).getIs_activated());
            }
            return dataDevice;
        }
        return null;
    }

    /**
     * Only the device table is consulted, so this finds devices that have neither a family_device
     * nor a user_device row.
     */
    @Override
    public DataDevice queryDeviceByDeviceIdBySingle(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        List<Device> devices = getDeviceDao().queryBuilder()
                .where(DeviceDao.Properties.Device_id.eq(deviceId)).list();
        if (devices == null || devices.size() <= 0){
            return null;
        }
        return new DataDevice(devices.get(0));
    }

    /**
     * The stored type code is compared with the byte passed in, and the first matching row is
     * wrapped. The result is null when no row matches.
     */
    @Override
    public DataType queryType(byte type) {
        List<DeviceTypeName> deviceTypeNames = getDeviceTypeNameDao().queryBuilder()
                .where(DeviceTypeNameDao.Properties.Device_type.eq(type)).list();
        if (deviceTypeNames.size() > 0) {
            return new DataType(deviceTypeNames.get(0));
        }
        return null;
    }

    /**
     * Wraps every row of the type table. An empty table gives an empty list, not null.
     */
    @Override
    public List<DataType> queryAllTypes() {
        List<DataType> dataTypes = new ArrayList<>();
        List<DeviceTypeName> deviceTypeNames = getDeviceTypeNameDao().loadAll();
        for (DeviceTypeName deviceTypeName : deviceTypeNames) {
            dataTypes.add(new DataType(deviceTypeName));
        }
        return dataTypes;
    }

    /**
     * The value passed as userId is compared with the family id column of family_device. The
     * device must first pass queryDeviceBySN. The family link is then deleted, followed by the
     * device row itself, even when other families still list that SN.
     */
    @Override
    public boolean deleteDevice(Long userId, String sn) {
        if (TextUtils.isEmpty(sn)) {
            return false;
        }
        // Look up the device in the device table first
        DataDevice dataDevice = queryDeviceBySN(sn);
        if (dataDevice == null) {
            LogUtils.w(DeviceDBImpl.class.getSimpleName(), "delete device failed,cannot find device by sn = " + sn);
            return false;
        }

        // Then delete the matching entry in the family_device table.
        List<FamilyDevice> familyDevices = getFamilyDeviceDao().queryBuilder()
                .where(FamilyDeviceDao.Properties.Family_id.eq(userId))
                .where(FamilyDeviceDao.Properties.Device_sn.eq(sn)).list();
        // When this family has no link for the SN, nothing is deleted and the result is false,
        // even though the device exists.
        if (familyDevices.size() > 0) {
            getFamilyDeviceDao().delete(familyDevices.get(0));
            // Delete device in the table
            getDeviceDao().delete(dataDevice.getDeviceEntity());
            return true;
        }
        return false;
    }

    /**
     * Returns false for a null device or an unknown family id. Otherwise it writes the device row
     * and this family's link row with the given activation flag, then returns true.
     */
    @Override
    public boolean insertDevice(Long familyId, Device device, boolean isActivate) {
        if (device == null) {
            LogUtils.e(DeviceDBImpl.class.getSimpleName(), "insert device failed : device is null");
            return false;
        }
        // Query whether there is familyId in the table, if no return false
        if (getFamilyDB().queryFamilyByFamilyId(familyId) == null) {
            LogUtils.e(DeviceDBImpl.class.getSimpleName(), "insert device failed : cannot find family by familyId = " + familyId);
            return false;
        }
        // Insert the device if it is not stored yet, otherwise update it
        if (queryDeviceBySN(device.getDevice_sn()) == null) {
            LogUtils.v(DeviceDBImpl.class.getSimpleName(), "insert device SQL : the device is null, so insert in table device");
            getDeviceDao().insertOrReplace(device);
        } else {
            LogUtils.v(DeviceDBImpl.class.getSimpleName(), "insert device SQL : the device is not null, so update in table device");
            updateDevice(device);
        }

        // Insert or update the family_device entry
        DataFamilyDevice dataFamilyDevice = getFamilyDB().queryFamilyDeviceByFamilyIdAndDeviceSN(familyId, device.getDevice_sn());
        // A missing link for this family and SN is created with a null id and the given activation
        // flag.
        if (dataFamilyDevice == null) {
            LogUtils.v(DeviceDBImpl.class.getSimpleName(), "insert device SQL : the dataFamilyDevice is null, so insert in table family_device");
            getFamilyDeviceDao().insertOrReplace(new FamilyDevice(null, familyId, device.getDevice_sn(), isActivate));
        } else {
            LogUtils.v(DeviceDBImpl.class.getSimpleName(), "insert device SQL : the dataFamilyDevice is not null, so update in table family_device");
            // On an existing link, only the activation flag is changed before it is written back.
            dataFamilyDevice.setActivateStatus(isActivate);
            // updateFamilyDevice matches by family id and SN and writes onto that family_device row,
            // replacing that row's id on the entity.
            updateFamilyDevice(dataFamilyDevice.getFamilyDeviceEntity());
        }

        return true;
    }

    /**
     * Never touches family_device. A stored device is found through user_device, so a device row
     * without a user_device row goes to insertOrReplace instead of update. The method returns true
     * for any non-null device.
     */
    @Override
    public boolean insertDeviceBySingle(Device device) {
        if (device == null) {
            LogUtils.e(DeviceDBImpl.class.getSimpleName(), "insert device failed : device is null");
            return false;
        }
        // Insert the device if it is not stored yet, otherwise update it
        DataDevice dataDevice = queryDeviceBySnBySingle(device.getDevice_sn());
        if (dataDevice == null) {
            getDeviceDao().insertOrReplace(device);
        } else {
            // The stored row is found through user_device, so no family_device row is needed.
            device.setId(dataDevice.getDeviceEntity().getId());
            getDeviceDao().update(device);
        }
        return true;
    }

    /**
     * The entity passed in takes the stored row's id and is written over that row, so every column
     * gets the new entity's value. The result is false, with nothing written, when queryDeviceBySN
     * finds no device.
     */
    @Override
    public boolean updateDevice(Device device) {
        DataDevice dataDevice = queryDeviceBySN(device.getDevice_sn());
        if (dataDevice == null) {
            return false;
        }
        device.setId(dataDevice.getDeviceEntity().getId());
        getDeviceDao().update(device);
        return true;

    }

    /**
     * Same pattern for link rows, matched by family id and SN. It overwrites the id on the entity
     * passed in and returns false when no link exists.
     */
    public boolean updateFamilyDevice(FamilyDevice familyDevice) {
        DataFamilyDevice dataFamilyDevice = getFamilyDB().queryFamilyDeviceByFamilyIdAndDeviceSN(familyDevice.getFamily_id(), familyDevice.getDevice_sn());
        if (dataFamilyDevice == null) {
            return false;
        }
        familyDevice.setId(dataFamilyDevice.getFamilyDeviceEntity().getId());
        getFamilyDeviceDao().update(familyDevice);
        return true;
    }

    /**
     * Finds the device through the family path, sets the flag on the DataDevice and writes its
     * device entity back in full.
     */
    @Override
    public boolean updateLanOnlineStatus(String sn, boolean lanOnlineStatus) {
        DataDevice dataDevice = queryDeviceBySN(sn);
        if (dataDevice == null) {
            LogUtils.e(DeviceDBImpl.class.getSimpleName(), "update lan online status failed : cannot find device by sn = " + sn);
            return false;
        }
        dataDevice.setLanOnlineStatus(lanOnlineStatus);
        getDeviceDao().update(dataDevice.getDeviceEntity());

        return true;
    }

    /**
     * The BySingle status and device-id updates differ from their plain versions only in finding
     * the device through user_device instead of family_device.
     */
    @Override
    public boolean updateLanOnlineStatusBySingle(String sn, boolean lanOnlineStatus) {
        DataDevice dataDevice = queryDeviceBySnBySingle(sn);
        if (dataDevice == null) {
            LogUtils.e(DeviceDBImpl.class.getSimpleName(), "update lan online status failed : cannot find device by sn = " + sn);
            return false;
        }
        dataDevice.setLanOnlineStatus(lanOnlineStatus);
        getDeviceDao().update(dataDevice.getDeviceEntity());

        return true;
    }

    @Override
    public boolean updateWanOnlineStatus(String sn, boolean wanOnlineStatus) {
        DataDevice dataDevice = queryDeviceBySN(sn);
        if (dataDevice == null) {
            LogUtils.e(DeviceDBImpl.class.getSimpleName(), "update wan online status failed : cannot find device by sn = " + sn);
            return false;
        }
        dataDevice.setWanOnlineStatus(wanOnlineStatus);
        getDeviceDao().update(dataDevice.getDeviceEntity());
        return true;
    }

    @Override
    public boolean updateWanOnlineStatusBySingle(String sn, boolean wanOnlineStatus) {
        DataDevice dataDevice = queryDeviceBySnBySingle(sn);
        if (dataDevice == null) {
            LogUtils.e(DeviceDBImpl.class.getSimpleName(), "update wan online status failed : cannot find device by sn = " + sn);
            return false;
        }
        dataDevice.setWanOnlineStatus(wanOnlineStatus);
        getDeviceDao().update(dataDevice.getDeviceEntity());
        return true;
    }

    /**
     * The SN lookup ignores family. When the SN is linked to several families, only the first link
     * row the query returns is changed.
     */
    @Override
    public boolean updateActivateStatus(String sn, boolean isActivated) {
        DataFamilyDevice dataFamilyDevice = queryFamilyDeviceBySN(sn);
        if (dataFamilyDevice == null) {
            LogUtils.e(DeviceDBImpl.class.getSimpleName(), "update activate failed : cannot find device by sn = " + sn);
            return false;
        }
        dataFamilyDevice.setActivateStatus(isActivated);
        getFamilyDeviceDao().update(dataFamilyDevice.getFamilyDeviceEntity());
        LogUtils.i(DeviceDBImpl.class.getSimpleName(), "updateActivateStatus sn " + sn);
        return true;
    }


    /**
     * Finds the device through the family path, then writes the new device id onto its stored
     * device row.
     */
    @Override
    public boolean updateDeviceId(String sn, String deviceId) {
        DataDevice dataDevice = queryDeviceBySN(sn);
        if (dataDevice == null) {
            LogUtils.e(DeviceDBImpl.class.getSimpleName(), "update deviceId failed : cannot find device by sn = " + sn);
            return false;
        }
        dataDevice.setDeviceId(deviceId);
        getDeviceDao().update(dataDevice.getDeviceEntity());

        return true;
    }

    @Override
    public boolean updateDeviceIdBySingle(String sn, String deviceId) {
        DataDevice dataDevice = queryDeviceBySnBySingle(sn);
        if (dataDevice == null) {
            LogUtils.e(DeviceDBImpl.class.getSimpleName(), "update deviceId failed : cannot find device by sn = " + sn);
            return false;
        }
        dataDevice.setDeviceId(deviceId);
        getDeviceDao().update(dataDevice.getDeviceEntity());

        return true;
    }

    /**
     * Type codes that already exist are left unchanged and still report true. Only a null argument
     * returns false. Example: inserting type 5 twice writes it once.
     */
    @Override
    public boolean insertDeviceTypeName(DeviceTypeName deviceTypeName) {
        if (deviceTypeName == null) {
            LogUtils.e(DeviceDBImpl.class.getSimpleName(), "insert device type name failed : deviceTypeName is null!");
            return false;
        }
        List<DeviceTypeName> deviceTypeNames = getDeviceTypeNameDao().queryBuilder()
                .where(DeviceTypeNameDao.Properties.Device_type.eq(deviceTypeName.getDevice_type())).list();
        if (deviceTypeNames.size() == 0) {
            getDeviceTypeNameDao().insertOrReplace(deviceTypeName);
        }
        return true;
    }

    /**
     * Each element goes through insertDeviceTypeName, so null elements are logged and skipped. The
     * result is true for any non-null iterable.
     */
    @Override
    public boolean insertDeviceTypeNames(Iterable<DeviceTypeName> deviceTypeNames) {
        if (deviceTypeNames == null){
            return false;
        }
        for(DeviceTypeName deviceTypeName : deviceTypeNames){
            insertDeviceTypeName(deviceTypeName);
        }
        return true;
    }

    /**
     * Removes only the device row. Any user_device row for the SN stays in place.
     */
    @Override
    public boolean deleteDeviceByDeviceSnBySingle(String sn) {
        if (TextUtils.isEmpty(sn)) {
            return false;
        }
        // Look up the device in the device table first
        DataDevice dataDevice = queryDeviceBySnBySingle(sn);
        if (dataDevice == null) {
            LogUtils.w(DeviceDBImpl.class.getSimpleName(), "delete device failed,cannot find device by sn = " + sn);
            return false;
        }
        // Delete device in the table
        getDeviceDao().delete(dataDevice.getDeviceEntity());
        return true;
    }
}
