/*
 * Stores manager-device rows through their DAO. Every lookup loads the full table and scans it in
 * memory, returning the first matching row or null. insertManagerDevice uses the type lookup to
 * skip device types that are already stored.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.ManagerDevice;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.List;

public class ManagerDeviceDBImpl extends BaseDBImpl implements IManagerDeviceDB {
    @Override
    public boolean insertManagerDevices(Iterable<ManagerDevice> iterable) {
        if (iterable == null){
            LogUtils.e("ManagerDeviceDBImpl", "insert ManagerDevices failed : ManagerDevices is null!");
            return false;
        }
        // Null elements are rejected by insertManagerDevice, but its result is ignored here, so
        // the batch returns true.
        for (ManagerDevice entity : iterable){
            insertManagerDevice(entity);
        }
        return true;
    }

    @Override
    public boolean insertManagerDevice(ManagerDevice entity) {
        if (entity == null){
            // Null input returns false without logging, unlike the batch method.
            return false;
        }
        // Keyed on device type, as a manager holds several types, so a type that is already stored
        // is not saved again. Returns true either way.
        ManagerDevice dataManagerDevice = queryManagerDeviceByType(entity.getDevice_type());
        if (dataManagerDevice == null){
            getManagerDeviceDao().insertOrReplace(entity);
        }
        return true;
    }

    @Override
    public List<ManagerDevice> queryAllManagerDevices() {
        // Each call reads every row, and both lookups below call it.
        return getManagerDeviceDao().loadAll();
    }

    @Override
    public ManagerDevice queryManagerDeviceByManagerId(Long managerId) {
        List<ManagerDevice> managers = queryAllManagerDevices();
        ManagerDevice data = null;
        for (ManagerDevice manager : managers){
            // managerId is unboxed here, so it must not be null.
            if (manager.getManager_id() == managerId.longValue()){
                data = manager;
                break;
            }
        }
        return data;
    }

    @Override
    public ManagerDevice queryManagerDeviceByType(byte deviceType) {
        List<ManagerDevice> managers = queryAllManagerDevices();
        ManagerDevice data = null;
        for (ManagerDevice manager : managers){
            // When several rows share one type, the first one loaded wins.
            if (manager.getDevice_type() == deviceType){
                data = manager;
                break;
            }
        }
        return data;
    }
}
