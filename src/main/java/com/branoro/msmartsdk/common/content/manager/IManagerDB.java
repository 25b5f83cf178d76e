package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.Manager;
import com.branoro.msmartsdk.common.datas.DataManager;

import java.util.List;

/**
 * Manager DB Interface(销售商表接口)
 */
public interface IManagerDB {

    /**
     * 插入多条销售商条目
     *
     * @param managerList manager实体类列表
     * @return 是否插入成功
     */
    boolean insertManagers(Iterable<Manager> managerList);

    /**
     * 插入一条销售商条目
     *
     * @param manager 销售商实体类
     * @return 是否插入成功
     */
    boolean insertManager(Manager manager);

    /**
     * 查询所有销售商列表
     */
    List<DataManager> queryAllManagers();

    /**
     * 根据managerID查询指定销售商DataManager实体类
     *
     * @param managerID
     */
    DataManager queryManagerByManagerId(long managerID);

}
