package com.eldaza.text.data.local;

import java.util.Map;

public class DaoSession extends org.greenrobot.a.c_2 {

    private final org.greenrobot.a.c.a_2 appWidgetDaoConfig;
    private final org.greenrobot.a.c.a_2 tagDaoConfig;
    private final org.greenrobot.a.c.a_2 textDaoConfig;

    private final AppWidgetDao appWidgetDao;
    private final TagDao tagDao;
    private final TextDao textDao;

    public DaoSession(org.greenrobot.a.a.a_2 db, org.greenrobot.a.b.d_2 type,
            Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, org.greenrobot.a.c.a_2> daoConfigMap) {
        super(db);

        // Each lookup needs an entry for that DAO class. Map.get returns null for a missing key,
        // and the call on it then throws NullPointerException. DaoMaster registers all three.
        appWidgetDaoConfig = daoConfigMap.get(AppWidgetDao.class).a();
        appWidgetDaoConfig.a(type);

        tagDaoConfig = daoConfigMap.get(TagDao.class).a();
        tagDaoConfig.a(type);

        textDaoConfig = daoConfigMap.get(TextDao.class).a();
        textDaoConfig.a(type);

        // Each DAO is built from its config after a(type) above and receives this session.
        appWidgetDao = new AppWidgetDao(appWidgetDaoConfig, this);
        tagDao = new TagDao(tagDaoConfig, this);
        textDao = new TextDao(textDaoConfig, this);

        a(AppWidget.class, appWidgetDao);
        a(Tag.class, tagDao);
        a(Text.class, textDao);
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
