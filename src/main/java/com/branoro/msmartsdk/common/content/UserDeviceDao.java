/*
 * greenDAO data-access object that maps UserDevice objects to the USER_DEVICE table. createTable
 * and dropTable manage the schema, bindValues writes the four fields into an insert statement, and
 * readKey and readEntity read them back from a cursor, all in column order _id, USER_ID,
 * DEVICE_SN, BIND_USER_ID. The key is the surrogate _id column, filled with the SQLite row id by
 * updateKeyAfterInsert.
 */
package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_DEVICE".
 */
public class UserDeviceDao extends AbstractDao<UserDevice, Long> {

    public static final String TABLENAME = "USER_DEVICE";

    /**
     * Properties of entity UserDevice, in column order, for QueryBuilder conditions.
     */
    public static class Properties {
        /**
         * The key column is named "_id", not ID, and is the first column, matching offset + 0 in
         * readKey.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, Long.class, "user_id", false, "USER_ID");
        public final static Property Device_sn = new Property(2, String.class, "device_sn", false, "DEVICE_SN");
        public final static Property Bind_user_id = new Property(3, Long.class, "bind_user_id", false, "BIND_USER_ID");
    }

    public UserDeviceDao(DaoConfig config) {
        super(config);
    }

    public UserDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY and so the SQLite row id; no column has a UNIQUE constraint,
        // so the same user and SN pair can be stored in more than one row.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DEVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: user_id
                "\"DEVICE_SN\" TEXT," + // 2: device_sn
                "\"BIND_USER_ID\" INTEGER);"); // 3: bind_user_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DEVICE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserDevice entity) {
        // Without this, a null field would keep the value bound for the previous entity on a
        // reused statement; unbound parameters are NULL.
        stmt.clearBindings();

        // Parameter indexes count from 1, one above the column ordinals: _id at 1 through
        // BIND_USER_ID at 4.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }

        String device_sn = entity.getDevice_sn();
        if (device_sn != null) {
            stmt.bindString(3, device_sn);
        }

        Long bind_user_id = entity.getBind_user_id();
        if (bind_user_id != null) {
            stmt.bindLong(4, bind_user_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key relative to offset so it works when these columns follow others in a
        // joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UserDevice readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, e.g. offset 2 takes _id from column 2 and
        // BIND_USER_ID from column 5; a NULL column becomes a null field.
        UserDevice entity = new UserDevice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // device_sn
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // bind_user_id
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserDevice entity, int offset) {
        // Overwrites every field of the given object, so values not in the row become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDevice_sn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBind_user_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserDevice entity, long rowId) {
        // After an insert with a null id, this stores the new row id in the entity so later
        // updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(UserDevice entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True marks UserDevice objects as mutable, so the base DAO may overwrite an existing
        // object, as the three-argument readEntity does.
        return true;
    }

}
