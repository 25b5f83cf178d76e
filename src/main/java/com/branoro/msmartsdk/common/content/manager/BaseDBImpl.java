/*
 * Abstract base for the table classes that hands subclasses each DAO and each of the other table
 * interfaces through protected getters. Each getter delegates to the same-named getter of
 * DBManager.getInstance(). Subclasses call these instead of keeping their own references, so they
 * see whatever the current DBManager instance holds at the moment of the call.
 */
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
 * Base of the table implementations: hands out the DAOs and the other table interfaces of
 * DBManager. Each call goes through DBManager.getInstance(), so the *DBImpl objects, which
 * DBManager builds in its own constructor, touch the instance only when they are used.
 */
public abstract class BaseDBImpl {

    /**
     * No DAO reference is cached here; each call asks DBManager again.
     */
    protected AccountDao getAccountDao() {
        return DBManager.getInstance().getAccountDao();
    }

    protected UserDao getUserDao() {
        return DBManager.getInstance().getUserDao();
    }

    protected DeviceDao getDeviceDao() {
        return DBManager.getInstance().getDeviceDao();
    }

    protected DeviceTypeNameDao getDeviceTypeNameDao() {
        return DBManager.getInstance().getDeviceTypeNameDao();
    }

    protected FamilyDao getFamilyDao() {
        return DBManager.getInstance().getFamilyDao();
    }

    protected FamilyDeviceDao getFamilyDeviceDao() {
        return DBManager.getInstance().getFamilyDeviceDao();
    }

    protected FamilyUserDao getFamilyUserDao() {
        return DBManager.getInstance().getFamilyUserDao();
    }

    protected ManagerDao getManagerDao() {
        return DBManager.getInstance().getManagerDao();
    }

    protected ManagerDeviceDao getManagerDeviceDao() {
        return DBManager.getInstance().getManagerDeviceDao();
    }

    protected UserDeviceDao getUserDeviceDao() {
        return DBManager.getInstance().getUserDeviceDao();
    }

    protected UserFriendDao getUserFriendDao() {
        return DBManager.getInstance().getUserFriendDao();
    }

    /**
     * Lets one table class call another, e.g. a family table using the device table, without
     * holding a reference to it.
     */
    protected IDeviceDB getDeviceDB() {
        return DBManager.getInstance().getDeviceDB();
    }

    protected IFamilyDB getFamilyDB() {
        return DBManager.getInstance().getFamilyDB();
    }

    protected IFamilyDeviceDB getFamilyDeviceDB() {
        return DBManager.getInstance().getFamilyDeviceDB();
    }

    protected IUserDB getUserDB() {
        return DBManager.getInstance().getUserDB();
    }
}
