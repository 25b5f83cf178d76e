/*
 * Maps DeviceTypeName objects to rows of the DEVICE_TYPE_NAME table for greenDAO's AbstractDao.
 * The DDL, the statement binding and the cursor reads all share one column order: _id,
 * DEVICE_TYPE, then the two name columns. Changing a column means updating Properties,
 * createTable, bindValues and both readEntity forms together.
 */
package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_TYPE_NAME".
 */
public class DeviceTypeNameDao extends AbstractDao<DeviceTypeName, Long> {

    /**
     * Bare table name; the DDL below quotes it.
     */
    public static final String TABLENAME = "DEVICE_TYPE_NAME";

    /**
     * Properties of entity DeviceTypeName, in column order, for QueryBuilder conditions.
     */
    public static class Properties {
        /**
         * The first argument is the column index that the read offsets use; only _id is flagged as
         * the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Device_type = new Property(1, byte.class, "device_type", false, "DEVICE_TYPE");
        public final static Property Device_type_chs_name = new Property(2, String.class, "device_type_chs_name", false, "DEVICE_TYPE_CHS_NAME");
        public final static Property Device_type_eng_name = new Property(3, String.class, "device_type_eng_name", false, "DEVICE_TYPE_ENG_NAME");
    }

    public DeviceTypeNameDao(DaoConfig config) {
        super(config);
    }

    public DeviceTypeNameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DEVICE_TYPE is NOT NULL to match the primitive byte field, and _id aliases SQLite's
        // rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_TYPE_NAME\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 1: device_type
                "\"DEVICE_TYPE_CHS_NAME\" TEXT," + // 2: device_type_chs_name
                "\"DEVICE_TYPE_ENG_NAME\" TEXT);"); // 3: device_type_eng_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_TYPE_NAME\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DeviceTypeName entity) {
        // Clearing first matters because null names are left unbound; without it, a reused
        // statement would keep the previous entity's strings.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite picks the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound; the byte widens with its sign, so -1 is stored as -1.
        stmt.bindLong(2, entity.getDevice_type());

        String device_type_chs_name = entity.getDevice_type_chs_name();
        if (device_type_chs_name != null) {
            stmt.bindString(3, device_type_chs_name);
        }

        String device_type_eng_name = entity.getDevice_type_eng_name();
        if (device_type_eng_name != null) {
            stmt.bindString(4, device_type_eng_name);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column at offset; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DeviceTypeName readEntity(Cursor cursor, int offset) {
        // device_type is read as a short and cast to byte, so a stored 300 would read as 44. The
        // name columns map NULL to null.
        DeviceTypeName entity = new DeviceTypeName( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            (byte) cursor.getShort(offset + 1), // device_type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // device_type_chs_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // device_type_eng_name
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceTypeName entity, int offset) {
        // Refills an existing entity in place, with the same offsets as the constructing form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevice_type((byte) cursor.getShort(offset + 1));
        entity.setDevice_type_chs_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDevice_type_eng_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DeviceTypeName entity, long rowId) {
        // _id aliases rowid, so the insert's rowId is the new key and is written back to the
        // entity.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DeviceTypeName entity) {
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
        // true lets the base class write keys and re-read values into existing DeviceTypeName
        // objects through their setters.
        return true;
    }

}
