/*
 * Builds and migrates the local SQLite schema of eleven greenDAO tables. The static
 * createAllTables and dropAllTables run each DAO's create or drop step, and the constructor
 * registers the same DAO classes, so every session from newSession shares one config map.
 * OpenHelper creates the tables when the database is first made at version 2. DevOpenHelper
 * upgrades: for target 2 it renames three old tables with a _TMP suffix, creates the new schema,
 * copies rows from the renamed and old-named tables, then drops the old ones. Any other target, or
 * any exception on the way, drops everything and recreates it empty.
 */
package com.branoro.msmartsdk.common.content;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.branoro.msmartsdk.common.utils.LogUtils;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Master of DAO (schema version 2): knows all DAOs and creates or drops their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helper passes the literal 2 to SQLiteOpenHelper instead of this constant, so both
     * must be changed together.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists is passed to each DAO unchanged; onCreate passes false, so it expects none
        // of these tables to exist yet.
        AccountDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        FamilyDao.createTable(db, ifNotExists);
        FamilyUserDao.createTable(db, ifNotExists);
        DeviceDao.createTable(db, ifNotExists);
        ManagerDao.createTable(db, ifNotExists);
        FamilyDeviceDao.createTable(db, ifNotExists);
        DeviceTypeNameDao.createTable(db, ifNotExists);
        ManagerDeviceDao.createTable(db, ifNotExists);
        UserFriendDao.createTable(db, ifNotExists);
        UserDeviceDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // onUpgrade passes true, so tables that are already missing are skipped rather than
        // raising an error.
        AccountDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        FamilyDao.dropTable(db, ifExists);
        FamilyUserDao.dropTable(db, ifExists);
        DeviceDao.dropTable(db, ifExists);
        ManagerDao.dropTable(db, ifExists);
        FamilyDeviceDao.dropTable(db, ifExists);
        DeviceTypeNameDao.dropTable(db, ifExists);
        ManagerDeviceDao.dropTable(db, ifExists);
        UserFriendDao.dropTable(db, ifExists);
        UserDeviceDao.dropTable(db, ifExists);
    }

    /**
     * super keeps db and the schema version, and each registerDaoClass adds that DAO's config to
     * daoConfigMap, which newSession hands to every DaoSession; a DAO must be registered here to
     * be in that map.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AccountDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(FamilyDao.class);
        registerDaoClass(FamilyUserDao.class);
        registerDaoClass(DeviceDao.class);
        registerDaoClass(ManagerDao.class);
        registerDaoClass(FamilyDeviceDao.class);
        registerDaoClass(DeviceTypeNameDao.class);
        registerDaoClass(ManagerDeviceDao.class);
        registerDaoClass(UserFriendDao.class);
        registerDaoClass(UserDeviceDao.class);
    }

    /** Opens a session whose identity scope is the session itself. */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the identity scope instead of the Session scope used by the
     * no-argument form.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Abstract because SQLiteOpenHelper leaves onUpgrade abstract; Android calls onCreate for a
     * new database file and onUpgrade when the stored version is below 2.
     */
    public static abstract class OpenHelper
            extends SQLiteOpenHelper
    {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 2);
        }

        /**
         * In the upgrade path this runs only after USER, DEVICE and DEVICE_TYPE_NAME have been
         * renamed, since creating a table under a name still in use would fail.
         */
        public void onCreate(SQLiteDatabase database) {
            LogUtils.i("greenDAO", "Creating tables for schema version 2");
            DaoMaster.createAllTables(database, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        private  List<String> tablesToRename =  new ArrayList<String> ();
        private  List<String> allTableNames =  new ArrayList<String> ();
        /**
         * Appended to each renamed old table, so USER becomes USER_TMP; the copy statements read
         * from these names and the drops at the end remove them.
         */
        private final String  tmpSuffix = "_TMP";

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }


        /**
         * Android runs this inside a transaction; because the catch handles any error itself, that
         * transaction then commits whatever state the catch leaves, the rebuilt empty schema.
         */
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            try {
                LogUtils.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
                // The switch is on newVersion, not oldVersion, so any older database upgraded to 2
                // takes the copy path and assumes old tables such as HOME, HOME_USER and "GROUP"
                // exist. If one is absent its INSERT throws and the catch rebuilds the schema
                // empty.
                switch (newVersion) {
                    case 2:
                        // The order is fixed: rename first to free the names, create the new
                        // tables, copy, then drop the old ones.
                        renameOldTables(database);
                        onCreate(database);
                        //需要迁移的表放在这里
                        //归类表
                        allTableNames.add("ACCOUNT");
                        allTableNames.add("USER");
                        allTableNames.add("FAMILY");
                        allTableNames.add("FAMILY_USER");
                        allTableNames.add("DEVICE");
                        allTableNames.add("MANAGER");
                        allTableNames.add("FAMILY_DEVICE");
                        allTableNames.add("DEVICE_TYPE_NAME");
                        allTableNames.add("MANAGER_DEVICE");
                        allTableNames.add("USER_FRIEND");
                        allTableNames.add("USER_DEVICE");

                        SQLiteDatabase db = database;
                        // INSERT ... SELECT with no column list copies by position, so each select
                        // list must match the new table's column count and order exactly.
                        db.execSQL("INSERT INTO USER SELECT USER_ID," +
                                   "USER_NICK_NAME,USER_NAME, " +
                                   "USER_SEX,USER_AGE, USER_ADDRESS, " +
                                   "USER_TELEPHONE, USER_EMAIL," +
                                   "USER_MOBILE_PHONE FROM USER" + tmpSuffix);
                        // FAMILY is filled from the old HOME table; the trailing '' fills the last
                        // column, which has no old counterpart, with a blank. FAMILY_USER and
                        // FAMILY_DEVICE below do the same.
                        db.execSQL("INSERT INTO FAMILY SELECT HOME_ID," +
                                 "HOME_NUMBER, HOME_NAME," +
                                 "HOME_DESCRIPTION,HOME_ADDRESS," +
                                 "HOME_COORDINATE, HOME_CREATE_TIME,'' " +
                                 " FROM HOME");
                        db.execSQL("INSERT INTO FAMILY_USER SELECT _id ," +
                                "HOME_ID, USER_ID," +
                                "ROLE_ID,''" +
                                " FROM HOME_USER");
                        db.execSQL("INSERT INTO FAMILY_DEVICE SELECT _id," +
                                " HOME_ID, DEVICE_SN, ''" +
                                " FROM HOME_GROUP_DEVICE");
                        db.execSQL("INSERT INTO DEVICE SELECT _id,"
                                +"DEVICE_SN, DEVICE_ID,"
                                +"DEVICE_NAME,DEVICE_SSID,"
                                +"DEVICE_TYPE, DEVICE_PROTOCOL_VERSION,"
                                +"DEVICE_SUB_TYPE, IS_LAN_ONLINE, IS_WAN_ONLINE,DEVICE_DESCRIPTION " +
                                "FROM DEVICE" + tmpSuffix);

                        // GROUP is an SQL keyword, so the old table name has to be quoted.
                        db.execSQL("INSERT INTO MANAGER SELECT GROUP_ID, "
                                +"GROUP_CHS_NAME, GROUP_ENG_NAME"
                                +" FROM \"GROUP\"");

                        db.execSQL("INSERT INTO DEVICE_TYPE_NAME SELECT _id,"
                                +"DEVICE_TYPE, DEVICE_TYPE_CHS_NAME,"
                                +"DEVICE_TYPE_ENG_NAME FROM DEVICE_TYPE_NAME" + tmpSuffix);

                        // MANAGER_DEVICE also reads DEVICE_TYPE_NAME_TMP, taking the group id and
                        // device type of each old type row, so that renamed table must survive
                        // until it is dropped after both copies.
                        db.execSQL("INSERT INTO MANAGER_DEVICE SELECT _id,"
                                +"GROUP_ID, DEVICE_TYPE" +
                                " FROM DEVICE_TYPE_NAME" + tmpSuffix);
                        // The drops run only after every copy has succeeded. ACCOUNT, USER_FRIEND
                        // and USER_DEVICE receive no copied rows and start empty.
                        db.execSQL("DROP TABLE IF EXISTS USER" + tmpSuffix + " ");
                        db.execSQL("DROP TABLE IF EXISTS HOME" + " ");
                        db.execSQL("DROP TABLE IF EXISTS\"GROUP\"");
                        db.execSQL("DROP TABLE IF EXISTS DEVICE" + tmpSuffix + " ");
                        db.execSQL("DROP TABLE IF EXISTS HOME_USER" + " ");
                        db.execSQL("DROP TABLE IF EXISTS HOME_GROUP_DEVICE" + " ");
                        db.execSQL("DROP TABLE IF EXISTS DEVICE_TYPE_NAME" + tmpSuffix + " ");
                        db.execSQL("DROP TABLE IF EXISTS PUSH" + " ");
                        break;
                    // Any target other than 2 keeps no data: all tables are dropped and created
                    // again.
                    default:
                        DaoMaster.dropAllTables(database, true);
                        onCreate(database);
                }
            } catch (Exception e) {
                // A failed step leaves the copy half done, so the schema is rebuilt empty, as for
                // any other target; the cached rows are fetched from the cloud again.
                e.printStackTrace();
                LogUtils.e("DaoMaster","migration DB exception = " + e.toString());
                DaoMaster.dropAllTables(database, true);
                onCreate(database);
            }
        }

        /**
         * 分析是否是旧表需要重命名
         * @param db 数据库
         */
        private void renameOldTables(SQLiteDatabase db) {
            //需要重命名的旧表放在这里
            //归类表
            tablesToRename.add("USER");
            tablesToRename.add("DEVICE");
            tablesToRename.add("DEVICE_TYPE_NAME");
            // Only tables that exist are renamed; a missing one is skipped without notice, and the
            // later copy from its _TMP name then fails into the catch in onUpgrade.
            for(String tableName : tablesToRename) {
                if (tableExists(db,tableName)) {
                    db.execSQL("alter table " + tableName + " rename to " + tableName + tmpSuffix);
                    LogUtils.d("DaoMaster","把老表重命名： " + "alter table " + tableName + " rename to " + tableName + tmpSuffix);
                }
            }
        }

        /**
         * 判断某张表是否存在
         * @param db 数据库
         * @param tableName  表名
         * @return 是否存在
         */
        private static boolean tableExists(SQLiteDatabase db, String tableName) {
            if(tableName == null) return false;

            Cursor cursor = null;
            try {
                // Counts entries in sqlite_master of type table with exactly this name, trimmed; a
                // count above 0 means true, and a thrown query falls through to false.
                cursor = db.rawQuery("select count(*) from Sqlite_master  where type ='table' and name ='" + tableName.trim() + "' ", null);
                if(cursor.moveToNext() && cursor.getInt(0) > 0){
                        cursor.close();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            cursor.close();
            return false;

        }
    }
}
