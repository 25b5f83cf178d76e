/*
 * Maps Account objects to the ACCOUNT table for greenDAO, with user_id as a long primary key.
 * Properties, createTable, bindValues and both readEntity methods must agree on the same
 * four-column order. The framework calls bindValues when writing rows and the read methods on
 * query cursors.
 */
package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ACCOUNT".
 */
public class AccountDao extends AbstractDao<Account, Long> {

    public static final String TABLENAME = "ACCOUNT";

    /**
     * Properties of entity Account, in column order, for QueryBuilder conditions.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that the readEntity offsets use; true marks the
         * primary key.
         */
        public final static Property User_id = new Property(0, long.class, "user_id", true, "USER_ID");
        public final static Property User_email = new Property(1, String.class, "user_email", false, "USER_EMAIL");
        public final static Property User_mobile = new Property(2, String.class, "user_mobile", false, "USER_MOBILE");
        public final static Property User_password = new Property(3, String.class, "user_password", false, "USER_PASSWORD");
    }

    public AccountDao(DaoConfig config) {
        super(config);
    }
    
    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(android.database.sqlite.SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is NOT NULL, and USER_ID declared as INTEGER PRIMARY KEY is SQLite's alias
        // for the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT\" (" +
                "\"USER_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: user_id
                "\"USER_EMAIL\" TEXT NOT NULL ," + // 1: user_email
                "\"USER_MOBILE\" TEXT NOT NULL ," + // 2: user_mobile
                "\"USER_PASSWORD\" TEXT NOT NULL );"); // 3: user_password
    }

    /** Drops the underlying database table. */
    public static void dropTable(android.database.sqlite.SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Account entity) {
        stmt.clearBindings();
        // Statement indexes are 1-based, one higher than the Property ordinals; a null string
        // field makes Android's bindString throw IllegalArgumentException.
        stmt.bindLong(1, entity.getUser_id());
        stmt.bindString(2, entity.getUser_email());
        stmt.bindString(3, entity.getUser_mobile());
        stmt.bindString(4, entity.getUser_password());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the same code works
        // when they follow other columns.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Account readEntity(Cursor cursor, int offset) {
        Account entity = new Account( //
            cursor.getLong(offset + 0), // user_id
            cursor.getString(offset + 1), // user_email
            cursor.getString(offset + 2), // user_mobile
            cursor.getString(offset + 3) // user_password
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        // Overwrites all four fields of an existing object, so a query can fill it without
        // creating a new one.
        entity.setUser_id(cursor.getLong(offset + 0));
        entity.setUser_email(cursor.getString(offset + 1));
        entity.setUser_mobile(cursor.getString(offset + 2));
        entity.setUser_password(cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Account entity, long rowId) {
        // Because USER_ID is the rowid alias, the insert's rowid is the stored key: rowId 7 sets
        // user_id to 7.
        entity.setUser_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Account entity) {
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
        // Returning true lets the framework update existing rows through this DAO.
        return true;
    }
    
}
