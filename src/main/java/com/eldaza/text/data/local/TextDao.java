/*
 * Maps the Text entity to the TEXT table for greenDAO. Properties gives each field an ordinal
 * equal to its column position, and createTable lays the columns out in that same order.
 * bindValues writes an entity into a statement at ordinal plus one, and the readEntity methods
 * read a cursor row back at offset plus ordinal. A row round-trips only while these four stay in
 * step, so a new column needs a Property, an SQL column in position, binds in both bindValues
 * overloads and reads in both readEntity methods.
 */
package com.eldaza.text.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;

public class TextDao extends org.greenrobot.greendao.AbstractDao<Text, Long> {

    /**
     * createTable and dropTable spell the name out instead of using this constant, so a rename has
     * to change all three.
     */
    public static final String TABLENAME = "TEXT";

    /**
     * Each Property takes its column ordinal, the Java type used to bind and read it, whether it
     * is the primary key, and the SQL column name; DataManager's conditions are built from these,
     * so Uuid.eq(uuid) becomes a condition on the UUID column.
     */
    public static class Properties {
        /**
         * Long.class instead of Long.TYPE lets id be null for a text that has not been inserted
         * yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * Primitive types such as Long.TYPE map to NOT NULL columns and are always bound, while
         * class types map to nullable columns.
         */
        public final static Property CreateTime = new Property(3, Long.TYPE, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(4, Long.TYPE, "updateTime", false, "UPDATE_TIME");
        public final static Property Deleted = new Property(5, Boolean.TYPE, "deleted", false, "DELETED");
        public final static Property IsSynced = new Property(6, Boolean.TYPE, "isSynced", false, "IS_SYNCED");
        public final static Property Uuid = new Property(7, String.class, "uuid", false, "UUID");
        public final static Property Tag = new Property(8, String.class, "tag", false, "TAG");
        public final static Property DayOfMonth = new Property(9, Integer.TYPE, "dayOfMonth", false, "DAY_OF_MONTH");
        public final static Property MonthOfYear = new Property(10, Integer.TYPE, "monthOfYear", false, "MONTH_OF_YEAR");
        public final static Property Year = new Property(11, Integer.TYPE, "year", false, "YEAR");
        public final static Property Device = new Property(12, String.class, "device", false, "DEVICE");
        public final static Property State = new Property(13, Integer.TYPE, "state", false, "STATE");
        public final static Property Type = new Property(14, Integer.TYPE, "type", false, "TYPE");
        public final static Property LastContent = new Property(15, String.class, "lastContent", false, "LAST_CONTENT");
        public final static Property Top = new Property(16, Long.TYPE, "top", false, "TOP");
        public final static Property Images = new Property(17, String.class, "images", false, "IMAGES");
        public final static Property LocalImages = new Property(18, String.class, "localImages", false, "LOCAL_IMAGES");
        public final static Property Lock = new Property(19, Boolean.TYPE, "lock", false, "LOCK");
        public final static Property Todo = new Property(20, String.class, "todo", false, "TODO");
        public final static Property Done = new Property(21, String.class, "done", false, "DONE");
        public final static Property IsTodo = new Property(22, Boolean.TYPE, "isTodo", false, "IS_TODO");
        public final static Property Audio = new Property(23, String.class, "audio", false, "AUDIO");
        public final static Property LocalAudio = new Property(24, String.class, "localAudio", false, "LOCAL_AUDIO");
        public final static Property Attachment = new Property(25, String.class, "attachment", false, "ATTACHMENT");
        /**
         * LocalAttachment, with ordinal 26, is the 27th and last column, so a new property would
         * take ordinal 27.
         */
        public final static Property LocalAttachment = new Property(26, String.class, "localAttachment", false, "LOCAL_ATTACHMENT");
    }


    /**
     * DaoSession builds this DAO with its own cloned config and identity scope.
     */
    public TextDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The name is quoted because TEXT is also an SQLite type name; an INTEGER PRIMARY KEY
        // column is SQLite's row id, so an insert with no id is assigned one.
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT\" (" +  //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 4: updateTime
                "\"DELETED\" INTEGER NOT NULL ," + // 5: deleted
                "\"IS_SYNCED\" INTEGER NOT NULL ," + // 6: isSynced
                "\"UUID\" TEXT," + // 7: uuid
                "\"TAG\" TEXT," + // 8: tag
                "\"DAY_OF_MONTH\" INTEGER NOT NULL ," + // 9: dayOfMonth
                "\"MONTH_OF_YEAR\" INTEGER NOT NULL ," + // 10: monthOfYear
                "\"YEAR\" INTEGER NOT NULL ," + // 11: year
                "\"DEVICE\" TEXT," + // 12: device
                "\"STATE\" INTEGER NOT NULL ," + // 13: state
                "\"TYPE\" INTEGER NOT NULL ," + // 14: type
                "\"LAST_CONTENT\" TEXT," + // 15: lastContent
                "\"TOP\" INTEGER NOT NULL ," + // 16: top
                "\"IMAGES\" TEXT," + // 17: images
                "\"LOCAL_IMAGES\" TEXT," + // 18: localImages
                "\"LOCK\" INTEGER NOT NULL ," + // 19: lock
                "\"TODO\" TEXT," + // 20: todo
                "\"DONE\" TEXT," + // 21: done
                "\"IS_TODO\" INTEGER NOT NULL ," + // 22: isTodo
                "\"AUDIO\" TEXT," + // 23: audio
                "\"LOCAL_AUDIO\" TEXT," + // 24: localAudio
                "\"ATTACHMENT\" TEXT," + // 25: attachment
                "\"LOCAL_ATTACHMENT\" TEXT);"); // 26: localAttachment
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, the statement fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT\"";
        db.execSQL(sql);
    }

    public Long readKey(Cursor cursor, int offset) {
        // The id is the first column relative to offset, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public Long getKey(Text entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    protected final Long updateKeyAfterInsert(Text entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity so later updates and deletes can
        // find it by key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * SQLite parameters start at 1, so each field binds at its ordinal plus one: uuid, ordinal 7,
     * binds at 8, and localAttachment, ordinal 26, binds at 27.
     */
    protected final void bindValues(SQLiteStatement stmt, Text entity) {
        // The clear matters when a statement is reused: a null field skips its bind, and without
        // the clear that slot would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so it goes in as NULL and SQLite picks the row
            // id.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getUpdateTime());
        // Booleans are stored as 1 or 0; both readEntity methods treat any nonzero value as true.
        stmt.bindLong(6, entity.getDeleted() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsSynced() ? 1L: 0L);
 
        // Every String column is nullable, so each is behind a null check, while the primitive
        // fields are bound without one.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(8, uuid);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(9, tag);
        }
        // The int fields widen to long for bindLong and fill NOT NULL columns, so they are always
        // bound.
        stmt.bindLong(10, entity.getDayOfMonth());
        stmt.bindLong(11, entity.getMonthOfYear());
        stmt.bindLong(12, entity.getYear());
 
        String device = entity.getDevice();
        if (device != null) {
            stmt.bindString(13, device);
        }
        stmt.bindLong(14, entity.getState());
        stmt.bindLong(15, entity.getType());
 
        String lastContent = entity.getLastContent();
        if (lastContent != null) {
            stmt.bindString(16, lastContent);
        }
        stmt.bindLong(17, entity.getTop());
 
        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(18, images);
        }
 
        String localImages = entity.getLocalImages();
        if (localImages != null) {
            stmt.bindString(19, localImages);
        }
        stmt.bindLong(20, entity.getLock() ? 1L: 0L);
 
        String todo = entity.getTodo();
        if (todo != null) {
            stmt.bindString(21, todo);
        }
 
        String done = entity.getDone();
        if (done != null) {
            stmt.bindString(22, done);
        }
        stmt.bindLong(23, entity.getIsTodo() ? 1L: 0L);
 
        String audio = entity.getAudio();
        if (audio != null) {
            stmt.bindString(24, audio);
        }
 
        String localAudio = entity.getLocalAudio();
        if (localAudio != null) {
            stmt.bindString(25, localAudio);
        }
 
        String attachment = entity.getAttachment();
        if (attachment != null) {
            stmt.bindString(26, attachment);
        }
 
        String localAttachment = entity.getLocalAttachment();
        if (localAttachment != null) {
            // Parameter 27 is the last of the 27 properties, so every column has a binding slot.
            stmt.bindString(27, localAttachment);
        }
    }

    /**
     * Makes the same bindings as the SQLiteStatement overload through greenDAO's statement
     * interface; if the two drift apart, rows written through one path will differ from rows
     * written through the other.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Text entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getDeleted() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsSynced() ? 1L: 0L);
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(8, uuid);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(9, tag);
        }
        stmt.bindLong(10, entity.getDayOfMonth());
        stmt.bindLong(11, entity.getMonthOfYear());
        stmt.bindLong(12, entity.getYear());
 
        String device = entity.getDevice();
        if (device != null) {
            stmt.bindString(13, device);
        }
        stmt.bindLong(14, entity.getState());
        stmt.bindLong(15, entity.getType());
 
        String lastContent = entity.getLastContent();
        if (lastContent != null) {
            stmt.bindString(16, lastContent);
        }
        stmt.bindLong(17, entity.getTop());
 
        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(18, images);
        }
 
        String localImages = entity.getLocalImages();
        if (localImages != null) {
            stmt.bindString(19, localImages);
        }
        stmt.bindLong(20, entity.getLock() ? 1L: 0L);
 
        String todo = entity.getTodo();
        if (todo != null) {
            stmt.bindString(21, todo);
        }
 
        String done = entity.getDone();
        if (done != null) {
            stmt.bindString(22, done);
        }
        stmt.bindLong(23, entity.getIsTodo() ? 1L: 0L);
 
        String audio = entity.getAudio();
        if (audio != null) {
            stmt.bindString(24, audio);
        }
 
        String localAudio = entity.getLocalAudio();
        if (localAudio != null) {
            stmt.bindString(25, localAudio);
        }
 
        String attachment = entity.getAttachment();
        if (attachment != null) {
            stmt.bindString(26, attachment);
        }
 
        String localAttachment = entity.getLocalAttachment();
        if (localAttachment != null) {
            stmt.bindString(27, localAttachment);
        }
    }

    public boolean hasKey(Text entity) {
        // An entity with no id reports no key, which is the case before its first insert.
        return entity.getId() != null;
    }

    /**
     * Builds a new Text from one row with each column at offset plus ordinal, so with offset 5 the
     * title comes from column 6; nullable columns become null when the cursor reports NULL, and
     * NOT NULL columns are read directly.
     */
    public Text readEntity(Cursor cursor, int offset) {
        Text entity = new Text(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.getLong(offset + 3), // createTime
            cursor.getLong(offset + 4), // updateTime
            cursor.getShort(offset + 5) != 0, // deleted
            cursor.getShort(offset + 6) != 0, // isSynced
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // uuid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tag
            cursor.getInt(offset + 9), // dayOfMonth
            cursor.getInt(offset + 10), // monthOfYear
            cursor.getInt(offset + 11), // year
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // device
            cursor.getInt(offset + 13), // state
            cursor.getInt(offset + 14), // type
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // lastContent
            cursor.getLong(offset + 16), // top
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // images
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // localImages
            cursor.getShort(offset + 19) != 0, // lock
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // todo
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // done
            cursor.getShort(offset + 22) != 0, // isTodo
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // audio
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // localAudio
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // attachment
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // localAttachment
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing Text from the row instead of allocating a new one,
     * using the same offsets as the other readEntity; a field left out here would keep its old
     * value.
     */
    public void readEntity(Cursor cursor, Text entity, int offset) {
        // The id is rewritten too, so the instance takes the key of whatever row the cursor is on.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
        entity.setDeleted(cursor.getShort(offset + 5) != 0);
        entity.setIsSynced(cursor.getShort(offset + 6) != 0);
        entity.setUuid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTag(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDayOfMonth(cursor.getInt(offset + 9));
        entity.setMonthOfYear(cursor.getInt(offset + 10));
        entity.setYear(cursor.getInt(offset + 11));
        entity.setDevice(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setState(cursor.getInt(offset + 13));
        entity.setType(cursor.getInt(offset + 14));
        entity.setLastContent(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // top is read with getLong to match its Long.TYPE property and INTEGER NOT NULL column.
        entity.setTop(cursor.getLong(offset + 16));
        entity.setImages(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLocalImages(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLock(cursor.getShort(offset + 19) != 0);
        entity.setTodo(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDone(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIsTodo(cursor.getShort(offset + 22) != 0);
        entity.setAudio(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLocalAudio(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setAttachment(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setLocalAttachment(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
