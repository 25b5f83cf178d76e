/*
 * Opens the SDK's SQLite database and keeps one greenDAO session, one DAO per table and one
 * implementation object per data-access interface. The constructor needs the SDK's application
 * context, opens the database writable with write-ahead logging, creates the session, fetches each
 * DAO from it, and then builds the Impl objects. Callers are meant to go through getInstance(),
 * which builds the single shared instance on first use. The getters only return fields that were
 * set in the constructor.
 */
package com.branoro.msmartsdk.common.content.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.branoro.msmartsdk.common.content.AccountDao;
import com.branoro.msmartsdk.common.content.DaoMaster;
import com.branoro.msmartsdk.common.content.DaoSession;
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
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.openapi.MSmartSDK;

public class DBManager implements IDBManager {
    /**
     * Assigned once, under the class lock in getInstance. Being volatile lets threads that read it
     * without the lock see a fully constructed manager.
     */
    private static volatile DBManager instance = null;

    private Context context;

    private SQLiteDatabase database;

    // Database object
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    // Database interface object
    private IAccountDB accountDB;
    private IDeviceDB deviceDB;
    private IUserDB userDB;
    private IFamilyDB familyDB;
    private IDeviceTypeNameDB deviceTypeNameDB;
    private IManagerDB managerDB;
    private IManagerDeviceDB managerDeviceDB;
    private IUserDeviceDB userDeviceDB;
    private IFamilyDeviceDB familyDeviceDB;
    private IUserFriendDB userFriendDB;
    private IFamilyUserDB familyUserDB;
    // Table operation object

    private DeviceDao deviceDao;

    private UserDao userDao;

    private FamilyDao familyDao;

    private DeviceTypeNameDao deviceTypeNameDao;

    private AccountDao accountDao;

    private ManagerDao managerDao;

    private ManagerDeviceDao managerDeviceDao;

    private UserDeviceDao userDeviceDao;

    private FamilyDeviceDao familyDeviceDao;

    private UserFriendDao userFriendDao;

    private FamilyUserDao familyUserDao;

    /**
     * Each call opens its own helper, database handle and session, so only getInstance gives
     * callers a shared set of DAOs.
     */
    public DBManager() {
        context = MSmartSDK.getInstance().getAppContext();
        // The SDK must already hold its application context. If it does not, the exception escapes
        // getInstance before the assignment, instance stays null, and the next call tries again.
        if (null == context) {
            throw new NullPointerException("MSmartSDK is not initialized!");
        }

        // Create database
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "MideaSLK.db", null);
        // Get the read-write database object
        database = helper.getWritableDatabase();

        // Turned on right after opening and before any DAO is made. It lets the connection pool
        // serve reads from other threads while a write is in progress.
        database.enableWriteAheadLogging();

        // Database access object, and then get the session object
        daoMaster = new DaoMaster(database);
        // Every DAO below comes from this one session, so all tables are reached through the same
        // session over the same writable database.
        daoSession = daoMaster.newSession();

        // Get the operation object of a table
        accountDao = daoSession.getAccountDao();

        userDao = daoSession.getUserDao();

        deviceDao = daoSession.getDeviceDao();

        deviceTypeNameDao = daoSession.getDeviceTypeNameDao();

        familyDao = daoSession.getFamilyDao();

        managerDao = daoSession.getManagerDao();

        managerDeviceDao = daoSession.getManagerDeviceDao();

        userDeviceDao = daoSession.getUserDeviceDao();

        familyDeviceDao = daoSession.getFamilyDeviceDao();

        userFriendDao = daoSession.getUserFriendDao();

        familyUserDao = daoSession.getFamilyUserDao();

        // Initialize database interface object
        accountDB = new AccountDBImpl();
        deviceDB = new DeviceDBImpl();
        userDB = new UserDBImpl();
        deviceTypeNameDB = new DeviceTypeNameDBImpl();
        familyDB = new FamilyDBImpl();
        managerDB = new ManagerDBImpl();
        managerDeviceDB = new ManagerDeviceDBImpl();
        userDeviceDB = new UserDeviceDBImpl();
        familyDeviceDB = new FamilyDeviceDBImpl();
        userFriendDB = new UserFriendDBImpl();
        familyUserDB = new FamilyUserDBImpl();

        LogUtils.d(DBManager.class.getSimpleName(), "initialize success");

    }

    /**
     * Double-checked locking: the outer null test keeps later calls free of the lock. The inner
     * test stops two threads that both saw null from each building a manager.
     */
    public static DBManager getInstance() {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager();
                }
            }
        }
        return instance;
    }

    /**
     * The interface getters return objects created with new in the constructor, so none of them is
     * null once construction has succeeded.
     */
    @Override
    public IAccountDB getAccountDB() {
        return accountDB;
    }

    @Override
    public IDeviceDB getDeviceDB() {
        return deviceDB;
    }

    @Override
    public IUserDB getUserDB() {
        return userDB;
    }

    @Override
    public IManagerDB getManagerDB() {
        return managerDB;
    }

    @Override
    public IFamilyDB getFamilyDB() {
        return familyDB;
    }

    @Override
    public IManagerDeviceDB getManagerDeviceDB() {
        return managerDeviceDB;
    }

    @Override
    public IDeviceTypeNameDB getDeviceTypeNameDB() {
        return deviceTypeNameDB;
    }

    @Override
    public IUserDeviceDB getUserDeviceDB() {
        return userDeviceDB;
    }

    @Override
    public IFamilyDeviceDB getFamilyDeviceDB() {
        return familyDeviceDB;
    }

    @Override
    public IUserFriendDB getUserFriendDB() {
        return userFriendDB;
    }

    @Override
    public IFamilyUserDB getFamilyUserDB() {
        return familyUserDB;
    }

    /**
     * The DAO getters return the table objects taken from the shared session in the constructor.
     */
    @Override
    public AccountDao getAccountDao() {
        return accountDao;
    }

    @Override
    public UserDao getUserDao() {
        return userDao;
    }

    @Override
    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    @Override
    public ManagerDao getManagerDao() {
        return managerDao;
    }

    @Override
    public FamilyDao getFamilyDao() {
        return familyDao;
    }


    @Override
    public FamilyUserDao getFamilyUserDao() {
        return familyUserDao;
    }

    @Override
    public ManagerDeviceDao getManagerDeviceDao() {
        return managerDeviceDao;
    }

    @Override
    public DeviceTypeNameDao getDeviceTypeNameDao() {
        return deviceTypeNameDao;
    }

    @Override
    public UserDeviceDao getUserDeviceDao() {
        return userDeviceDao;
    }

    @Override
    public FamilyDeviceDao getFamilyDeviceDao() {
        return familyDeviceDao;
    }

    @Override
    public UserFriendDao getUserFriendDao() {
        return userFriendDao;
    }


}
