/*
 * Maps DBHostCartExtraFee objects to rows of the DBHOST_CART_EXTRA_FEE SQLite table through
 * greenDAO's AbstractDao, keyed by the text CLIENT_ID column. createTable builds the
 * nineteen-column table and an index on CART_ID, and dropTable removes them. When an entity is
 * saved, the base class calls bindValues to copy its fields into a prepared statement in column
 * order. When rows are loaded, it calls one of the readEntity methods to rebuild or refill an
 * entity from the cursor. The column order is fixed in five places that must agree: Properties,
 * CREATE TABLE, both bindValues overloads and both readEntity methods. findByCartId keeps one
 * lazily built query and runs it per call with the requested cart id.
 */
package com.ixtefen.android.ocha.framework.db.model.slave;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixtefen.android.ocha.framework.db.model.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "DBHOST_CART_EXTRA_FEE".
*/
public class DBHostCartExtraFeeDao extends AbstractDao<DBHostCartExtraFee, String> {

    /**
     * Must match the table name spelled out in the SQL of createTable and dropTable, which do not
     * use this constant.
     */
    public static final String TABLENAME = "DBHOST_CART_EXTRA_FEE";

    /**
     * Properties of entity DBHostCartExtraFee.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the zero-based cursor column and the bind parameter is
         * that number plus one, so cartId (15) binds at 16 and dirty (18) binds at 19. Only
         * clientId is flagged as primary key.
         */
        public final static Property clientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property hostId = new Property(1, long.class, "hostId", false, "HOST_ID");
        public final static Property serverId = new Property(2, long.class, "serverId", false, "SERVER_ID");
        /**
         * The uid column pairs with getUserId and setUserId on the entity; it sits at column 3
         * here, unlike in the discount table, where it comes near the end.
         */
        public final static Property uid = new Property(3, long.class, "uid", false, "UID");
        public final static Property deviceId = new Property(4, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property section = new Property(5, int.class, "section", false, "SECTION");
        public final static Property sequence = new Property(6, int.class, "sequence", false, "SEQUENCE");
        public final static Property text = new Property(7, String.class, "text", false, "TEXT");
        public final static Property textEn = new Property(8, String.class, "textEn", false, "TEXT_EN");
        /**
         * percent and value are kept as TEXT, so their numeric meaning, if any, is not checked by
         * the database.
         */
        public final static Property percent = new Property(9, String.class, "percent", false, "PERCENT");
        public final static Property type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property extraFeeId = new Property(11, String.class, "extraFeeId", false, "EXTRA_FEE_ID");
        public final static Property value = new Property(12, String.class, "value", false, "VALUE");
        public final static Property updateTime = new Property(13, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property addTime = new Property(14, long.class, "addTime", false, "ADD_TIME");
        public final static Property cartId = new Property(15, String.class, "cartId", false, "CART_ID");
        public final static Property clientData = new Property(16, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property enabled = new Property(17, boolean.class, "enabled", false, "ENABLED");
        public final static Property dirty = new Property(18, boolean.class, "dirty", false, "DIRTY");
    }

    /**
     * Holds the prepared cart id query once findByCartId first builds it; null until then.
     */
    private Query<DBHostCartExtraFee> cartIdQuery;

    public DBHostCartExtraFeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The prefix is applied to the index statement as well, so a repeat call with ifNotExists
        // true leaves both table and index alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Ints, longs and booleans go to NOT NULL INTEGER columns; every String field other than
        // the key goes to a nullable TEXT column.
        db.execSQL("CREATE TABLE " + constraint + "\"DBHOST_CART_EXTRA_FEE\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"HOST_ID\" INTEGER NOT NULL ," + // 1: hostId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 2: serverId
                "\"UID\" INTEGER NOT NULL ," + // 3: uid
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 4: deviceId
                "\"SECTION\" INTEGER NOT NULL ," + // 5: section
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 6: sequence
                "\"TEXT\" TEXT," + // 7: text
                "\"TEXT_EN\" TEXT," + // 8: textEn
                "\"PERCENT\" TEXT," + // 9: percent
                "\"TYPE\" INTEGER NOT NULL ," + // 10: type
                "\"EXTRA_FEE_ID\" TEXT," + // 11: extraFeeId
                "\"VALUE\" TEXT," + // 12: value
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 13: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 14: addTime
                "\"CART_ID\" TEXT," + // 15: cartId
                "\"CLIENT_DATA\" TEXT," + // 16: clientData
                "\"ENABLED\" INTEGER NOT NULL ," + // 17: enabled
                "\"DIRTY\" INTEGER NOT NULL );"); // 18: dirty
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBHOST_CART_EXTRA_FEE_CART_ID ON \"DBHOST_CART_EXTRA_FEE\"" +
                " (\"CART_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Dropping the table also drops its index; with ifExists false a missing table makes
        // execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOST_CART_EXTRA_FEE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DBHostCartExtraFee entity) {
        // After clearing, parameters that are never bound stay NULL, which is how null String
        // fields are stored.
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        // Skipping a null clientId leaves parameter 1 NULL, and the NOT NULL primary key on
        // CLIENT_ID then rejects the row.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getHostId());
        stmt.bindLong(3, entity.getServerId());
        // getUserId supplies the UID column at parameter 4, just after SERVER_ID.
        stmt.bindLong(4, entity.getUserId());
        stmt.bindLong(5, entity.getDeviceId());
        // section and sequence are ints bound as longs; readEntity reads them back with getInt.
        stmt.bindLong(6, entity.getSection());
        stmt.bindLong(7, entity.getSequence());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(8, text);
        }
 
        String textEn = entity.getTextEn();
        if (textEn != null) {
            stmt.bindString(9, textEn);
        }
 
        String percent = entity.getPercent();
        if (percent != null) {
            stmt.bindString(10, percent);
        }
        // type is bound at 11, between the nullable PERCENT and EXTRA_FEE_ID text columns; this
        // only works while it matches column 10 in Properties.
        stmt.bindLong(11, entity.getType());
 
        String extraFeeId = entity.getExtraFeeId();
        if (extraFeeId != null) {
            stmt.bindString(12, extraFeeId);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(13, value);
        }
        stmt.bindLong(14, entity.getUpdateTime());
        stmt.bindLong(15, entity.getAddTime());
 
        String cartId = entity.getCartId();
        if (cartId != null) {
            stmt.bindString(16, cartId);
        }
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(17, clientData);
        }
        // Booleans become 1 or 0 because SQLite has no boolean type; the last two parameters are
        // 18 and 19.
        stmt.bindLong(18, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(19, entity.getDirty() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBHostCartExtraFee entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement, so both must
        // bind the same fields at the same positions.
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getHostId());
        stmt.bindLong(3, entity.getServerId());
        stmt.bindLong(4, entity.getUserId());
        stmt.bindLong(5, entity.getDeviceId());
        stmt.bindLong(6, entity.getSection());
        stmt.bindLong(7, entity.getSequence());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(8, text);
        }
 
        String textEn = entity.getTextEn();
        if (textEn != null) {
            stmt.bindString(9, textEn);
        }
 
        String percent = entity.getPercent();
        if (percent != null) {
            stmt.bindString(10, percent);
        }
        stmt.bindLong(11, entity.getType());
 
        String extraFeeId = entity.getExtraFeeId();
        if (extraFeeId != null) {
            stmt.bindString(12, extraFeeId);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(13, value);
        }
        stmt.bindLong(14, entity.getUpdateTime());
        stmt.bindLong(15, entity.getAddTime());
 
        String cartId = entity.getCartId();
        if (cartId != null) {
            stmt.bindString(16, cartId);
        }
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(17, clientData);
        }
        stmt.bindLong(18, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(19, entity.getDirty() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset + 0, turning SQL NULL into a Java null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DBHostCartExtraFee readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + n in Properties order; nullable TEXT columns go through
        // isNull so SQL NULL becomes null rather than being passed to getString.
        DBHostCartExtraFee entity = new DBHostCartExtraFee( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
            cursor.getLong(offset + 1), // hostId
            cursor.getLong(offset + 2), // serverId
            cursor.getLong(offset + 3), // uid
            cursor.getLong(offset + 4), // deviceId
            cursor.getInt(offset + 5), // section
            cursor.getInt(offset + 6), // sequence
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // text
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // textEn
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // percent
            cursor.getInt(offset + 10), // type
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // extraFeeId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // value
            cursor.getLong(offset + 13), // updateTime
            cursor.getLong(offset + 14), // addTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // cartId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // clientData
            cursor.getShort(offset + 17) != 0, // enabled
            cursor.getShort(offset + 18) != 0 // dirty
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBHostCartExtraFee entity, long rowId) {
        // The key is the clientId string the caller set before insert, so the SQLite rowId is
        // ignored.
        return entity.getClientId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DBHostCartExtraFee entity) {
        // Null-safe: a null entity yields a null key.
        if(entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Tells the base class that an existing instance of this entity may be updated from the
        // database.
        return true;
    }
    
    /** Builds the cart id query once, then runs it with the given cart id. */
    public List<DBHostCartExtraFee> findByCartId(String cartId) {
        // Synchronizing on the DAO ensures that the query is built only once, even if several
        // threads call this method at the same time.
        synchronized (this) {
            if (cartIdQuery == null) {
                QueryBuilder<DBHostCartExtraFee> queryBuilder = queryBuilder();
                // eq(null) only sets up a placeholder for parameter 0; the value from the caller
                // replaces it before each run.
                queryBuilder.where(Properties.cartId.eq(null));
                cartIdQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query copy from forCurrentThread, so setting the parameter on
        // one thread cannot change a query running on another.
        Query<DBHostCartExtraFee> query = cartIdQuery.forCurrentThread();
        query.setParameter(0, cartId);
        // Returns all rows whose CART_ID equals the given cartId, as a list that may be empty.
        return query.list();
    }

    @Override
    protected void readEntity(Cursor cursor, DBHostCartExtraFee entity, int offset) {
        // Refills an existing instance field by field, using the same column order, null checks
        // and boolean rule as the constructor-based readEntity.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHostId(cursor.getLong(offset + 1));
        entity.setServerId(cursor.getLong(offset + 2));
        entity.setUserId(cursor.getLong(offset + 3));
        entity.setDeviceId(cursor.getLong(offset + 4));
        entity.setSection(cursor.getInt(offset + 5));
        entity.setSequence(cursor.getInt(offset + 6));
        entity.setText(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTextEn(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPercent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
        entity.setExtraFeeId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setValue(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUpdateTime(cursor.getLong(offset + 13));
        entity.setAddTime(cursor.getLong(offset + 14));
        entity.setCartId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setClientData(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Any non-zero value in the ENABLED or DIRTY column reads back as true.
        entity.setEnabled(cursor.getShort(offset + 17) != 0);
        entity.setDirty(cursor.getShort(offset + 18) != 0);
    }

    @Override
    protected boolean hasKey(DBHostCartExtraFee entity) {
        // Treats the entity as having a key whenever clientId is non-null, without checking the
        // key's content.
        return entity.getClientId() != null;
    }

}
