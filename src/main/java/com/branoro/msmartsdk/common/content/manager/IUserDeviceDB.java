/*
 * Declares storage for links between users and devices, keyed by user id and device serial number.
 * It also has lookups that join those links to device records, and an insert that saves a device
 * and binds it to a user.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.Device;
import com.branoro.msmartsdk.common.content.UserDevice;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataUserDevice;

import java.util.List;

public interface IUserDeviceDB {
    List<UserDevice> queryUserDevicesByUserId(long userId);
    List<UserDevice> queryUserDevicesByDeviceSN(String deviceSN);
    DataUserDevice queryUserDeviceByUserIdAndSN(long userId, String deviceSN);
    boolean insertUserDevice(UserDevice userDevice);
    boolean insertUserDevices(Iterable<UserDevice> iterable);
    boolean deleteDeviceByUserIdAndSN(long userId, String deviceSN);
    boolean updateUserDevice(UserDevice userDevice);
    boolean deleteUserDeviceBySN(String deviceSN);

    List<DataDevice> queryAllDevicesByUeserId(long userId);

    /**
     * In the implementation below, houshold_id is only stored on a newly created binding.
     */
    boolean insertDevice(long userId, Device device, Long houshold_id);

    boolean deleteUserDeviceByUserIdAndSn(long userId, String device_sn);
}
