/*
 * Maps ManagerDevice objects to the MANAGER_DEVICE table, with a generated Long key in _id. The
 * static methods manage the schema. The base DAO calls bindValues, readKey, readEntity and
 * updateKeyAfterInsert in its insert, load and update paths. device_type differs from the other
 * columns: it is a primitive byte held in a NOT NULL column, so it is always written and read
 * without null checks.
 */
package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MANAGER_DEVICE".
 */
public class ManagerDeviceDao extends AbstractDao<ManagerDevice, Long> {

    public static final String TABLENAME = "MANAGER_DEVICE";

    /**
     * Properties of entity ManagerDevice, in column order, for QueryBuilder conditions.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Manager_id = new Property(1, Long.class, "manager_id", false, "MANAGER_ID");
        /**
         * byte.class rather than Byte.class marks this property as primitive and non-nullable.
         */
        public final static Property Device_type = new Property(2, byte.class, "device_type", false, "DEVICE_TYPE");
    }

    public ManagerDeviceDao(DaoConfig config) {
        super(config);
    }

    public ManagerDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MANAGER_DEVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MANAGER_ID\" INTEGER," + // 1: manager_id
                "\"DEVICE_TYPE\" INTEGER NOT NULL );"); // 2: device_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MANAGER_DEVICE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ManagerDevice entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long manager_id = entity.getManager_id();
        if (manager_id != null) {
            stmt.bindLong(2, manager_id);
        }
        // Bound unconditionally because a byte cannot be null. The byte widens to long with its
        // sign, so -1 is stored as -1.
        stmt.bindLong(3, entity.getDevice_type());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ManagerDevice readEntity(Cursor cursor, int offset) {
        // The device type is read as a short and narrowed to byte. Values written by this DAO fit
        // in -128 to 127, so they round-trip unchanged.
        ManagerDevice entity = new ManagerDevice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // manager_id
            (byte) cursor.getShort(offset + 2) // device_type
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ManagerDevice entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setManager_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // Same narrowing as the constructor version: the cast keeps only the low 8 bits of the
        // stored number.
        entity.setDevice_type((byte) cursor.getShort(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ManagerDevice entity, long rowId) {
        // Writes the generated row id into id, so later updates and deletes address this row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ManagerDevice entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
