package com.peldanor.android.keyboard.sanskrit.dao;

import a.a.a.a.d;
import a.a.a.a_2;
import a.a.a.c_2;

import android.database.sqlite.SQLiteDatabase;

import com.peldanor.android.keyboard.sanskrit.dao.classes.EngSuggestionItemDao;
import com.peldanor.android.keyboard.sanskrit.dao.classes.LangSuggestionItemDao;
import com.peldanor.android.keyboard.sanskrit.dao.entity.EngSuggestionItem;
import com.peldanor.android.keyboard.sanskrit.dao.entity.LangSuggestionItem;

import java.util.Map;

public class DaoSession extends c_2 {

    private final a.a.a.b.a_2 engDaoConfig;
    private final a.a.a.b.a_2 langDaoConfig;

    private final EngSuggestionItemDao engDao;
    private final LangSuggestionItemDao langDao;

    public DaoSession(SQLiteDatabase db, d type,
                      Map<Class<? extends a_2<?, ?>>, a.a.a.b.a_2> daoConfigMap) {
        super(db);

        // Each session works on its own copy of the shared config, so the scope type set next
        // stays within this session.
        engDaoConfig = daoConfigMap.get(EngSuggestionItemDao.class).a();
        engDaoConfig.a(type);

        engDao = new EngSuggestionItemDao(engDaoConfig, this);

        a(EngSuggestionItem.class, engDao);
        langDaoConfig = daoConfigMap.get(LangSuggestionItemDao.class).a();
        langDaoConfig.a(type);

        langDao = new LangSuggestionItemDao(langDaoConfig, this);

        a(LangSuggestionItem.class, langDao);
    }

    /**
     * Clears the entity caches of both DAOs, so objects read before this are not handed back again
     * as the same instances.
     */
    public void clearIdentityScopes() {
        engDaoConfig.b().a();
        langDaoConfig.b().a();
    }

    public EngSuggestionItemDao getEngDao() {
        return engDao;
    }

    public LangSuggestionItemDao getLangDao() {
        return langDao;
    }

}
