package com.eldaza.text.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.a.g_2;

public class AppWidgetDao extends org.greenrobot.a.a_2 {

    public static final String TABLENAME = "APP_WIDGET";

    public AppWidgetDao(org.greenrobot.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Column positions 0 to 2 must match the Properties ordinals and the readEntity offsets. The
     * bind indexes are one higher than these positions.
     */
    public static void createTable(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"APP_WIDGET\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"APP_WIDGET_ID\" INTEGER NOT NULL );"; // 2: appWidgetId
        db.a(sql);
    }

    public static void dropTable(org.greenrobot.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_WIDGET\"";
        db.a(sql);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public Long getKey(AppWidget entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Writes the new row id back into the entity, so hasKey returns true after the insert.
     */
    protected final Long updateKeyAfterInsert(AppWidget entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((AppWidget) entity, rowId);
    }

    protected final void bindValues(SQLiteStatement stmt, AppWidget entity) {
        // Clearing first stops a reused statement from keeping the previous entity's id or uuid
        // when this entity's value is null.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so SQLite stores NULL in the INTEGER PRIMARY KEY and assigns
        // a fresh rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        stmt.bindLong(3, entity.getAppWidgetId());
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (AppWidget) entity);
    }

    /**
     * This must bind the same indexes in the same order as the SQLiteStatement overload above.
     */
    protected final void bindValues(org.greenrobot.a.a.c_2 stmt, AppWidget entity) {
        stmt.c();

        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.a(2, uuid);
        }
        stmt.a(3, entity.getAppWidgetId());
    }

    @Override
    protected void a(org.greenrobot.a.a.c_2 stmt, Object entity) {
        bindValues(stmt, (AppWidget) entity);
    }

    @Override
    public boolean a(Object entity) {
        return hasKey((AppWidget) entity);
    }

    public AppWidget readEntity(Cursor cursor, int offset) {
        // With offset 3, id, uuid and appWidgetId come from columns 3, 4 and 5. appWidgetId has no
        // null check because its column is NOT NULL.
        AppWidget entity = new AppWidget(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
                cursor.getInt(offset + 2) // appWidgetId
        );
        return entity;
    }

    @Override
    public Object b(Object entity) {
        return getKey((AppWidget) entity);
    }

    /**
     * Unlike getKey, this needs a non-null entity.
     */
    public boolean hasKey(AppWidget entity) {
        return entity.getId() != null;
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    public static class Properties {
        public final static g_2 id = new g_2(0, Long.class, "id", true, "_id");
        public final static g_2 uuid = new g_2(1, String.class, "uuid", false, "UUID");
        public final static g_2 appWidgetId = new g_2(2, int.class, "appWidgetId", false, "APP_WIDGET_ID");
    }

}
