/*
 * Maps AppWidget objects to the APP_WIDGET SQLite table for greenDAO's AbstractDao. The static
 * methods create or drop the table. bindValues writes an entity into statement slots 1 to 3, and
 * readKey and readEntity rebuild values from a cursor row starting at a given column offset. The
 * column order in createTable, the bind slots, the cursor offsets and the Properties ordinals all
 * follow one sequence, so a change to one must be made in all of them.
 */
package com.eldaza.text.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;

public class AppWidgetDao extends org.greenrobot.greendao.AbstractDao<AppWidget, Long> {

    public static final String TABLENAME = "APP_WIDGET";

    public AppWidgetDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so running it on a database
        // that already has the table does nothing instead of failing.
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"APP_WIDGET\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"APP_WIDGET_ID\" INTEGER NOT NULL );"; // 2: appWidgetId
        db.execSQL(sql);
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_WIDGET\"";
        db.execSQL(sql);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public Long getKey(AppWidget entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Writes the row id SQLite assigned back into the entity, so hasKey and getKey report it from
     * then on.
     */
    protected final Long updateKeyAfterInsert(AppWidget entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    protected final void bindValues(SQLiteStatement stmt, AppWidget entity) {
        // Clearing first matters because a compiled statement is reused: without it, a null id or
        // uuid would keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, which makes SQLite choose a new key for the INTEGER
        // PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        stmt.bindLong(3, entity.getAppWidgetId());
    }

    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, AppWidget entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        stmt.bindLong(3, entity.getAppWidgetId());
    }

    /**
     * The cursor index is offset plus ordinal: with offset 3, id is read at 3, uuid at 4 and
     * appWidgetId at 5; a NULL id or uuid becomes null.
     */
    public AppWidget readEntity(Cursor cursor, int offset) {
        AppWidget entity = new AppWidget(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
                cursor.getInt(offset + 2) // appWidgetId
        );
        return entity;
    }

    public boolean hasKey(AppWidget entity) {
        return entity.getId() != null;
    }

    public void readEntity(Cursor cursor, AppWidget entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppWidgetId(cursor.getInt(offset + 2));
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }


    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property appWidgetId = new Property(2, int.class, "appWidgetId", false, "APP_WIDGET_ID");
    }

}
