/*
 * Wraps the session's three DAOs with reads and writes for texts, tags and widget records. Some
 * methods run at once on the calling thread and return results; the others return RxJava
 * Observables whose database work happens only when subscribed. The mark methods keep the row but
 * set deleted, clear isSynced and stamp updateTime, which hasUnsyncedData later picks up, while
 * clearTexts and clearTags remove rows outright.
 */
package com.eldaza.text.data.local;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class DataManager {

    private final DaoSession daoSession;

    public DataManager(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * unique() gives null when no text has this uuid and throws if more than one does.
     */
    public Text findTextByUuid(String uuid) {
        return daoSession.getTextDao().queryBuilder()
                .where(TextDao.Properties.Uuid.eq(uuid))
                .unique();
    }

    public Observable<List<Text>> loadTexts(){
        // Descending updateTime puts the most recently changed text first.
        return daoSession.getTextDao().queryBuilder().orderDesc(TextDao.Properties.UpdateTime)
                .rx()
                .list();
    }

    public Observable<Text> markTextDeleted(long id){
        // The text is loaded by id and then updated in a second step, and both happen only on
        // subscription.
        return daoSession.getTextDao().queryBuilder().where(TextDao.Properties.Id.eq(id))
                .rx().unique()
                .flatMap(new Func1<Text, Observable<Text>>() {
                    @Override
                    public Observable<Text> call(Text text) {
                        text.setDeleted(true);
                        // Clearing isSynced makes hasUnsyncedData report this text until it is
                        // synced again.
                        text.setIsSynced(false);
                        text.setUpdateTime(System.currentTimeMillis());
                        return daoSession.getTextDao().rx()
                                .update(text);
                    }
                });
    }

    public Observable<Tag> saveTag(Tag tag){
        // Uses plain insert, unlike saveText's insertOrReplace, so a tag whose key already exists
        // is not overwritten.
        return daoSession.getTagDao().rx()
                .insert(tag);
    }

    public Observable<Text> saveText(Text text){
        return daoSession.getTextDao().rx()
                .insertOrReplace(text);
    }

    public List<AppWidget> queryAppWidgets(int widgetId){
        return daoSession.getAppWidgetDao().queryBuilder()
                .where(AppWidgetDao.Properties.appWidgetId.eq(widgetId))
                .list();
    }

    public void insertAppWidget(AppWidget appWidget){
        daoSession.getAppWidgetDao().insert(appWidget);
    }

    public Observable<List<AppWidget>> observeAppWidgets(int widgetId){
        // Runs the same query as queryAppWidgets, but deferred until subscription and delivered as
        // one list.
        return daoSession.getAppWidgetDao().queryBuilder().where(AppWidgetDao.Properties.appWidgetId.eq(widgetId)).rx()
                .list();
    }

    public Observable<Text> observeTextByUuid(String uuid){
        return daoSession.getTextDao().queryBuilder()
                .where(TextDao.Properties.Uuid.eq(uuid))
                .rx().unique();
    }

    public List<Text> getAllTexts(){
        return daoSession.getTextDao().queryBuilder()
                .list();
    }

    public void insertTag(Tag tag){
        daoSession.getTagDao().insertOrReplace(tag);
    }

    public void insertText(Text text){
        daoSession.getTextDao().insert(text);
    }

    public Tag findTagByName(String tagName){
        return daoSession.getTagDao().queryBuilder()
                .where(TagDao.Properties.name.eq(tagName))
                .unique();
    }

    public Observable<List<AppWidget>> deleteAppWidgetsByWidgetId(int appWidgetId){
        return daoSession.getAppWidgetDao().queryBuilder()
                .where(AppWidgetDao.Properties.appWidgetId.eq(appWidgetId))
                .rx().list()
                .doOnNext(new Action1<List<AppWidget>>() {
                    @Override
                    public void call(List<AppWidget> appWidgets) {
                        for (AppWidget appWidget : appWidgets){
                            // The session dispatches on the entity's class to the AppWidgetDao
                            // that DaoSession registered.
                            daoSession.delete(appWidget);
                        }
                    }
                });
    }

    public List<Tag> getAllTags() {
        return daoSession.getTagDao().queryBuilder()
                .list();
    }

    public void updateTag(Tag tag){
        daoSession.getTagDao().update(tag);
    }

    public void updateText(Text text){
        daoSession.getTextDao().update(text);
    }

    public Observable<Void> clearTexts(){
        return daoSession.getTextDao().rx()
                .deleteAll();
    }

    public Observable<Tag> markTagDeleted(Tag tag){
        return daoSession.getTagDao().queryBuilder()
                .where(TagDao.Properties.id.eq(tag.getId()))
                .rx().unique()
                .flatMap(new Func1<Tag, Observable<Tag>>() {
                    @Override
                    public Observable<Tag> call(Tag tag) {
                        tag.setDeleted(true);
                        tag.setIsSynced(false);
                        tag.setUpdateTime(System.currentTimeMillis());
                        return daoSession.getTagDao().rx()
                                .update(tag);
                    }
                });
    }

    public Observable<List<AppWidget>> queryAppWidgetsByUuid(String uuid){
        return daoSession.getAppWidgetDao().queryBuilder()
                .where(AppWidgetDao.Properties.uuid.eq(uuid))
                .rx().list();
    }

    public Observable<List<Tag>> observeTags(){
        return daoSession.getTagDao().queryBuilder()
                .where(TagDao.Properties.deleted.notEq(true))
                .orderAsc(TagDao.Properties.order)
                .rx().list();
    }

    public Observable<Void> clearTags(){
        return daoSession.getTagDao().rx().deleteAll();
    }

    public boolean hasUnsyncedData(){
        List<Text> texts = daoSession.getTextDao().queryBuilder()
                .whereOr(TextDao.Properties.IsSynced.eq(false), TextDao.Properties.IsSynced.isNull(), new WhereCondition[0])
                .list();
        // Texts are checked first and the tag query is skipped once any text is unsynced; with all
        // texts synced and one tag whose isSynced is false, this check fails and the tag check
        // returns true.
        if(texts.size() > 0){
            return true;
        }
        List<Tag> tags = daoSession.getTagDao().queryBuilder()
                .whereOr(TagDao.Properties.isSynced.eq(false), TagDao.Properties.isSynced.isNull(), new WhereCondition[0])
                .list();
        if(tags.size() > 0){
            return true;
        }
        return false;
    }
}
