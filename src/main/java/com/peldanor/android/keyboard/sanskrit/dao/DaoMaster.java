package com.peldanor.android.keyboard.sanskrit.dao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import android.database.sqlite.SQLiteDatabase;

import com.peldanor.android.keyboard.sanskrit.dao.classes.EngSuggestionItemDao;
import com.peldanor.android.keyboard.sanskrit.dao.classes.LangSuggestionItemDao;

public class DaoMaster extends AbstractDaoMaster {


    /**
     * Raising this triggers DatabaseOpenHelper.onUpgrade, which drops every table and with it all
     * saved counts.
     */
    public static final int SCHEMA_VERSION = 1008;

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(EngSuggestionItemDao.class);
        registerDaoClass(LangSuggestionItemDao.class);
    }

    /**
     * Each table must be listed here and also registered in the constructor to be usable.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        EngSuggestionItemDao.createTable(db, ifNotExists);
        LangSuggestionItemDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        EngSuggestionItemDao.dropTable(db, ifExists);
        LangSuggestionItemDao.dropTable(db, ifExists);
    }

    public DaoSession newSession() {
        return newSession(IdentityScopeType.Session);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }


}
