package com.peldanor.android.keyboard.sanskrit.dao.classes;

import android.database.sqlite.SQLiteDatabase;

import com.peldanor.android.keyboard.sanskrit.dao.DaoSession;
import com.peldanor.android.keyboard.sanskrit.dao.entity.LangSuggestionItem;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "LANG_SUGGESTION_ITEM": the Sanskrit words and their frequencies.
 */
public class LangSuggestionItemDao extends SuggestionItemDao<LangSuggestionItem> {

    public static final String TABLENAME = "LANG_SUGGESTION_ITEM";

    /**
     * Properties of entity LangSuggestionItem, in column order.
     */
    public static class Properties {
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property frequencyProperty = new Property(1, Long.class, "frequency", false, "FREQUENCY");
        public final static Property wordProperty = new Property(2, String.class, "word", false, "WORD");
    }

    public LangSuggestionItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createSuggestionTable(db, ifNotExists, TABLENAME);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropSuggestionTable(db, ifExists, TABLENAME);
    }

    @Override
    protected LangSuggestionItem newItem(Long id, Long frequency, String word) {
        return new LangSuggestionItem(id, frequency, word);
    }
}
