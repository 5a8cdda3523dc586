package com.peldanor.android.keyboard.sanskrit.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the suggestion database. On upgrade all tables are dropped and created again.
 */
public class DatabaseOpenHelper extends BaseDatabaseHelper {

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Counts are not carried over across versions; the tables are simply rebuilt empty.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }

}
