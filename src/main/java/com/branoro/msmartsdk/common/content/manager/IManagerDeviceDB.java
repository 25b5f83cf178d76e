package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.ManagerDevice;

import java.util.List;

/**
 * Manager Device DB Interface(销售商-设备表接口)
 */
public interface IManagerDeviceDB {
    /**
     * 插入多条销售商-设备实体类
     *
     * @param managerDeviceList 销售商-设备实体类列表
     * @return 是否全部插入成功
     */
    boolean insertManagerDevices(Iterable<ManagerDevice> managerDeviceList);

    /**
     * 插入一个销售商-设备实体类
     *
     * @param managerDevice 销售商-设备实体类
     * @return 是否插入成功
     */
    boolean insertManagerDevice(ManagerDevice managerDevice);

    /**
     * 查询所有销售商-设备实体类
     *
     * @return 销售商-设备实体列表
     */

    List<ManagerDevice> queryAllManagerDevices();

    /**
     * 根据管理商id查询销售商-设备实体类
     *
     * @param managerDeviceId 销售商-设备表id
     * @return 销售商-设备实体类
     */
    ManagerDevice queryManagerDeviceByManagerId(Long managerDeviceId);

    /**
     * 根据设备类型获取销售商-设备实体类
     * @param type 设备类型
     * @return 销售商-设备实体类
     */
    ManagerDevice queryManagerDeviceByType(byte type);
}
