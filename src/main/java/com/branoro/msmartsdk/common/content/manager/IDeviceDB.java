package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.Device;
import com.branoro.msmartsdk.common.content.DeviceTypeName;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamilyDevice;
import com.branoro.msmartsdk.common.datas.DataType;

import java.util.List;

/**
 * Device DB Interface(设备表接口)
 */
public interface IDeviceDB {

    /**
     * 查询指定用户下的所有设备列表
     *
     * @param userId 用户id
     * @return 此用户下所有设备列表
     */
    List<DataDevice> queryAllDevicesByUserId(Long userId);

    /**
     * 查询指定家庭组的所有设备列表
     *
     * @param familyId 家庭组id
     * @return 此家庭组的所有设备列表
     */
    List<DataDevice> queryAllDevicesByFamilyId(Long familyId);

    /**
     * 查询指定家庭组的所有设备列表
     *
     * @param familyId 家庭组id
     * @return 此家庭组的所有设备列表
     */
    List<DataFamilyDevice> queryAllFamilyDevicesByFamilyId(Long familyId);

    /**
     * 根据设备sn查询用户下的指定设备
     *
     * @param deviceSN 设备sn
     * @return 家庭组设备实体类
     */
    DataFamilyDevice queryFamilyDeviceBySN(String deviceSN);

    /**
     * 根据设备sn查询用户下的指定设备
     *
     * @param deviceSN 设备sn
     * @return 设备实体类
     */
    DataDevice queryDeviceBySN(String deviceSN);

    /**
     * 根据设备sn查询用户下的指定设备
     *
     * @param deviceSN 设备sn
     * @return 设备实体类
     */
    DataDevice queryDeviceBySnBySingle(String deviceSN);

    /**
     * 根据设备Id查询用户下的指定设备
     *
     * @param deviceId 设备Id
     * @return 设备实体类
     */
    DataDevice queryDeviceByDeviceId(String deviceId);

    /**
     * 根据设备Id查询用户下的指定设备
     *
     * @param deviceId 设备Id
     * @return 设备实体类
     */
    DataDevice queryDeviceByDeviceIdBySingle(String deviceId);

    /**
     * 根据设备类型查询设备类型信息
     *
     * @param type 设备类型
     * @return 设备类型实体类
     */
    DataType queryType(byte type);

    /**
     * 查询设备的所有类型
     *
     * @return 设备所有类型列表
     */
    List<DataType> queryAllTypes();

    /**
     * 删除指定家庭组下的指定的设备
     *
     * @param familyId 家庭组id
     * @param deviceSN 设备Sn
     * @return 是否删除成功
     */
    boolean deleteDevice(Long familyId, String deviceSN);

    /**
     * 插入一个 device
     *
     * @param familyId 家庭组id
     * @param device   设备实体类
     * @return 是否插入成功
     */
    boolean insertDevice(Long familyId, Device device, boolean isActivated);

    /**
     * 插入一个 device
     *
     * @param device 设备实体类
     * @return 是否插入成功
     */
    boolean insertDeviceBySingle(Device device);

    /**
     * 更新设备参数
     *
     * @return 是否更新成功
     */
    boolean updateDevice(Device device);

    /**
     * 更新 设备在局域网的在线状态
     *
     * @param deviceSN      设备 sn
     * @param isLanOnline   设备在局域网的在线状态
     */
    boolean updateLanOnlineStatus(String deviceSN, boolean isLanOnline);

    /**
     * 更新 设备在局域网的在线状态
     *
     * @param deviceSN      设备 sn
     * @param isLanOnline   设备在局域网的在线状态
     */
    boolean updateLanOnlineStatusBySingle(String deviceSN, boolean isLanOnline);

    /**
     * 更新 设备在广域网的在线状态
     *
     * @param deviceSN    设备 sn
     * @param isWanOnline 设备在广域网的在线状态
     */
    boolean updateWanOnlineStatus(String deviceSN, boolean isWanOnline);

    /**
     * 更新 设备在广域网的在线状态
     *
     * @param deviceSN    设备 sn
     * @param isWanOnline 设备在广域网的在线状态
     */
    boolean updateWanOnlineStatusBySingle(String deviceSN, boolean isWanOnline);

    /**
     * 更新设备的激活状态
     *
     * @param deviceSN
     * @param isActivated
     */
    boolean updateActivateStatus(String deviceSN, boolean isActivated);

    /**
     * 更新设备id
     *
     * @param deviceSN
     * @param targetDeviceId
     */
    boolean updateDeviceId(String deviceSN, String targetDeviceId);

    /**
     * 更新设备id
     *
     * @param deviceSN
     * @param targetDeviceId
     */
    boolean updateDeviceIdBySingle(String deviceSN, String targetDeviceId);

    /**
     * 插入一条类型名称映射
     *
     * @param deviceTypeName 类型名称映射实体类
     * @return 是否插入成功
     */
    boolean insertDeviceTypeName(DeviceTypeName deviceTypeName);

    /**
     * 插入多条条类型名称映射
     *
     * @param deviceTypeNameList 类型名称映射实体类列表
     * @return 是否插入成功
     */
    boolean insertDeviceTypeNames(Iterable<DeviceTypeName> deviceTypeNameList);

    /**
     * 根据sn删除设备
     *
     * @param deviceSn
     */
    boolean deleteDeviceByDeviceSnBySingle(String deviceSn);

}
