package com.peldanor.android.keyboard.sanskrit.dao.classes;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.peldanor.android.keyboard.sanskrit.dao.DaoSession;
import com.peldanor.android.keyboard.sanskrit.dao.entity.EngSuggestionItem;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ENG_SUGGESTION_ITEM": one row a word, with its frequency.
 */
public class EngSuggestionItemDao extends AbstractDao<EngSuggestionItem, Long> {

    public static final String TABLENAME = "ENG_SUGGESTION_ITEM";

    /**
     * Properties of entity EngSuggestionItem, in column order.
     */
    public static class Properties {
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property frequencyProperty = new Property(1, Long.class, "frequency", false, "FREQUENCY");
        public final static Property wordProperty = new Property(2, String.class, "word", false, "WORD");
    }

    public EngSuggestionItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (\"_id\" INTEGER PRIMARY KEY ,"
                + "\"FREQUENCY\" INTEGER,\"WORD\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, EngSuggestionItem entity) {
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
    protected EngSuggestionItem readEntity(Cursor cursor, int offset) {
        return new EngSuggestionItem(readKey(cursor, offset),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected void readEntity(Cursor cursor, EngSuggestionItem entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setFrequency(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(EngSuggestionItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(EngSuggestionItem entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
