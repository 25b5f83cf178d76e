/*
 * Maps FamilyDevice objects to the FAMILY_DEVICE table, with a generated Long key in the _id
 * column. createTable and dropTable manage the schema. The base DAO calls bindValues to fill
 * statements, readEntity to build or refill entities from a cursor, and updateKeyAfterInsert to
 * store the assigned row id. Column positions 0 to 3 are shared by Properties, CREATE TABLE, the
 * binds and the reads, so adding a column means updating all four in the same order.
 */
package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FAMILY_DEVICE".
 */
public class FamilyDeviceDao extends AbstractDao<FamilyDevice, Long> {

    public static final String TABLENAME = "FAMILY_DEVICE";

    /**
     * Properties of entity FamilyDevice, in column order, for QueryBuilder conditions.
     */
    public static class Properties {
        /**
         * The key column is named _id rather than ID, so raw queries must use that name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Family_id = new Property(1, Long.class, "family_id", false, "FAMILY_ID");
        public final static Property Device_sn = new Property(2, String.class, "device_sn", false, "DEVICE_SN");
        public final static Property Is_activated = new Property(3, Boolean.class, "is_activated", false, "IS_ACTIVATED");
    }

    public FamilyDeviceDao(DaoConfig config) {
        super(config);
    }

    public FamilyDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_ACTIVATED is an INTEGER column because SQLite has no boolean type; this DAO writes 1
        // or 0 into it.
        db.execSQL("CREATE TABLE " + constraint + "\"FAMILY_DEVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FAMILY_ID\" INTEGER," + // 1: family_id
                "\"DEVICE_SN\" TEXT," + // 2: device_sn
                "\"IS_ACTIVATED\" INTEGER);"); // 3: is_activated
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAMILY_DEVICE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FamilyDevice entity) {
        // Resets all parameters to NULL, so null fields of this entity do not inherit values bound
        // for an earlier one.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long family_id = entity.getFamily_id();
        if (family_id != null) {
            stmt.bindLong(2, family_id);
        }

        String device_sn = entity.getDevice_sn();
        if (device_sn != null) {
            stmt.bindString(3, device_sn);
        }

        Boolean is_activated = entity.getIs_activated();
        if (is_activated != null) {
            // true is stored as 1 and false as 0. A null flag skips the bind and leaves the column
            // NULL.
            stmt.bindLong(4, is_activated ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FamilyDevice readEntity(Cursor cursor, int offset) {
        // The flag reads as true for any nonzero value, so a stored 2 also becomes true. A NULL
        // column becomes null.
        FamilyDevice entity = new FamilyDevice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // family_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // device_sn
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // is_activated
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FamilyDevice entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFamily_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDevice_sn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Same flag conversion as the constructor version, applied to an existing instance.
        entity.setIs_activated(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FamilyDevice entity, long rowId) {
        // Writes the SQLite-assigned row id into id, so the entity can later be updated or deleted
        // by key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(FamilyDevice entity) {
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
