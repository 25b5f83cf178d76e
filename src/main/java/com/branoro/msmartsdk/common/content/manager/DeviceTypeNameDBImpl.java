/*
 * Keeps repeated type codes out of the device type name table by checking before each insert, and
 * reads the table whole. Lookup by code loads every row and scans it in memory, returning the
 * first match or null. Insertion uses that lookup, so each insert reads the full table first.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.DeviceTypeName;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.List;

public class DeviceTypeNameDBImpl extends BaseDBImpl implements IDeviceTypeNameDB {

    private final String tag = DeviceTypeNameDBImpl.class.getSimpleName();

    @Override
    public boolean insertDeviceTypeNames(Iterable<DeviceTypeName> deviceTypeNameList) {
        if (deviceTypeNameList == null){
            LogUtils.e(tag, "insert DeviceTypeNameList failed : DeviceTypeNameList is null!");
            return false;
        }
        // A null element is logged and skipped, the loop goes on, and the method still returns
        // true.
        for (DeviceTypeName deviceTypeName : deviceTypeNameList){
            this.insertDeviceTypeName(deviceTypeName);
        }
        return true;
    }

    @Override
    public boolean insertDeviceTypeName(DeviceTypeName deviceTypeName) {
        if (deviceTypeName == null){
            LogUtils.e(tag, "insert DeviceTypeName failed : DeviceTypeName is null!");
            return false;
        }
        // Existing codes are not overwritten. The call reports true either way, and only a null
        // argument gives false.
        if (this.queryDeviceTypeByDeviceType(deviceTypeName.getDevice_type())== null){
            this.getDeviceTypeNameDao().insertOrReplace(deviceTypeName);
        }

        return true;
    }

    @Override
    public List<DeviceTypeName> queryAllDeviceTypeNames() {
        return this.getDeviceTypeNameDao().loadAll();
    }

    @Override
    public DeviceTypeName queryDeviceTypeByDeviceType(byte deviceType) {
        List<DeviceTypeName> deviceTypeList = queryAllDeviceTypeNames();
        for (DeviceTypeName deviceType1 : deviceTypeList) {
            DeviceTypeName deviceTypeName = deviceType1;
            if (deviceTypeName.getDevice_type() == deviceType) {
                return deviceTypeName;
            }
        }

        return null;
    }

}
