/*
 * Gives screens one entry point to stored texts, tags and app widgets, forwarding every call to
 * the DataManager. Methods returning Observable hand back its reactive streams, while those
 * returning plain values or void, such as listTexts, findText and insertText, return their result
 * straight from the call. The context and remote source are kept from construction.
 */
package com.eldaza.text.data;

import android.content.Context;

import com.eldaza.text.data.local.AppWidget;
import com.eldaza.text.data.local.DataManager;
import com.eldaza.text.data.local.Tag;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.data.remote.RemoteDataSource;

import java.util.List;

import rx.Observable;

/**
 * Repository
 */
public class DataRepository {
    private final Context context;
    private final DataManager localDataSource;
    private final RemoteDataSource remoteDataSource;

    /**
     * Built by DataRepositoryFactory; the component caches one instance, so all screens share
     * these references.
     */
    public DataRepository(Context context, DataManager local, RemoteDataSource remote) {
        this.context = context;
        this.localDataSource = local;
        this.remoteDataSource = remote;
    }

    public Text findText(String uuid) {
        return localDataSource.findTextByUuid(uuid);
    }

    public Observable<List<Text>> getAllTexts() {
        return localDataSource.loadTexts();
    }

    /**
     * Identical to getAllTexts; both end in loadTexts.
     */
    public Observable<List<Text>> getTexts() {
        return getAllTexts();
    }

    public Observable<List<AppWidget>> getAppWidgets(int id) {
        return localDataSource.observeAppWidgets(id);
    }

    /**
     * Takes the numeric row id, whereas findText and loadText look texts up by uuid.
     */
    public Observable<Text> deleteText(long id) {
        return localDataSource.markTextDeleted(id);
    }

    public Observable<Tag> saveTag(Tag tag) {
        return localDataSource.saveTag(tag);
    }

    public Observable<Text> saveText(Text text) {
        return localDataSource.saveText(text);
    }

    public void saveAppWidget(AppWidget appWidget) {
        localDataSource.insertAppWidget(appWidget);
    }

    public Observable<Text> loadText(String uuid) {
        return localDataSource.observeTextByUuid(uuid);
    }

    public List<Text> listTexts() {
        return localDataSource.getAllTexts();
    }

    public List<AppWidget> listAppWidgets(int widgetId) {
        return localDataSource.queryAppWidgets(widgetId);
    }

    public void insertTag(Tag tag) {
        localDataSource.insertTag(tag);
    }

    public void insertText(Text text) {
        localDataSource.insertText(text);
    }

    public Tag findTag(String name) {
        return localDataSource.findTagByName(name);
    }

    /**
     * Keyed by widget id; findAppWidgetsByText is the lookup keyed by text uuid.
     */
    public Observable<List<AppWidget>> deleteAppWidgets(int appWidgetId) {
        return localDataSource.deleteAppWidgetsByWidgetId(appWidgetId);
    }

    /**
     * Goes through saveText, exactly like saveText itself; replaceText is the method that reaches
     * DataManager.updateText.
     */
    public Observable<Text> updateText(Text text) {
        return localDataSource.saveText(text);
    }

    public List<Tag> listTags() {
        return localDataSource.getAllTags();
    }

    public void updateTag(Tag tag) {
        localDataSource.updateTag(tag);
    }

    public Observable<Void> clearTexts() {
        return localDataSource.clearTexts();
    }

    public Observable<Tag> deleteTag(Tag tag) {
        return localDataSource.markTagDeleted(tag);
    }

    public Observable<List<AppWidget>> findAppWidgetsByText(String uuid) {
        return localDataSource.queryAppWidgetsByUuid(uuid);
    }

    /**
     * Runs the update directly with no Observable to subscribe to, unlike updateText.
     */
    public void replaceText(Text text) {
        localDataSource.updateText(text);
    }

    public Observable<List<Tag>> loadTags() {
        return localDataSource.observeTags();
    }

    public Observable<Void> clearTags() {
        return localDataSource.clearTags();
    }

    /**
     * Exact negation of hasUnSynced: true only when DataManager reports no unsynced data.
     */
    public boolean isSynced() {
        return !localDataSource.hasUnsyncedData();
    }

    public boolean hasUnSynced() {
        return localDataSource.hasUnsyncedData();
    }
}
