/*
 * Builds one session's DAOs from the master's shared configs. Each config is cloned, given its own
 * identity scope of the requested type, and used to construct its DAO, which is then registered
 * under its entity class. Callers reach the DAOs through the getters, and the registration lets
 * generic calls such as delete(entity) find the matching DAO from the entity's class.
 */
package com.eldaza.text.data.local;

import java.util.Map;

public class DaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    private final org.greenrobot.greendao.internal.DaoConfig appWidgetDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig tagDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig textDaoConfig;

    private final AppWidgetDao appWidgetDao;
    private final TagDao tagDao;
    private final TextDao textDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, org.greenrobot.greendao.identityscope.IdentityScopeType type,
            Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions made from the same
        // master; if the master never registered the class, get returns null and clone throws.
        appWidgetDaoConfig = daoConfigMap.get(AppWidgetDao.class).clone();
        appWidgetDaoConfig.initIdentityScope(type);

        tagDaoConfig = daoConfigMap.get(TagDao.class).clone();
        tagDaoConfig.initIdentityScope(type);

        textDaoConfig = daoConfigMap.get(TextDao.class).clone();
        textDaoConfig.initIdentityScope(type);

        // Each DAO is built from its config after initIdentityScope(type) above and receives this session.
        appWidgetDao = new AppWidgetDao(appWidgetDaoConfig, this);
        tagDao = new TagDao(tagDaoConfig, this);
        textDao = new TextDao(textDaoConfig, this);

        registerDao(AppWidget.class, appWidgetDao);
        registerDao(Tag.class, tagDao);
        registerDao(Text.class, textDao);
    }
    
    public AppWidgetDao getAppWidgetDao() {
        return appWidgetDao;
    }

    public TagDao getTagDao() {
        return tagDao;
    }

    public TextDao getTextDao() {
        return textDao;
    }

}
