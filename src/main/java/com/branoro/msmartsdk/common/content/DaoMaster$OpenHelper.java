package com.branoro.msmartsdk.common.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.branoro.msmartsdk.common.utils.LogUtils;

public abstract class DaoMaster$OpenHelper
        extends SQLiteOpenHelper
{
    public DaoMaster$OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // Schema version 2. SQLiteOpenHelper calls onUpgrade when the stored version is lower.
        super(context, name, factory, 2);
    }

    public void onCreate(SQLiteDatabase database) {
        LogUtils.i("greenDAO", "Creating tables for schema version 2");
        DaoMaster.createAllTables(database, false);
    }
}
