/*
 * Maps FamilyUser objects to the FAMILY_USER table, keyed by a generated Long in _id. The static
 * methods create and drop the table. The base DAO then drives bindValues for writes, readKey and
 * both readEntity forms for reads, and updateKeyAfterInsert after inserts. All of them rely on the
 * same five-column order: 0 id, 1 family id, 2 user id, 3 role id, 4 default flag. Any change must
 * be made in every one of them at once.
 */
package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FAMILY_USER".
 */
public class FamilyUserDao extends AbstractDao<FamilyUser, Long> {

    public static final String TABLENAME = "FAMILY_USER";

    /**
     * Properties of entity FamilyUser, in column order, for QueryBuilder conditions.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Family_id = new Property(1, Long.class, "family_id", false, "FAMILY_ID");
        public final static Property User_id = new Property(2, Long.class, "user_id", false, "USER_ID");
        public final static Property Role_id = new Property(3, Integer.class, "role_id", false, "ROLE_ID");
        public final static Property Is_default_family = new Property(4, Boolean.class, "is_default_family", false, "IS_DEFAULT_FAMILY");
    }

    public FamilyUserDao(DaoConfig config) {
        super(config);
    }

    public FamilyUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is a key. Nothing in this schema makes a family and user pair unique, so the
        // same link can be inserted more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"FAMILY_USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FAMILY_ID\" INTEGER," + // 1: family_id
                "\"USER_ID\" INTEGER," + // 2: user_id
                "\"ROLE_ID\" INTEGER," + // 3: role_id
                "\"IS_DEFAULT_FAMILY\" INTEGER);"); // 4: is_default_family
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAMILY_USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FamilyUser entity) {
        // Clearing bindings first means any null field below is written as NULL, not as a value
        // left from an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long family_id = entity.getFamily_id();
        if (family_id != null) {
            stmt.bindLong(2, family_id);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(3, user_id);
        }

        Integer role_id = entity.getRole_id();
        if (role_id != null) {
            // The Integer role widens to long for binding. Reading it back with getInt returns the
            // same value.
            stmt.bindLong(4, role_id);
        }

        Boolean is_default_family = entity.getIs_default_family();
        if (is_default_family != null) {
            // Stores the flag as 1 or 0. A null flag is skipped and the column stays NULL.
            stmt.bindLong(5, is_default_family ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column becomes null, so a missing key is not mistaken for a real id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FamilyUser readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start anywhere in the cursor. Each field is null when
        // its column is NULL, and the default flag is true for any nonzero value.
        FamilyUser entity = new FamilyUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // family_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // user_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // role_id
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // is_default_family
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FamilyUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFamily_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRole_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        // Uses the same nonzero-is-true rule as the constructor version, so both read paths agree.
        entity.setIs_default_family(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FamilyUser entity, long rowId) {
        // Copies the new row id into id. For example, a null id inserted into a table whose
        // highest _id is 7 normally comes back as 8.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(FamilyUser entity) {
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
