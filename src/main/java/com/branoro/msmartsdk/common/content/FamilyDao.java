/*
 * Maps Family objects to the FAMILY SQLite table through greenDAO's AbstractDao, keyed by a Long.
 * Static methods create and drop the table. The base DAO calls bindValues to write an entity into
 * a prepared statement, readKey and readEntity to rebuild one from a cursor row, and
 * updateKeyAfterInsert to copy the new row id back. These methods share one fixed column layout.
 * The Properties ordinals, the CREATE TABLE column order, the 1-based bind indexes and the cursor
 * offsets must therefore change together.
 */
package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FAMILY".
 */
public class FamilyDao extends AbstractDao<Family, Long> {

    public static final String TABLENAME = "FAMILY";

    /**
     * Properties of entity Family, in column order, for QueryBuilder conditions.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key. Each ordinal equals the column's place in CREATE TABLE
         * and is one less than its bind index in bindValues.
         */
        public final static Property Family_id = new Property(0, Long.class, "family_id", true, "FAMILY_ID");
        public final static Property Family_number = new Property(1, String.class, "family_number", false, "FAMILY_NUMBER");
        public final static Property Family_name = new Property(2, String.class, "family_name", false, "FAMILY_NAME");
        public final static Property Family_description = new Property(3, String.class, "family_description", false, "FAMILY_DESCRIPTION");
        public final static Property Family_address = new Property(4, String.class, "family_address", false, "FAMILY_ADDRESS");
        public final static Property Family_coordinate = new Property(5, String.class, "family_coordinate", false, "FAMILY_COORDINATE");
        public final static Property Family_create_time = new Property(6, String.class, "family_create_time", false, "FAMILY_CREATE_TIME");
        public final static Property Creator_user_id = new Property(7, Long.class, "creator_user_id", false, "CREATOR_USER_ID");
    }

    public FamilyDao(DaoConfig config) {
        super(config);
    }

    public FamilyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FAMILY_ID is declared INTEGER PRIMARY KEY, which in SQLite aliases the row id, so
        // inserting a Family whose id is null gets a generated id.
        db.execSQL("CREATE TABLE " + constraint + "\"FAMILY\" (" +
                "\"FAMILY_ID\" INTEGER PRIMARY KEY ," + // 0: family_id
                "\"FAMILY_NUMBER\" TEXT," + // 1: family_number
                "\"FAMILY_NAME\" TEXT," + // 2: family_name
                "\"FAMILY_DESCRIPTION\" TEXT," + // 3: family_description
                "\"FAMILY_ADDRESS\" TEXT," + // 4: family_address
                "\"FAMILY_COORDINATE\" TEXT," + // 5: family_coordinate
                "\"FAMILY_CREATE_TIME\" TEXT," + // 6: family_create_time
                "\"CREATOR_USER_ID\" INTEGER);"); // 7: creator_user_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAMILY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Family entity) {
        // Clearing first resets every parameter to NULL. A null field below then leaves its column
        // NULL instead of keeping the value bound for the previous entity on this reused
        // statement.
        stmt.clearBindings();

        Long family_id = entity.getFamily_id();
        if (family_id != null) {
            // Bind indexes are 1-based: family_id, ordinal 0, goes to parameter 1.
            stmt.bindLong(1, family_id);
        }

        String family_number = entity.getFamily_number();
        if (family_number != null) {
            stmt.bindString(2, family_number);
        }

        String family_name = entity.getFamily_name();
        if (family_name != null) {
            stmt.bindString(3, family_name);
        }

        String family_description = entity.getFamily_description();
        if (family_description != null) {
            stmt.bindString(4, family_description);
        }

        String family_address = entity.getFamily_address();
        if (family_address != null) {
            stmt.bindString(5, family_address);
        }

        String family_coordinate = entity.getFamily_coordinate();
        if (family_coordinate != null) {
            stmt.bindString(6, family_coordinate);
        }

        String family_create_time = entity.getFamily_create_time();
        if (family_create_time != null) {
            stmt.bindString(7, family_create_time);
        }

        Long creator_user_id = entity.getCreator_user_id();
        if (creator_user_id != null) {
            stmt.bindLong(8, creator_user_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. A NULL key column yields null rather than
        // a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Family readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so a joined query can place
        // other columns first. For example, with offset 3, family_name comes from column 5.
        Family entity = new Family( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // family_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // family_number
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // family_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // family_description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // family_address
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // family_coordinate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // family_create_time
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // creator_user_id
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Family entity, int offset) {
        // Refills an existing instance in place, using the same column layout as the constructor
        // version, so the two methods must stay in step.
        entity.setFamily_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFamily_number(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFamily_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFamily_description(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFamily_address(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFamily_coordinate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFamily_create_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreator_user_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Family entity, long rowId) {
        // rowId is the id SQLite assigned on insert. For an empty table and a null family_id it is
        // 1, which becomes the entity's family_id.
        entity.setFamily_id(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Family entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getFamily_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base DAO run updates on Family rows.
        return true;
    }

}
