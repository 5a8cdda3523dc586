package com.peldanor.android.keyboard.sanskrit.dao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.sqlite.SQLiteDatabase;

import com.peldanor.android.keyboard.sanskrit.dao.classes.EngSuggestionItemDao;
import com.peldanor.android.keyboard.sanskrit.dao.classes.LangSuggestionItemDao;
import com.peldanor.android.keyboard.sanskrit.dao.entity.EngSuggestionItem;
import com.peldanor.android.keyboard.sanskrit.dao.entity.LangSuggestionItem;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig engDaoConfig;
    private final DaoConfig langDaoConfig;

    private final EngSuggestionItemDao engDao;
    private final LangSuggestionItemDao langDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Each session works on its own copy of the shared config, so the scope type set next
        // stays within this session.
        engDaoConfig = daoConfigMap.get(EngSuggestionItemDao.class).clone();
        engDaoConfig.initIdentityScope(type);

        engDao = new EngSuggestionItemDao(engDaoConfig, this);

        registerDao(EngSuggestionItem.class, engDao);
        langDaoConfig = daoConfigMap.get(LangSuggestionItemDao.class).clone();
        langDaoConfig.initIdentityScope(type);

        langDao = new LangSuggestionItemDao(langDaoConfig, this);

        registerDao(LangSuggestionItem.class, langDao);
    }

    /**
     * Clears the entity caches of both DAOs, so objects read before this are not handed back again
     * as the same instances.
     */
    public void clearIdentityScopes() {
        engDaoConfig.getIdentityScope().clear();
        langDaoConfig.getIdentityScope().clear();
    }

    public EngSuggestionItemDao getEngDao() {
        return engDao;
    }

    public LangSuggestionItemDao getLangDao() {
        return langDao;
    }

}
