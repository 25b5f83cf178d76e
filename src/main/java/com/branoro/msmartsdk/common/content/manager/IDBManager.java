package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.AccountDao;
import com.branoro.msmartsdk.common.content.DeviceDao;
import com.branoro.msmartsdk.common.content.DeviceTypeNameDao;
import com.branoro.msmartsdk.common.content.FamilyDao;
import com.branoro.msmartsdk.common.content.FamilyDeviceDao;
import com.branoro.msmartsdk.common.content.FamilyUserDao;
import com.branoro.msmartsdk.common.content.ManagerDao;
import com.branoro.msmartsdk.common.content.ManagerDeviceDao;
import com.branoro.msmartsdk.common.content.UserDao;
import com.branoro.msmartsdk.common.content.UserDeviceDao;
import com.branoro.msmartsdk.common.content.UserFriendDao;

/**
 * Database Manager Interface(数据库管理器接口)
 */
public interface IDBManager {

    /**
     * 获取User实现类
     */
    IUserDB getUserDB();

    /**
     * 获取device实现类
     */
    IDeviceDB getDeviceDB();

    /**
     * 获取account实现类
     */
    IAccountDB getAccountDB();

    /**
     * 获取Manager实现类
     */
    IManagerDB getManagerDB();

    /**
     * 获取Family实现类
     */
    IFamilyDB getFamilyDB();

    /**
     * 获取ManagerDevice实现类
     */
    IManagerDeviceDB getManagerDeviceDB();

    /**
     * 获取DeviceTypeName实现类
     */
    IDeviceTypeNameDB getDeviceTypeNameDB();

    /**
     * 获取UserDevice实现类
     */
    IUserDeviceDB getUserDeviceDB();

    /**
     * 获取FamilyDevice实现类
     */
    IFamilyDeviceDB getFamilyDeviceDB();

    /**
     * 获取UserFriend实现类
     */
    IUserFriendDB getUserFriendDB();

    /**
     * 获取FamilyUser实现类
     */
    IFamilyUserDB getFamilyUserDB();

    /**
     * 获取AccountDao
     */
    AccountDao getAccountDao();

    /**
     * 获取UserDao
     */
    UserDao getUserDao();

    /**
     * 获取DeviceDao
     */
    DeviceDao getDeviceDao();

    /**
     * 获取ManagerDao
     */
    ManagerDao getManagerDao();


    /**
     * 获取FamilyDao
     */
    FamilyDao getFamilyDao();

    /**
     * 获取ManagerDeviceDao
     */
    ManagerDeviceDao getManagerDeviceDao();

    /**
     * 获取DeviceTypeNameDao
     */
    DeviceTypeNameDao getDeviceTypeNameDao();

    /**
     * 获取UserDeviceDao
     */
    UserDeviceDao getUserDeviceDao();

    /**
     * 获取FamilyDeviceDao
     */
    FamilyDeviceDao getFamilyDeviceDao();

    /**
     * 获取UserFriendDao
     */
    UserFriendDao getUserFriendDao();

    /**
     * 获取FamilyUserDao
     */
    FamilyUserDao getFamilyUserDao();


}
