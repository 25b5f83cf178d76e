package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.FamilyDevice;

import java.util.List;

/**
 * FamilyDevice DB Interface(家庭组设备表接口)
 */
public interface IFamilyDeviceDB {
    /**
     * 根据家庭 id 和设备 sn 查询此家庭组下指定设备
     *
     * @param familyId 家庭组id
     * @param deviceSN    设备sn
     */
    FamilyDevice queryFamilyDeviceByFamilyIdAndSN(long familyId, String deviceSN);

    /**
     * 根据sn查询设备在家庭组设备中的数据
     *
     * @param deviceSN 设备sn
     */
    FamilyDevice queryFamilyDeviceBySN(String deviceSN);

    /**
     * 查询家庭组的所有设备列表
     *
     * @param familyId 家庭组id
     */
    List<FamilyDevice> queryFamilyDevicesByFamilyId(long familyId);

    /**
     * 插入一个家庭组设备对象
     *
     * @param familyDevice 家庭组设备实体类
     */
    boolean insertFamilyDevice(FamilyDevice familyDevice);

    /**
     * 插入多个家庭组设备对象
     *
     * @param familyDevices 家庭组设备实体类列表
     */
    boolean insertFamilyDevices(Iterable<FamilyDevice> familyDevices);

    /**
     * 更新家庭组设备对象
     *
     * @param familyDevice 家庭组设备实体类
     */
    boolean updateFamilyDevice(FamilyDevice familyDevice);

    /**
     * 更新家庭组设备激活状态
     *
     * @param deviceSN  设备sn
     * @param isActive 是否激活
     */
    boolean updateFamilyDeviceActiveStatus(String deviceSN, boolean isActive);

    /**
     * 根据设备sn删除设备
     *
     * @param deviceSN 设备sn
     */
    boolean deleteFamilyDeviceBySN(String deviceSN);
}
