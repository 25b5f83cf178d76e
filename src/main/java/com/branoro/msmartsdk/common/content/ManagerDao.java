/*
 * Maps Manager objects to the MANAGER table, using manager_id itself as the INTEGER PRIMARY KEY.
 * Static methods build and drop the table. The base DAO calls bindValues on writes, readKey and
 * readEntity on reads, and updateKeyAfterInsert after an insert. The three columns keep one order
 * across Properties, CREATE TABLE, bind indexes 1 to 3 and cursor offsets 0 to 2.
 */
package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MANAGER".
 */
public class ManagerDao extends AbstractDao<Manager, Long> {

    public static final String TABLENAME = "MANAGER";

    /**
     * Properties of entity Manager, in column order, for QueryBuilder conditions.
     */
    public static class Properties {
        /**
         * manager_id is both the entity field and the key. A Manager inserted with an id keeps it,
         * while one inserted with null gets a generated one.
         */
        public final static Property Manager_id = new Property(0, Long.class, "manager_id", true, "MANAGER_ID");
        public final static Property Manager_chs_name = new Property(1, String.class, "manager_chs_name", false, "MANAGER_CHS_NAME");
        public final static Property Manager_eng_name = new Property(2, String.class, "manager_eng_name", false, "MANAGER_ENG_NAME");
    }

    public ManagerDao(DaoConfig config) {
        super(config);
    }

    public ManagerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Neither name column is NOT NULL, so a manager without names can be stored and is read
        // back with null names.
        db.execSQL("CREATE TABLE " + constraint + "\"MANAGER\" (" +
                "\"MANAGER_ID\" INTEGER PRIMARY KEY ," + // 0: manager_id
                "\"MANAGER_CHS_NAME\" TEXT," + // 1: manager_chs_name
                "\"MANAGER_ENG_NAME\" TEXT);"); // 2: manager_eng_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MANAGER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Manager entity) {
        // Resets all parameters, so a null name leaves its column NULL instead of reusing the
        // previous entity's value.
        stmt.clearBindings();

        Long manager_id = entity.getManager_id();
        if (manager_id != null) {
            stmt.bindLong(1, manager_id);
        }

        String manager_chs_name = entity.getManager_chs_name();
        if (manager_chs_name != null) {
            stmt.bindString(2, manager_chs_name);
        }

        String manager_eng_name = entity.getManager_eng_name();
        if (manager_eng_name != null) {
            stmt.bindString(3, manager_eng_name);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block; a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Manager readEntity(Cursor cursor, int offset) {
        // Both names come back as null when their columns are NULL, and Manager.equals treats that
        // as matching another null.
        Manager entity = new Manager( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // manager_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // manager_chs_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // manager_eng_name
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Manager entity, int offset) {
        entity.setManager_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setManager_chs_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setManager_eng_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Manager entity, long rowId) {
        // Stores the generated row id in manager_id, replacing the null it had before the insert.
        entity.setManager_id(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Manager entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getManager_id();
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
