/*
 * Opens the app database and migrates older schemas in place. onUpgrade replaces the parent's
 * handling with version-gated steps and never calls super, so existing rows survive an upgrade.
 */
package com.eldaza.text.data;

import android.content.Context;

import com.eldaza.text.data.local.AppWidgetDao;
import com.eldaza.text.data.local.DaoMaster;
import com.eldaza.text.util.LogUtil;

import org.greenrobot.greendao.database.Database;

public class TextOpenHelper extends DaoMaster.DevOpenHelper {


    public TextOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        LogUtil.logInfo("TextOpenHelper", "onUpgrade: " + oldVersion + " -> " + newVersion);
        if (oldVersion < 1002) {
            // Passing true makes the create a no-op when the table already exists.
            AppWidgetDao.createTable(db, true);
        }
        if (oldVersion < 1003) {
            db.execSQL("ALTER TABLE TEXT ADD COLUMN IMAGES TEXT");
            db.execSQL("ALTER TABLE TEXT ADD COLUMN LOCAL_IMAGES TEXT");
        }
        if (oldVersion < 1004) {
            db.execSQL("ALTER TABLE TEXT ADD COLUMN LOCK BOOL");
            db.execSQL("ALTER TABLE TAG ADD COLUMN LOCK BOOL");
        }
        if (oldVersion < 1005) {
            db.execSQL("ALTER TABLE TEXT ADD COLUMN TODO TEXT");
            db.execSQL("ALTER TABLE TEXT ADD COLUMN DONE TEXT");
            db.execSQL("ALTER TABLE TEXT ADD COLUMN IS_TODO BOOL");
        }
        if (oldVersion < 1006) {
            db.execSQL("ALTER TABLE TEXT ADD COLUMN AUDIO TEXT");
            db.execSQL("ALTER TABLE TEXT ADD COLUMN LOCAL_AUDIO TEXT");
            db.execSQL("ALTER TABLE TEXT ADD COLUMN ATTACHMENT TEXT");
            db.execSQL("ALTER TABLE TEXT ADD COLUMN LOCAL_ATTACHMENT TEXT");
        }
    }
}
