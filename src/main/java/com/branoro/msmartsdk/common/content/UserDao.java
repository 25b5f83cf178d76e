/*
 * greenDAO data-access object that maps User objects to the USER table and back. The static
 * createTable and dropTable manage the schema. bindValues writes an entity into an insert
 * statement, readKey and readEntity read it back from a cursor, and updateKeyAfterInsert stores
 * the new row id in the entity. All of these use the same column order, 0 USER_ID to 8
 * USER_MOBILE, which the Properties ordinals also follow, so adding or moving a column means
 * changing every one of them together.
 */
package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * The table name used in the SQL built below.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User, in column order, for QueryBuilder conditions.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; its ordinal 0 matches the first column in
         * createTable and the offset + 0 reads below.
         */
        public final static Property User_id = new Property(0, Long.class, "user_id", true, "USER_ID");
        public final static Property User_nick_name = new Property(1, String.class, "user_nick_name", false, "USER_NICK_NAME");
        public final static Property User_name = new Property(2, String.class, "user_name", false, "USER_NAME");
        public final static Property User_sex = new Property(3, String.class, "user_sex", false, "USER_SEX");
        public final static Property User_age = new Property(4, String.class, "user_age", false, "USER_AGE");
        public final static Property User_address = new Property(5, String.class, "user_address", false, "USER_ADDRESS");
        public final static Property User_telephone = new Property(6, String.class, "user_telephone", false, "USER_TELEPHONE");
        public final static Property User_email = new Property(7, String.class, "user_email", false, "USER_EMAIL");
        public final static Property User_mobile = new Property(8, String.class, "user_mobile", false, "USER_MOBILE");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "USER" (...), so
        // calling it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID is INTEGER PRIMARY KEY, which in SQLite makes it the row id, so a row inserted
        // with a NULL id is given the next free id.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"USER_ID\" INTEGER PRIMARY KEY ," + // 0: user_id
                "\"USER_NICK_NAME\" TEXT," + // 1: user_nick_name
                "\"USER_NAME\" TEXT," + // 2: user_name
                "\"USER_SEX\" TEXT," + // 3: user_sex
                "\"USER_AGE\" TEXT," + // 4: user_age
                "\"USER_ADDRESS\" TEXT," + // 5: user_address
                "\"USER_TELEPHONE\" TEXT," + // 6: user_telephone
                "\"USER_EMAIL\" TEXT," + // 7: user_email
                "\"USER_MOBILE\" TEXT);"); // 8: user_mobile
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Clears values left from the previous entity on a reused statement; a null field is then
        // skipped below and stays bound as NULL instead of keeping the old value.
        stmt.clearBindings();

        // SQLiteStatement parameters count from 1, so column n is bound at index n + 1: user_id at
        // 1 through user_mobile at 9.
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }

        String user_nick_name = entity.getUser_nick_name();
        if (user_nick_name != null) {
            stmt.bindString(2, user_nick_name);
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(3, user_name);
        }

        String user_sex = entity.getUser_sex();
        if (user_sex != null) {
            stmt.bindString(4, user_sex);
        }

        String user_age = entity.getUser_age();
        if (user_age != null) {
            stmt.bindString(5, user_age);
        }

        String user_address = entity.getUser_address();
        if (user_address != null) {
            stmt.bindString(6, user_address);
        }

        String user_telephone = entity.getUser_telephone();
        if (user_telephone != null) {
            stmt.bindString(7, user_telephone);
        }

        String user_email = entity.getUser_email();
        if (user_email != null) {
            stmt.bindString(8, user_email);
        }

        String user_mobile = entity.getUser_mobile();
        if (user_mobile != null) {
            stmt.bindString(9, user_mobile);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's block of columns; a NULL there gives a null key
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Reading from offset lets the same code work when the USER columns sit after other
        // columns in a joined query, e.g. offset 3 reads user_id from column 3 and user_mobile
        // from column 11.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_nick_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // user_sex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // user_age
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // user_address
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // user_telephone
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // user_email
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // user_mobile
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Fills an existing object instead of creating one, overwriting every field, including
        // with null where the column is NULL.
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_nick_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_sex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUser_age(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUser_address(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_telephone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUser_email(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUser_mobile(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // Writes the SQLite row id into the entity, so an object inserted with a null user_id
        // carries its assigned key afterwards.
        entity.setUser_id(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getUser_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True marks User objects as mutable, so the base DAO may overwrite an existing object, as
        // the three-argument readEntity does.
        return true;
    }

}
