/*
 * Keeps bindings between users and devices, each identified by user id plus device serial, and
 * coordinates them with device records held by the device DB. Lookups by user, by serial, or by
 * both build greenDAO queries. The insert methods upsert by looking the row up first, and
 * insertDevice saves the device before adding its binding. The two delete-by-user-and-serial
 * methods differ: one also deletes the device record, while the other removes only the binding.
 */
package com.branoro.msmartsdk.common.content.manager;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.Device;
import com.branoro.msmartsdk.common.content.UserDevice;
import com.branoro.msmartsdk.common.content.UserDeviceDao;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.datas.DataUserDevice;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class UserDeviceDBImpl  extends BaseDBImpl implements IUserDeviceDB{
    private final  String TAG = "UserDeviceDBImpl";

    @Override
    public List<UserDevice> queryUserDevicesByUserId(long userId) {
        // Returns the DAO's list directly, which is empty for a user with no bindings.
        return getUserDeviceDao().queryBuilder().where(UserDeviceDao.Properties.User_id.eq(userId)).list();
    }

    @Override
    public List<UserDevice> queryUserDevicesByDeviceSN(String deviceSN) {
        // An empty serial gives null rather than an empty list, so callers must check for null.
        if (TextUtils.isEmpty(deviceSN))
            return null;
        return getUserDeviceDao().queryBuilder().where(UserDeviceDao.Properties.Device_sn.eq(deviceSN)).list();
    }

    @Override
    public DataUserDevice queryUserDeviceByUserIdAndSN(long userId, String deviceSN) {
        if (TextUtils.isEmpty(deviceSN))
            return null;
        // The two where clauses are combined with AND, and only the first match is returned if
        // there are duplicates.
        List<UserDevice> devices =  getUserDeviceDao().queryBuilder().where(UserDeviceDao.Properties.User_id.eq(userId)).
                                where(UserDeviceDao.Properties.Device_sn.eq(deviceSN)).list();
        // A null list and an empty result both yield null.
        if (devices != null && ! devices.isEmpty()){
            return new DataUserDevice(devices.get(0));
        }
        return null;
    }

    @Override
    public boolean insertUserDevice(UserDevice userDevice) {
        if (userDevice == null)
            return false;
        DataUserDevice dataUserDevice = queryUserDeviceByUserIdAndSN(userDevice.getUser_id(), userDevice.getDevice_sn());
        if (dataUserDevice == null){
            getUserDeviceDao().insertOrReplace(userDevice);
        }else{
            // Copies the stored row's id onto the incoming entity so the update targets that row
            // rather than whatever id the caller set.
            userDevice.setId(dataUserDevice.getUserDeviceEntity().getId());
            getUserDeviceDao().update(userDevice);
        }
        return true;
    }

    @Override
    public boolean insertUserDevices(Iterable<UserDevice> iterable) {
        if (iterable == null)
            return false;

        // Per-item results are ignored: null items are skipped and the batch still returns true.
        for (UserDevice device : iterable){
            insertUserDevice(device);
        }
        return true;
    }

    @Override
    public boolean deleteDeviceByUserIdAndSN(long userId, String deviceSN) {
        if (TextUtils.isEmpty(deviceSN))
            return false;
        DataUserDevice dataUserDevice = queryUserDeviceByUserIdAndSN(userId, deviceSN);
        if (dataUserDevice != null) {
            getUserDeviceDao().delete(dataUserDevice.getUserDeviceEntity());

            // After the binding is removed, the device record with this serial is also deleted
            // through the device DB.
            getDeviceDB().deleteDeviceByDeviceSnBySingle(deviceSN);
        }else {
            return false;
        }
        return true;
    }

    @Override
    public boolean updateUserDevice(UserDevice userDevice) {
        if (userDevice == null)
            return false;
        DataUserDevice dataUserDevice = queryUserDeviceByUserIdAndSN(userDevice.getUser_id(), userDevice.getDevice_sn());
        if (dataUserDevice == null){
            return false;
        }else{
            getUserDeviceDao().update(userDevice);
        }
        return true;
    }

    @Override
    public boolean deleteUserDeviceBySN(String deviceSN) {
        if (TextUtils.isEmpty(deviceSN))
            return false;
        // Removes every binding for this serial across all users, and returns true even when none
        // existed.
        List<UserDevice> dataUserDevices = queryUserDevicesByDeviceSN(deviceSN);
        if (dataUserDevices != null && dataUserDevices.size() > 0){
            for (UserDevice device : dataUserDevices){
                getUserDeviceDao().delete(device);
            }
        }
        return true;
    }

    @Override
    public List<DataDevice> queryAllDevicesByUeserId(long userId) {
        List<UserDevice> devices = queryUserDevicesByUserId( userId);
        List<DataDevice> allDevices = new ArrayList<>();
        DataDevice dataDevice;
        if (devices != null && devices.size() > 0){
            for (UserDevice device : devices){
                dataDevice = getDeviceDB().queryDeviceBySnBySingle(device.getDevice_sn());
                // A binding whose serial has no device record is skipped, so the result can be
                // shorter than the binding list.
                if (dataDevice != null)  //此处可能查不到DataDevice
                    allDevices.add(dataDevice);
            }
        }
        return allDevices;
    }

    @Override
    public boolean insertDevice(long userId, Device device, Long houshold_id) {
        if (device == null){
            LogUtils.e(TAG, "insert device failed : device is null");
            return false;
        }
        // The user must already be stored locally; otherwise neither the device nor the binding is
        // written.
        DataUser user = getUserDB().queryUserByUserId(userId);
        if (user == null){
            LogUtils.e(TAG, "insert device failed : cannot find user by userId = " + userId);
            return false;
        }

        //添加设备
        DataDevice dataDevice = getDeviceDB().queryDeviceBySnBySingle(device.getDevice_sn());
        if (dataDevice == null){
            getDeviceDao().insertOrReplace(device);
        }else{
            // Reuses the existing row id so the update replaces the stored device that has this
            // serial.
            device.setId(dataDevice.getDeviceEntity().getId());
            getDeviceDao().update(device);
        }
        //添加绑定关系
        DataUserDevice dataUserDevice = queryUserDeviceByUserIdAndSN(userId, device.getDevice_sn());
        // An existing binding is kept unchanged, so a new houshold_id is not applied to it.
        if (dataUserDevice == null) {
            UserDevice userDevice = new UserDevice(null, userId, device.getDevice_sn(), houshold_id);
            insertUserDevice(userDevice);
        }
        return true;
    }

    @Override
    public boolean deleteUserDeviceByUserIdAndSn(long userId, String device_sn) {
        if (TextUtils.isEmpty(device_sn))
            return false;
        DataUserDevice dataUserDevice = queryUserDeviceByUserIdAndSN(userId, device_sn);
        if (dataUserDevice != null) {
            // Only the binding is removed; the device record stays.
            getUserDeviceDao().delete(dataUserDevice.getUserDeviceEntity());
        }else {
            return false;
        }
        return true;
    }
}
