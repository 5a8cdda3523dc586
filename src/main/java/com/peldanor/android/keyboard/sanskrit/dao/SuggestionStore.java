package com.peldanor.android.keyboard.sanskrit.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.peldanor.android.keyboard.sanskrit.dao.classes.EngSuggestionItemDao;
import com.peldanor.android.keyboard.sanskrit.dao.classes.LangSuggestionItemDao;
import com.peldanor.android.keyboard.sanskrit.dao.entity.EngSuggestionItem;
import com.peldanor.android.keyboard.sanskrit.dao.entity.LangSuggestionItem;

import java.util.Collections;
import java.util.List;

/**
 * Each query or save opens the writable database, runs, and closes it again, clearing the cached
 * entities so that later reads come from the database.
 */
public class SuggestionStore {

    private static final String TAG = SuggestionStore.class.getSimpleName();
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private EngSuggestionItemDao engDao;
    private LangSuggestionItemDao langDao;
    private SQLiteDatabase database;
    private DatabaseOpenHelper dbHelper;
    private Context context;

    public SuggestionStore(Context context) {
        super();
        this.context = context;
        // All stores share this database file name; the schema version comes from DaoMaster.
        dbHelper = new DatabaseOpenHelper(context, "lipi_database_sanskrit", null);
    }

    /**
     * Call only after openSession, since database and daoSession are unset before that.
     */
    private void closeSession() {
        database.close();
        daoSession.clearIdentityScopes();
    }

    private void openSession() {
        database = dbHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
        engDao = daoSession.getEngDao();
        langDao = daoSession.getLangDao();
    }

    public List<EngSuggestionItem> queryEngSuggestions(String word) {
        // Prefix match: "ra" becomes "ra%" and matches "ram" and "rama". A % or _ typed in the
        // word also acts as a wildcard.
        String likeWord = word + "%";
        openSession();
        // Filtered by prefix, sorted on frequency, limited to five rows.
        List<EngSuggestionItem> items = engDao.queryBuilder()
                .where(EngSuggestionItemDao.Properties.wordProperty.like(likeWord))
                .orderDesc(EngSuggestionItemDao.Properties.frequencyProperty)
                .limit(5)
                .list();
        closeSession();
        return items;
    }

    /**
     * Closes the helper itself; each method already closes its own session.
     */
    public void close() {
        dbHelper.close();
    }

    public void saveEngSuggestions(List<EngSuggestionItem> items) {
        openSession();
        engDao.insertOrReplaceInTx(items);
        closeSession();
    }

    public List<LangSuggestionItem> queryAnyLangSuggestion() {
        openSession();
        List<LangSuggestionItem> items = langDao.queryBuilder()
                .limit(1)
                .list();
        closeSession();
        return items;
    }

    public List<LangSuggestionItem> queryLangSuggestions(String word) {
        String likeWord = word + "%";
        openSession();
        List<LangSuggestionItem> items = langDao.queryBuilder()
                .where(LangSuggestionItemDao.Properties.wordProperty.like(likeWord))
                .orderDesc(LangSuggestionItemDao.Properties.frequencyProperty)
                .limit(5)
                .list();
        closeSession();
        return items;
    }

    public void saveLangSuggestions(List<LangSuggestionItem> items) {
        openSession();
        langDao.insertOrReplaceInTx(items);
        closeSession();
    }

    public List<EngSuggestionItem> queryAnyEngSuggestion() {
        openSession();
        List<EngSuggestionItem> items = engDao.queryBuilder()
                .limit(1)
                .list();
        closeSession();
        return items;
    }

    public List<LangSuggestionItem> queryLangExact(String word) {
        openSession();

        List<LangSuggestionItem> items = langDao.queryBuilder()
                .where(LangSuggestionItemDao.Properties.wordProperty.eq(word))
                .list();
        closeSession();
        return items;
    }


    public void incrementEngCountInDb(String word) {
        openSession();

        List<EngSuggestionItem> items = engDao.queryBuilder()
                .where(EngSuggestionItemDao.Properties.wordProperty.eq(word))
                .list();

        // Same counting rule as SuggestionRepository.incrementLangCount: every exact match gets
        // one more, and a missing word starts at 1.
        if (items.size() != 0) {
            // Increase the count
            for (int j = 0; j < items.size(); j++) {
                Long frequency = items.get(j).getFrequency();
                items.get(j).setFrequency(frequency + 1);
            }
        }
        else {
            // New word: an entry with count 1 (an empty query result cannot be added to)
            items = Collections.singletonList(new EngSuggestionItem(null, 1L, word));
        }
        engDao.insertOrReplaceInTx(items);

        closeSession();
    }
}
