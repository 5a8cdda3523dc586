package com.peldanor.android.keyboard.sanskrit.dao.classes;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.peldanor.android.keyboard.sanskrit.dao.DaoSession;
import com.peldanor.android.keyboard.sanskrit.dao.entity.SuggestionItem;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * What the two suggestion DAOs share: a table with the columns _id, FREQUENCY and WORD.
 */
public abstract class SuggestionItemDao<T extends SuggestionItem> extends AbstractDao<T, Long> {

    protected SuggestionItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    static void createSuggestionTable(SQLiteDatabase db, boolean ifNotExists, String table) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + table + "\" (\"_id\" INTEGER PRIMARY KEY ,"
                + "\"FREQUENCY\" INTEGER,\"WORD\" TEXT);");
    }

    static void dropSuggestionTable(SQLiteDatabase db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    protected abstract T newItem(Long id, Long frequency, String word);

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindLong(2, frequency);
        }
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(3, word);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected T readEntity(Cursor cursor, int offset) {
        return newItem(readKey(cursor, offset),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setFrequency(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(T entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(T entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
