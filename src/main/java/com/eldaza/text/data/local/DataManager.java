package com.eldaza.text.data.local;

import j.e_2;

import java.util.List;

import org.greenrobot.a.d.h_2;

/**
 * Reads and writes the Text, Tag and AppWidget data through the one DaoSession fixed at
 * construction.
 */
public class DataManager {

    private final DaoSession daoSession;

    public DataManager(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * UUID has no UNIQUE constraint in the TEXT table, so more than one row can carry the same
     * value.
     */
    public Text findTextByUuid(String uuid) {
        return (Text) daoSession.getTextDao().e()
                .a(TextDao.Properties.Uuid.a(uuid))
                .d();
    }

    public e_2<List<Text>> loadTexts(){
        return daoSession.getTextDao().e().b(TextDao.Properties.UpdateTime)
                .c()
                .a();
    }

    /**
     * This is a soft delete: the row stays with deleted set. Clearing isSynced makes
     * hasUnsyncedData count the row, and updateTime moves to now in epoch milliseconds.
     */
    public e_2<Text> markTextDeleted(long id){
        return daoSession.getTextDao().e().a(TextDao.Properties.Id.a(id))
                .c().b()
                .c(new j.c.e_2<Text, e_2<Text>>() {
                    @Override
                    public e_2<Text> call(Text text) {
                        text.setDeleted(true);
                        text.setIsSynced(false);
                        text.setUpdateTime(System.currentTimeMillis());
                        return daoSession.getTextDao().g()
                                .c(text);
                    }
                });
    }

    public e_2<Tag> saveTag(Tag tag){
        return daoSession.getTagDao().g()
                .b(tag);
    }

    public e_2<Text> saveText(Text text){
        return daoSession.getTextDao().g()
                .a(text);
    }

    public List<AppWidget> queryAppWidgets(int widgetId){
        return daoSession.getAppWidgetDao().e()
                .a(AppWidgetDao.Properties.WidgetId.a(widgetId))
                .b();
    }

    public void deleteAppWidget(AppWidget appWidget){
        daoSession.getAppWidgetDao().d(appWidget);
    }

    public e_2<List<AppWidget>> observeAppWidgets(int widgetId){
        return daoSession.getAppWidgetDao().e().a(AppWidgetDao.Properties.WidgetId.a(widgetId)).c()
                .a();
    }

    public e_2<Text> observeTextByUuid(String uuid){
        return daoSession.getTextDao().e()
                .a(TextDao.Properties.Uuid.a(uuid))
                .c().b();
    }

    public List<Text> getAllTexts(){
        return daoSession.getTextDao().e()
                .b();
    }

    public void deleteTag(Tag tag){
        daoSession.getTagDao().e(tag);
    }

    public void deleteText(Text text){
        daoSession.getTextDao().d(text);
    }

    public Tag findTagByName(String tagName){
        return (Tag) daoSession.getTagDao().e()
                .a(TagDao.Properties.Name.a(tagName))
                .d();
    }

    public e_2<List<AppWidget>> deleteAppWidgetsByWidgetId(int appWidgetId){
        return daoSession.getAppWidgetDao().e()
                .a(AppWidgetDao.Properties.WidgetId.a(appWidgetId))
                .c().a()
                .a(new j.c.b_2<List<AppWidget>>() {
                    @Override
                    public void call(List<AppWidget> appWidgets) {
                        // Walks the emitted list, so an empty list does nothing.
                        for (AppWidget appWidget : appWidgets){
                            daoSession.a(appWidget);
                        }
                    }
                });
    }

    public List<Tag> getAllTags() {
        return daoSession.getTagDao().e()
                .b();
    }

    public void updateTag(Tag tag){
        daoSession.getTagDao().h(tag);
    }

    public void updateText(Text text){
        daoSession.getTextDao().h(text);
    }

    public e_2<Void> clearTexts(){
        return daoSession.getTextDao().g()
                .a();
    }

    public e_2<Tag> markTagDeleted(Tag tag){
        return daoSession.getTagDao().e()
                .a(TagDao.Properties.Id.a(tag.getId()))
                .c().b()
                .c(new j.c.e_2<Tag, e_2<Tag>>() {
                    // The callback parameter shadows the method argument, so the fields below are
                    // set on the Tag passed to call. The update mirrors markTextDeleted.
                    @Override
                    public e_2<Tag> call(Tag tag) {
                        tag.setDeleted(true);
                        tag.setIsSynced(false);
                        tag.setUpdateTime(System.currentTimeMillis());
                        return daoSession.getTagDao().g()
                                .c(tag);
                    }
                });
    }

    public e_2<List<AppWidget>> queryAppWidgetsByName(String tagName){
        return daoSession.getAppWidgetDao().e()
                .a(AppWidgetDao.Properties.TagName.a(tagName))
                .c().a();
    }

    public e_2<List<Tag>> observeTags(){
        return daoSession.getTagDao().e()
                .a(TagDao.Properties.Deleted.b(true))
                .a(TagDao.Properties.SortOrder)
                .c().a();
    }

    public e_2<Void> clearTags(){
        return daoSession.getTagDao().g().a();
    }

    /**
     * Texts are checked before tags, and the first non-empty result returns true. The result is
     * false only when neither query finds a row.
     */
    public boolean hasUnsyncedData(){
        List<Text> texts = daoSession.getTextDao().e()
                .a(TextDao.Properties.IsSynced.a(false), TextDao.Properties.IsSynced.a(), new h_2[0])
                .b();
        if(texts.size() > 0){
            return true;
        }
        List<Tag> tags = daoSession.getTagDao().e()
                .a(TagDao.Properties.IsSynced.a(false), TagDao.Properties.IsSynced.a(), new h_2[0])
                .b();
        if(tags.size() > 0){
            return true;
        }
        return false;
    }
}
