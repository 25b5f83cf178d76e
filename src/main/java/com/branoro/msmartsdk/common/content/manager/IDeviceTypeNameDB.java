package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.DeviceTypeName;

import java.util.List;

/**
 * 设备类型名称表
 */
public interface IDeviceTypeNameDB {

    /**
     * 插入多条条类型名称映射
     *
     * @param deviceTypeNameList 类型名称映射实体类列表
     * @return 是否插入成功
     */
    boolean insertDeviceTypeNames(Iterable<DeviceTypeName> deviceTypeNameList);

    /**
     * 插入一条类型名称映射
     *
     * @param deviceTypeName 类型名称映射实体类
     * @return 是否插入成功
     */
    boolean insertDeviceTypeName(DeviceTypeName deviceTypeName);

    /**
     * 查询设备所有类型名称映射
     *
     * @return 设备类型名称映射列表
     */
    List<DeviceTypeName> queryAllDeviceTypeNames();

    /**
     * 根据设备类型查询设备名称
     *
     * @param deviceType 设备类型
     * @return 设备类型名称映射实体类
     */
    DeviceTypeName queryDeviceTypeByDeviceType(byte deviceType);
}
