/*
 * Defines the schema for three entity tables and the ways to build it. createAllTables and
 * dropAllTables call each DAO's static table helper, and the open helpers run them when the
 * database is created or upgraded. A DaoMaster instance registers the three DAO classes so
 * newSession can pass their configs to a DaoSession. SCHEMA_VERSION is what the helper compares
 * with the version stored in the database to choose between onCreate and onUpgrade.
 */
package com.eldaza.text.data.local;

import android.content.Context;
import android.util.Log;

public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    /** Schema version of the database. */
    public static final int SCHEMA_VERSION = 1006;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        AppWidgetDao.createTable(db, ifNotExists);
        TagDao.createTable(db, ifNotExists);
        TextDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        AppWidgetDao.dropTable(db, ifExists);
        TagDao.dropTable(db, ifExists);
        TextDao.dropTable(db, ifExists);
    }

    public static abstract class DatabaseOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public DatabaseOpenHelper(Context context, String name) {
            // Because SCHEMA_VERSION is passed here, raising the constant makes the next open of
            // an existing database call onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is enough because onCreate runs only for a database that has no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Rebuilding right after the drop leaves an empty schema at the new version instead of
            // a database with no tables.
            onCreate(db);
        }
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AppWidgetDao.class);
        registerDaoClass(TagDao.class);
        registerDaoClass(TextDao.class);
    }

    public DaoSession newSession() {
        // Defaults to Session scope, so within one session each key maps to a single entity
        // instance.
        return new DaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
