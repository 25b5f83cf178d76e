/*
 * Builds this session's data access objects for the eleven entity types from the master's shared
 * configuration map, and hands them out through getters. The constructor runs three passes in
 * order. First it clones each DaoConfig and sets its identity scope. Then it creates each DAO with
 * that config and this session. Last it registers each DAO under its entity class, so the base
 * session can route generic entity calls to it. Each session therefore keeps its own identity
 * scope, separate from other sessions built from the same map.
 */
package com.branoro.msmartsdk.common.content;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity, each with its own copy of the DAO configuration and an identity
 * scope of the given type.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs; each one carries this session's identity scope for
     * its DAO.
     */
    private final DaoConfig accountDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig deviceDaoConfig;
    private final DaoConfig deviceTypeNameDaoConfig;
    private final DaoConfig familyDaoConfig;
    private final DaoConfig managerDaoConfig;
    private final DaoConfig managerDeviceDaoConfig;
    private final DaoConfig userDeviceDaoConfig;
    private final DaoConfig familyDeviceDaoConfig;
    private final DaoConfig userFriendDaoConfig;
    private final DaoConfig familyUserDaoConfig;

    /**
     * One DAO per entity, fixed for the life of the session; the getters return these same
     * instances on every call.
     */
    private final AccountDao accountDao;
    private final UserDao userDao;
    private final DeviceDao deviceDao;
    private final DeviceTypeNameDao deviceTypeNameDao;
    private final FamilyDao familyDao;
    private final ManagerDao managerDao;
    private final ManagerDeviceDao managerDeviceDao;
    private final UserDeviceDao userDeviceDao;
    private final FamilyDeviceDao familyDeviceDao;
    private final UserFriendDao userFriendDao;
    private final FamilyUserDao familyUserDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone comes before initIdentityScope so the scope is set only on this session's copy,
        // not on the map's shared config that other sessions also clone. Every looked-up class
        // must be in the map, as DaoMaster's constructor registers all eleven; a missing entry
        // makes get return null and clone throw.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);

        deviceTypeNameDaoConfig = daoConfigMap.get(DeviceTypeNameDao.class).clone();
        deviceTypeNameDaoConfig.initIdentityScope(type);

        familyDaoConfig = daoConfigMap.get(FamilyDao.class).clone();
        familyDaoConfig.initIdentityScope(type);

        managerDaoConfig = daoConfigMap.get(ManagerDao.class).clone();
        managerDaoConfig.initIdentityScope(type);

        managerDeviceDaoConfig = daoConfigMap.get(ManagerDeviceDao.class).clone();
        managerDeviceDaoConfig.initIdentityScope(type);

        userDeviceDaoConfig = daoConfigMap.get(UserDeviceDao.class).clone();
        userDeviceDaoConfig.initIdentityScope(type);

        familyDeviceDaoConfig = daoConfigMap.get(FamilyDeviceDao.class).clone();
        familyDeviceDaoConfig.initIdentityScope(type);

        userFriendDaoConfig = daoConfigMap.get(UserFriendDao.class).clone();
        userFriendDaoConfig.initIdentityScope(type);

        familyUserDaoConfig = daoConfigMap.get(FamilyUserDao.class).clone();
        familyUserDaoConfig.initIdentityScope(type);

        // Each DAO gets the scoped config cloned above and a back reference to this session.
        accountDao = new AccountDao(accountDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        deviceDao = new DeviceDao(deviceDaoConfig, this);
        deviceTypeNameDao = new DeviceTypeNameDao(deviceTypeNameDaoConfig, this);
        familyDao = new FamilyDao(familyDaoConfig, this);
        managerDao = new ManagerDao(managerDaoConfig, this);
        managerDeviceDao = new ManagerDeviceDao(managerDeviceDaoConfig, this);
        userDeviceDao = new UserDeviceDao(userDeviceDaoConfig, this);
        familyDeviceDao = new FamilyDeviceDao(familyDeviceDaoConfig, this);
        userFriendDao = new UserFriendDao(userFriendDaoConfig, this);
        familyUserDao = new FamilyUserDao(familyUserDaoConfig, this);

        // registerDao maps the entity class to its DAO, so the base session's generic operations,
        // such as insert(entity), find the DAO from the entity's class.
        registerDao(Account.class, accountDao);
        registerDao(User.class, userDao);
        registerDao(Device.class, deviceDao);
        registerDao(DeviceTypeName.class, deviceTypeNameDao);
        registerDao(Family.class, familyDao);
        registerDao(Manager.class, managerDao);
        registerDao(ManagerDevice.class, managerDeviceDao);
        registerDao(UserDevice.class, userDeviceDao);
        registerDao(FamilyDevice.class, familyDeviceDao);
        registerDao(UserFriend.class, userFriendDao);
        registerDao(FamilyUser.class, familyUserDao);
    }

    /**
     * All getters return the instance built in the constructor, so callers share its identity
     * scope.
     */
    public AccountDao getAccountDao() {
        return accountDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public DeviceTypeNameDao getDeviceTypeNameDao() {
        return deviceTypeNameDao;
    }

    public FamilyDao getFamilyDao() {
        return familyDao;
    }

    public ManagerDao getManagerDao() {
        return managerDao;
    }

    public ManagerDeviceDao getManagerDeviceDao() {
        return managerDeviceDao;
    }

    public UserDeviceDao getUserDeviceDao() {
        return userDeviceDao;
    }

    public FamilyDeviceDao getFamilyDeviceDao() {
        return familyDeviceDao;
    }

    public UserFriendDao getUserFriendDao() {
        return userFriendDao;
    }

    public FamilyUserDao getFamilyUserDao() {
        return familyUserDao;
    }

}
