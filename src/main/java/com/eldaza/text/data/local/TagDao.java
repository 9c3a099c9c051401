/*
 * Maps Tag objects to the TAG SQLite table for greenDAO's AbstractDao. The static methods create
 * or drop the table, bindValues writes an entity into statement slots 1 to 9, and readEntity
 * builds or refills a Tag from a cursor row starting at a column offset. Booleans are stored as
 * INTEGER 1 or 0 and turned back into booleans on read. The column order in createTable, the bind
 * slots, the cursor offsets and the Properties ordinals follow one sequence, so any change must be
 * made in all of them.
 */
package com.eldaza.text.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;

public class TagDao extends org.greenrobot.greendao.AbstractDao<Tag, Long> {

    public static final String TABLENAME = "TAG";

    public TagDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Every name is double-quoted, which lets a column be called ORDER even though ORDER is an
        // SQL keyword; apart from _id, only NAME and UUID accept NULL.
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"TAG\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 3: updateTime
                "\"DELETED\" INTEGER NOT NULL ," + // 4: deleted
                "\"UUID\" TEXT," + // 5: uuid
                "\"IS_SYNCED\" INTEGER NOT NULL ," + // 6: isSynced
                "\"ORDER\" INTEGER NOT NULL ," + // 7: order
                "\"LOCK\" INTEGER NOT NULL );"; // 8: lock
        db.execSQL(sql);
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAG\"";
        db.execSQL(sql);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public Long getKey(Tag entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Stores the row id SQLite assigned into the entity, so hasKey is true for it afterwards.
     */
    protected final Long updateKeyAfterInsert(Tag entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    protected final void bindValues(SQLiteStatement stmt, Tag entity) {
        // Clears earlier bindings because the statement is reused: a null id, name or uuid must
        // end up NULL rather than keep the previous Tag's value, and a NULL id lets SQLite pick
        // the key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUpdateTime());
        // Booleans become 1L for true and 0L for false to fit the INTEGER NOT NULL columns.
        stmt.bindLong(5, entity.getDeleted() ? 1L : 0L);

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(6, uuid);
        }
        stmt.bindLong(7, entity.getIsSynced() ? 1L : 0L);
        stmt.bindLong(8, entity.getOrder());
        stmt.bindLong(9, entity.getLock() ? 1L : 0L);
    }

    /**
     * Binds the same values as the SQLiteStatement version, through greenDAO's statement
     * interface.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Tag entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUpdateTime());
        stmt.bindLong(5, entity.getDeleted() ? 1L : 0L);

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(6, uuid);
        }
        stmt.bindLong(7, entity.getIsSynced() ? 1L : 0L);
        stmt.bindLong(8, entity.getOrder());
        stmt.bindLong(9, entity.getLock() ? 1L : 0L);
    }

    /**
     * Field i of the row is read at offset plus i. Booleans are decoded as nonzero, so a stored 1
     * gives true and 0 gives false, and a NULL name or uuid becomes null.
     */
    public Tag readEntity(Cursor cursor, int offset) {
        Tag entity = new Tag(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getLong(offset + 2), // createTime
                cursor.getLong(offset + 3), // updateTime
                cursor.getShort(offset + 4) != 0, // deleted
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uuid
                cursor.getShort(offset + 6) != 0, // isSynced
                cursor.getInt(offset + 7), // order
                cursor.getShort(offset + 8) != 0 // lock
        );
        return entity;
    }

    public boolean hasKey(Tag entity) {
        return entity.getId() != null;
    }

    /**
     * Refills an existing Tag in place, using the same offsets as the readEntity that builds a new
     * object, so no new object is allocated.
     */
    public void readEntity(Cursor cursor, Tag entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setUpdateTime(cursor.getLong(offset + 3));
        entity.setDeleted(cursor.getShort(offset + 4) != 0);
        entity.setUuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsSynced(cursor.getShort(offset + 6) != 0);
        entity.setOrder(cursor.getInt(offset + 7));
        entity.setLock(cursor.getShort(offset + 8) != 0);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }


    /**
     * Ordinals 0 to 8 match the column order; each entry pairs a Tag field name with its column
     * name, and only id is flagged as the primary key.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property createTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property updateTime = new Property(3, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property deleted = new Property(4, boolean.class, "deleted", false, "DELETED");
        public final static Property uuid = new Property(5, String.class, "uuid", false, "UUID");
        public final static Property isSynced = new Property(6, boolean.class, "isSynced", false, "IS_SYNCED");
        public final static Property order = new Property(7, int.class, "order", false, "ORDER");
        public final static Property lock = new Property(8, boolean.class, "lock", false, "LOCK");
    }

}
