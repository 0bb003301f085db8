/*
 * Maps rows of the DBOC_NOTIFICATION table to and from DBOcNotification objects for greenDAO's
 * AbstractDao, which calls these hooks when it inserts, loads or refreshes entities. Writes go
 * through the two bindValues overloads, which fill statement parameters 1 to 13 in column order.
 * Reads go through readKey, readEntity and readNotification, which take values from a cursor
 * starting at an offset the caller gives. The key is serverId, stored in the "_id" INTEGER PRIMARY
 * KEY column, so SQLite uses it as the row id, and updateKeyAfterInsert copies that row id back
 * into the entity.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping DBOcNotification entities onto the DBOC_NOTIFICATION table, keyed by the long value stored in
 * the "_id" column. Each column's position here must match the index passed to Property, the order
 * in createTable, the bind index minus one and the cursor offset.
 */
public class DBOcNotificationDao extends AbstractDao<DBOcNotification, Long> {

    /**
     * The same name is written out again inside createTable and dropTable, so renaming the table
     * means changing all three strings.
     */
    public static final String TABLENAME = "DBOC_NOTIFICATION";

    /**
     * Properties of the entity stored by this DAO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property clientId = new Property(0, String.class, "clientId", false, "CLIENT_ID");
        /**
         * This is the only property flagged as key; its column "_id" is declared INTEGER PRIMARY
         * KEY, which makes serverId the SQLite row id itself.
         */
        public final static Property serverId = new Property(1, long.class, "serverId", true, "_id");
        public final static Property clientData = new Property(2, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property enabled = new Property(3, boolean.class, "enabled", false, "ENABLED");
        public final static Property updateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property addTime = new Property(5, long.class, "addTime", false, "ADD_TIME");
        public final static Property dirty = new Property(6, boolean.class, "dirty", false, "DIRTY");
        public final static Property deliveryTime = new Property(7, long.class, "deliveryTime", false, "DELIVERY_TIME");
        public final static Property title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property body = new Property(9, String.class, "body", false, "BODY");
        public final static Property link = new Property(10, String.class, "link", false, "LINK");
        public final static Property image = new Property(11, String.class, "image", false, "IMAGE");
        public final static Property isRead = new Property(12, boolean.class, "isRead", false, "IS_READ");
    }


    public DBOcNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the clause apart from the quoted name. True gives CREATE TABLE
        // IF NOT EXISTS "DBOC_NOTIFICATION" (...; false gives CREATE TABLE "DBOC_NOTIFICATION"
        // (..., which fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get INTEGER NOT NULL columns and String fields get nullable TEXT
        // columns, matching how bindValues always binds primitives but skips null strings.
        db.execSQL("CREATE TABLE " + constraint + "\"DBOC_NOTIFICATION\" (" + //
                "\"CLIENT_ID\" TEXT," + // 0: clientId
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 1: serverId
                "\"CLIENT_DATA\" TEXT," + // 2: clientData
                "\"ENABLED\" INTEGER NOT NULL ," + // 3: enabled
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 4: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 5: addTime
                "\"DIRTY\" INTEGER NOT NULL ," + // 6: dirty
                "\"DELIVERY_TIME\" INTEGER NOT NULL ," + // 7: deliveryTime
                "\"TITLE\" TEXT," + // 8: title
                "\"BODY\" TEXT," + // 9: body
                "\"LINK\" TEXT," + // 10: link
                "\"IMAGE\" TEXT," + // 11: image
                "\"IS_READ\" INTEGER NOT NULL );"); // 12: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent; with true the drop
        // does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBOC_NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBOcNotification entity) {
        // greenDAO can reuse one compiled statement for many entities, so without clearing, a null
        // string here would keep the previous entity's value instead of becoming SQL NULL.
        stmt.clearBindings();

        String clientId = entity.getClientId();
        // A null string is left unbound, which after clearBindings stores NULL in the TEXT column.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        // serverId is a primitive and is always bound, so whatever value it holds, including 0,
        // becomes the row's _id; inserting two entities with the same serverId breaks the primary
        // key.
        stmt.bindLong(2, entity.getServerId());

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(3, clientData);
        }
        // Booleans are stored as 1 or 0 in INTEGER columns; the readers treat any non-zero value
        // as true.
        stmt.bindLong(4, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getAddTime());
        stmt.bindLong(7, entity.getDirty() ? 1L: 0L);
        stmt.bindLong(8, entity.getDeliveryTime());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }

        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(10, body);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(11, link);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(12, image);
        }
        stmt.bindLong(13, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBOcNotification entity) {
        // This overload does the same for Android's own statement type. Both must bind the same
        // values at the same indexes, 1 to 13, or a row would read back differently depending on
        // which path wrote it.
        stmt.clearBindings();

        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(3, clientData);
        }
        stmt.bindLong(4, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getAddTime());
        stmt.bindLong(7, entity.getDirty() ? 1L: 0L);
        stmt.bindLong(8, entity.getDeliveryTime());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }

        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(10, body);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(11, link);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(12, image);
        }
        stmt.bindLong(13, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Delegates so that the key column is read in one place, readId.
        return readId(cursor, offset);
    }    

    @Override
    public DBOcNotification readEntity(Cursor cursor, int offset) {
        return readNotification(cursor, offset);
    }

    public Long readId(Cursor cursor, int offset) {
        // The key is the second column, so it sits at offset + 1: with offset 0 that is cursor
        // column 1, with offset 5 it is column 6.
        return cursor.getLong(offset + 1);
    }
     
    public DBOcNotification readNotification(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which must match the column
        // order. A NULL TEXT column gives a null String, while getLong and getShort read the NOT
        // NULL integer columns directly.
        DBOcNotification entity = new DBOcNotification( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
            cursor.getLong(offset + 1), // serverId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // clientData
            cursor.getShort(offset + 3) != 0, // enabled
            cursor.getLong(offset + 4), // updateTime
            cursor.getLong(offset + 5), // addTime
            cursor.getShort(offset + 6) != 0, // dirty
            cursor.getLong(offset + 7), // deliveryTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // body
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // link
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // image
            cursor.getShort(offset + 12) != 0 // isRead
        );
        return entity;
    }

    @Override
    protected final Long updateKeyAfterInsert(DBOcNotification entity, long rowId) {
        // Because "_id" is INTEGER PRIMARY KEY, rowId is the _id SQLite stored, which equals the
        // bound serverId: inserting serverId 42 returns rowId 42. Writing it back keeps the entity
        // and its key in step.
        entity.setServerId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBOcNotification entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getServerId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, DBOcNotification entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets and null handling as
        // readNotification; both must change together when a column is added.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setClientData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnabled(cursor.getShort(offset + 3) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 4));
        entity.setAddTime(cursor.getLong(offset + 5));
        entity.setDirty(cursor.getShort(offset + 6) != 0);
        entity.setDeliveryTime(cursor.getLong(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBody(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLink(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsRead(cursor.getShort(offset + 12) != 0);
    }

    @Override
    protected boolean hasKey(DBOcNotification entity) {
        // serverId is a primitive long, so there is no null to test. Any AbstractDao operation
        // that asks hasKey, such as save, throws here instead.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
