/*
 * greenDAO data-access object that maps UserFriend objects to the USER_FRIEND table. Unlike the
 * other tables, the key is the second column, FRIEND_ID, so readKey, getKey and
 * updateKeyAfterInsert all work on friend_id while bindValues and readEntity keep the column order
 * USER_ID, FRIEND_ID, FRIEND_NOTE_NAME. Because FRIEND_ID alone is the key, the table holds at
 * most one row per friend id, whatever USER_ID it carries.
 */
package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_FRIEND".
 */
public class UserFriendDao extends AbstractDao<UserFriend, Long> {

    public static final String TABLENAME = "USER_FRIEND";

    /**
     * Properties of entity UserFriend, in column order, for QueryBuilder conditions.
     */
    public static class Properties {
        public final static Property User_id = new Property(0, Long.class, "user_id", false, "USER_ID");
        /**
         * The primary-key flag is on ordinal 1, not 0; the key reads below use offset + 1 to
         * match.
         */
        public final static Property Friend_id = new Property(1, Long.class, "friend_id", true, "FRIEND_ID");
        public final static Property Friend_note_name = new Property(2, String.class, "friend_note_name", false, "FRIEND_NOTE_NAME");
    }

    public UserFriendDao(DaoConfig config) {
        super(config);
    }

    public UserFriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FRIEND_ID is INTEGER PRIMARY KEY and therefore the SQLite row id, so a row inserted with
        // a NULL friend id gets a generated one.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_FRIEND\" (" +
                "\"USER_ID\" INTEGER," + // 0: user_id
                "\"FRIEND_ID\" INTEGER PRIMARY KEY ," + // 1: friend_id
                "\"FRIEND_NOTE_NAME\" TEXT);"); // 2: friend_note_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_FRIEND\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserFriend entity) {
        stmt.clearBindings();

        // Parameter index is the column ordinal plus 1: user_id at 1, friend_id at 2, note name at
        // 3; clearBindings above leaves skipped nulls as NULL.
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }

        Long friend_id = entity.getFriend_id();
        if (friend_id != null) {
            stmt.bindLong(2, friend_id);
        }

        String friend_note_name = entity.getFriend_note_name();
        if (friend_note_name != null) {
            stmt.bindString(3, friend_note_name);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the second column of the block, e.g. with offset 4 it is read from column 5.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    /** @inheritdoc */
    @Override
    public UserFriend readEntity(Cursor cursor, int offset) {
        UserFriend entity = new UserFriend( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // friend_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // friend_note_name
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserFriend entity, int offset) {
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFriend_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFriend_note_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserFriend entity, long rowId) {
        // The row id is written into friend_id, so a friend inserted with a null friend id ends up
        // with a generated number in that field.
        entity.setFriend_id(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(UserFriend entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getFriend_id();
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
