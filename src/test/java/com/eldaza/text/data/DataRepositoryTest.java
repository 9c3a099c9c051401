package com.eldaza.text.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.eldaza.text.data.local.AppWidget;
import com.eldaza.text.data.local.DataManagerFactory;
import com.eldaza.text.data.local.Tag;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.data.remote.RemoteDataSourceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.inject.Provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {

    /** Joined as DaggerDataComponent joins it, over the app's "todo-db"; each call opens a new session. */
    private static DataRepository repository() {
        final Context context = RuntimeEnvironment.getApplication();
        // The provider returns the same application context on every call.
        Provider<Context> contextProvider = () -> context;
        RepositoryModule module = new RepositoryModule();
        return DataRepositoryFactory.create(contextProvider,
                DataManagerFactory.create(DaoSessionFactory.create(module, contextProvider)),
                RemoteDataSourceFactory.create(RetrofitFactory.create(module))).get();
    }

    /**
     * Leaves the uuid and title unset; only content, update time and the synced flag matter to
     * these tests.
     */
    private static Text text(String content, long updateTime, boolean synced) {
        Text text = new Text();
        text.setContent(content);
        text.setUpdateTime(updateTime);
        text.setIsSynced(synced);
        return text;
    }

    @Test
    public void unsyncedTextOrTagIsDetected() {
        DataRepository repository = repository();
        Text text = repository.saveText(text("note", 1000, true)).toBlocking().single();
        Tag tag = new Tag();
        tag.setName("work");
        tag.setIsSynced(true);
        repository.saveTag(tag).toBlocking().single();
        // Both the text and the tag start synced, so nothing is pending.
        assertFalse(repository.hasUnSynced());

        text.setIsSynced(false);
        repository.replaceText(text);
        assertTrue(repository.hasUnSynced());

        text.setIsSynced(true);
        repository.replaceText(text);
        // Now only the tag is unsynced, and isSynced turns false, so the check covers tags as well
        // as texts.
        tag.setIsSynced(false);
        repository.updateTag(tag);
        assertFalse(repository.isSynced());
    }

    @Test
    public void upgradeFromSchema1001KeepsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // The databases directory may not exist yet in a fresh sandbox, and openOrCreateDatabase
        // needs it.
        context.getDatabasePath("todo-db").getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("todo-db"), null);
        // The tables are created by hand with the schema-1001 columns only, so the columns and
        // table added later must come from the upgrade.
        db.execSQL("CREATE TABLE \"TEXT\" (\"_id\" INTEGER PRIMARY KEY ,\"TITLE\" TEXT,\"CONTENT\" TEXT,"
                + "\"CREATE_TIME\" INTEGER NOT NULL ,\"UPDATE_TIME\" INTEGER NOT NULL ,\"DELETED\" INTEGER NOT NULL ,"
                + "\"IS_SYNCED\" INTEGER NOT NULL ,\"UUID\" TEXT,\"TAG\" TEXT,\"DAY_OF_MONTH\" INTEGER NOT NULL ,"
                + "\"MONTH_OF_YEAR\" INTEGER NOT NULL ,\"YEAR\" INTEGER NOT NULL ,\"DEVICE\" TEXT,"
                + "\"STATE\" INTEGER NOT NULL ,\"TYPE\" INTEGER NOT NULL ,\"LAST_CONTENT\" TEXT,\"TOP\" INTEGER NOT NULL );");
        db.execSQL("CREATE TABLE \"TAG\" (\"_id\" INTEGER PRIMARY KEY ,\"NAME\" TEXT,\"CREATE_TIME\" INTEGER NOT NULL ,"
                + "\"UPDATE_TIME\" INTEGER NOT NULL ,\"DELETED\" INTEGER NOT NULL ,\"UUID\" TEXT,"
                + "\"IS_SYNCED\" INTEGER NOT NULL ,\"ORDER\" INTEGER NOT NULL );");
        db.execSQL("INSERT INTO TEXT (CONTENT, TAG, CREATE_TIME, UPDATE_TIME, DELETED, IS_SYNCED, DAY_OF_MONTH,"
                + " MONTH_OF_YEAR, YEAR, STATE, TYPE, TOP) VALUES (?, ?, 1, 2, 0, 1, 3, 4, 2017, 0, 0, 0)",
                new Object[]{"kept", "work"});
        db.execSQL("INSERT INTO TAG (NAME, CREATE_TIME, UPDATE_TIME, DELETED, IS_SYNCED, \"ORDER\")"
                + " VALUES (?, 1, 2, 0, 1, 0)", new Object[]{"work"});
        // The version is the value the open helper compares with the current schema to decide on
        // an upgrade. Closing releases the file before the repository opens it.
        db.setVersion(1001);
        db.close();

        DataRepository repository = repository();
        Text text = repository.listTexts().get(0);
        assertEquals("kept", text.getContent());
        assertEquals("work", text.getTag());
        assertEquals("work", repository.findTag("work").getName());
        // the columns and table added since 1001 are usable
        text.setImages("a.jpg");
        repository.replaceText(text);
        // A separate repository instance reads the replaced row back, proving the new images
        // column was written to disk.
        assertEquals("a.jpg", repository().listTexts().get(0).getImages());
        AppWidget appWidget = new AppWidget();
        appWidget.setAppWidgetId(7);
        repository.saveAppWidget(appWidget);
        // listAppWidgets filters by widget id, so id 7 returns the one row saved just above.
        assertEquals(1, repository().listAppWidgets(7).size());
    }
}
