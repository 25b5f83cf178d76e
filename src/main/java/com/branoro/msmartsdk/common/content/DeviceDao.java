/*
 * Maps Device objects to rows of the DEVICE table and back for greenDAO's AbstractDao. createTable
 * and dropTable issue the DDL, and bindValues fills an insert or update statement from an entity.
 * readKey and both readEntity forms rebuild the key and the entity from a cursor, starting at a
 * column offset. Every one of them relies on the same column order, 0 to 10, that Properties and
 * the CREATE TABLE text declare, so adding or moving a column means changing all of them together.
 */
package com.branoro.msmartsdk.common.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DEVICE".
 */
public class DeviceDao extends AbstractDao<Device, Long> {

    /**
     * Bare table name; the DDL below quotes it.
     */
    public static final String TABLENAME = "DEVICE";

    /**
     * Properties of entity Device, in column order, for QueryBuilder conditions.
     */
    public static class Properties {
        /**
         * The first argument is the column index that the read offsets use, and the fourth marks
         * _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Device_sn = new Property(1, String.class, "device_sn", false, "DEVICE_SN");
        public final static Property Device_id = new Property(2, String.class, "device_id", false, "DEVICE_ID");
        public final static Property Device_name = new Property(3, String.class, "device_name", false, "DEVICE_NAME");
        public final static Property Device_ssid = new Property(4, String.class, "device_ssid", false, "DEVICE_SSID");
        /**
         * Held as a byte in Java but stored as INTEGER; readEntity narrows it back, so a stored
         * 300 would read as 44.
         */
        public final static Property Device_type = new Property(5, byte.class, "device_type", false, "DEVICE_TYPE");
        public final static Property Device_protocol_version = new Property(6, byte.class, "device_protocol_version", false, "DEVICE_PROTOCOL_VERSION");
        public final static Property Device_sub_type = new Property(7, short.class, "device_sub_type", false, "DEVICE_SUB_TYPE");
        /**
         * Booleans are stored as 1 or 0.
         */
        public final static Property Is_lan_online = new Property(8, boolean.class, "is_lan_online", false, "IS_LAN_ONLINE");
        public final static Property Is_wan_online = new Property(9, boolean.class, "is_wan_online", false, "IS_WAN_ONLINE");
        public final static Property Device_description = new Property(10, String.class, "device_description", false, "DEVICE_DESCRIPTION");
    }

    public DeviceDao(DaoConfig config) {
        super(config);
    }

    public DeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if DEVICE already exists; DaoMaster's
        // onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases SQLite's rowid, so inserting a null id takes the next
        // rowid. The NOT NULL columns match the primitive fields, which are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DEVICE_SN\" TEXT," + // 1: device_sn
                "\"DEVICE_ID\" TEXT," + // 2: device_id
                "\"DEVICE_NAME\" TEXT," + // 3: device_name
                "\"DEVICE_SSID\" TEXT," + // 4: device_ssid
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 5: device_type
                "\"DEVICE_PROTOCOL_VERSION\" INTEGER NOT NULL ," + // 6: device_protocol_version
                "\"DEVICE_SUB_TYPE\" INTEGER NOT NULL ," + // 7: device_sub_type
                "\"IS_LAN_ONLINE\" INTEGER NOT NULL ," + // 8: is_lan_online
                "\"IS_WAN_ONLINE\" INTEGER NOT NULL ," + // 9: is_wan_online
                "\"DEVICE_DESCRIPTION\" TEXT);"); // 10: device_description
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Device entity) {
        // The statement is reused across entities, and a null field is simply left unbound, so
        // clearing first makes that parameter NULL instead of the previous entity's value. Bind
        // indexes are 1-based, so column k binds at k + 1.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String device_sn = entity.getDevice_sn();
        if (device_sn != null) {
            stmt.bindString(2, device_sn);
        }

        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(3, device_id);
        }

        String device_name = entity.getDevice_name();
        if (device_name != null) {
            stmt.bindString(4, device_name);
        }

        String device_ssid = entity.getDevice_ssid();
        if (device_ssid != null) {
            stmt.bindString(5, device_ssid);
        }
        // The primitive fields are bound unconditionally; byte and short widen to long with their
        // sign kept, so a type of -1 is stored as -1.
        stmt.bindLong(6, entity.getDevice_type());
        stmt.bindLong(7, entity.getDevice_protocol_version());
        stmt.bindLong(8, entity.getDevice_sub_type());
        // true binds 1 and false binds 0; reading treats any nonzero value as true.
        stmt.bindLong(9, entity.getIs_lan_online() ? 1L: 0L);
        stmt.bindLong(10, entity.getIs_wan_online() ? 1L: 0L);

        String device_description = entity.getDevice_description();
        if (device_description != null) {
            stmt.bindString(11, device_description);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column, and column i is read at offset
        // + i.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Device readEntity(Cursor cursor, int offset) {
        // Columns 1 to 4 and 10 are nullable and checked with isNull, so NULL becomes null.
        // Columns 5 to 9 are NOT NULL and are read directly, with the two byte fields cast down
        // from short.
        Device entity = new Device( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // device_sn
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // device_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // device_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // device_ssid
            (byte) cursor.getShort(offset + 5), // device_type
            (byte) cursor.getShort(offset + 6), // device_protocol_version
            cursor.getShort(offset + 7), // device_sub_type
            cursor.getShort(offset + 8) != 0, // is_lan_online
            cursor.getShort(offset + 9) != 0, // is_wan_online
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // device_description
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Device entity, int offset) {
        // Fills an existing entity in place, using the same offsets as the constructing form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevice_sn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDevice_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDevice_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDevice_ssid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDevice_type((byte) cursor.getShort(offset + 5));
        entity.setDevice_protocol_version((byte) cursor.getShort(offset + 6));
        entity.setDevice_sub_type(cursor.getShort(offset + 7));
        entity.setIs_lan_online(cursor.getShort(offset + 8) != 0);
        entity.setIs_wan_online(cursor.getShort(offset + 9) != 0);
        entity.setDevice_description(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Device entity, long rowId) {
        // rowId is the rowid SQLite returned for the insert; because _id aliases rowid, it is the
        // new key and is written back to the entity.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Device entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // true tells the base class that Device has setters, so it may write keys and re-read
        // values into existing objects.
        return true;
    }

}
