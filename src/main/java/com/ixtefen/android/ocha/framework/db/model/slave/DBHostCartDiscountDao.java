/*
 * Maps DBHostCartDiscount objects to rows of the DBHOST_CART_DISCOUNT SQLite table through
 * greenDAO's AbstractDao, keyed by the text CLIENT_ID column. createTable and dropTable manage the
 * schema and an index on CART_ID. The base class calls bindValues to write an entity's sixteen
 * fields into a prepared statement, and readEntity to build or refill an entity from a cursor row.
 * Properties, the CREATE TABLE column list, both bindValues overloads and both readEntity methods
 * share one column order, so a column change must be made in all of them together. findByCartId
 * builds one cached query on first use and reuses it on later calls.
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
 * DAO for table "DBHOST_CART_DISCOUNT".
*/
public class DBHostCartDiscountDao extends AbstractDao<DBHostCartDiscount, String> {

    /**
     * Must match the table name written literally in createTable and dropTable; those methods do
     * not read this constant.
     */
    public static final String TABLENAME = "DBHOST_CART_DISCOUNT";

    /**
     * Properties of entity DBHostCartDiscount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its zero-based cursor column; bindValues binds that
         * column at ordinal plus one, so clientId (0) binds at 1 and deviceId (15) binds at 16.
         * The fourth argument marks clientId as the only primary key property.
         */
        public final static Property clientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property hostId = new Property(1, long.class, "hostId", false, "HOST_ID");
        public final static Property serverId = new Property(2, long.class, "serverId", false, "SERVER_ID");
        public final static Property cartId = new Property(3, String.class, "cartId", false, "CART_ID");
        public final static Property clientData = new Property(4, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property enabled = new Property(5, boolean.class, "enabled", false, "ENABLED");
        public final static Property updateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property addTime = new Property(7, long.class, "addTime", false, "ADD_TIME");
        public final static Property dirty = new Property(8, boolean.class, "dirty", false, "DIRTY");
        public final static Property discountId = new Property(9, String.class, "discountId", false, "DISCOUNT_ID");
        public final static Property name = new Property(10, String.class, "name", false, "NAME");
        public final static Property value = new Property(11, String.class, "value", false, "VALUE");
        public final static Property discountType = new Property(12, int.class, "discountType", false, "DISCOUNT_TYPE");
        public final static Property quantity = new Property(13, int.class, "quantity", false, "QUANTITY");
        /**
         * The uid column is written from getUserId and read back through setUserId or the
         * constructor, so the field name and the accessor names differ.
         */
        public final static Property uid = new Property(14, long.class, "uid", false, "UID");
        public final static Property deviceId = new Property(15, long.class, "deviceId", false, "DEVICE_ID");
    }

    /**
     * Built at most once, under the DAO's monitor, by findByCartId and then shared by every call
     * on this DAO.
     */
    private Query<DBHostCartDiscount> cartIdQuery;

    public DBHostCartDiscountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix goes on the index statement, so with ifNotExists true an existing table
        // and index are both left alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive field maps to a NOT NULL INTEGER column, booleans included as 0 or 1;
        // String fields other than the key map to nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"DBHOST_CART_DISCOUNT\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"HOST_ID\" INTEGER NOT NULL ," + // 1: hostId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 2: serverId
                "\"CART_ID\" TEXT," + // 3: cartId
                "\"CLIENT_DATA\" TEXT," + // 4: clientData
                "\"ENABLED\" INTEGER NOT NULL ," + // 5: enabled
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 6: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 7: addTime
                "\"DIRTY\" INTEGER NOT NULL ," + // 8: dirty
                "\"DISCOUNT_ID\" TEXT," + // 9: discountId
                "\"NAME\" TEXT," + // 10: name
                "\"VALUE\" TEXT," + // 11: value
                "\"DISCOUNT_TYPE\" INTEGER NOT NULL ," + // 12: discountType
                "\"QUANTITY\" INTEGER NOT NULL ," + // 13: quantity
                "\"UID\" INTEGER NOT NULL ," + // 14: uid
                "\"DEVICE_ID\" INTEGER NOT NULL );"); // 15: deviceId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBHOST_CART_DISCOUNT_CART_ID ON \"DBHOST_CART_DISCOUNT\"" +
                " (\"CART_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; the CART_ID
        // index goes away with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOST_CART_DISCOUNT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DBHostCartDiscount entity) {
        // Clearing first leaves every parameter NULL, so a null String field can just be skipped
        // and still binds as NULL instead of keeping a value from the previous entity.
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        // A null clientId leaves parameter 1 NULL, which the NOT NULL primary key constraint on
        // CLIENT_ID rejects.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getHostId());
        stmt.bindLong(3, entity.getServerId());
 
        String cartId = entity.getCartId();
        if (cartId != null) {
            stmt.bindString(4, cartId);
        }
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(5, clientData);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(6, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getAddTime());
        stmt.bindLong(9, entity.getDirty() ? 1L: 0L);
 
        String discountId = entity.getDiscountId();
        if (discountId != null) {
            stmt.bindString(10, discountId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }
 
        // Binds the value field at parameter 12, which matches VALUE, column 11 in Properties.
        String extra = entity.getValue();
        if (extra != null) {
            stmt.bindString(12, extra);
        }
        stmt.bindLong(13, entity.getDiscountType());
        stmt.bindLong(14, entity.getQuantity());
        // Parameters 15 and 16 fill UID and DEVICE_ID, the last two columns, so the statement is
        // expected to list all sixteen columns in Properties order.
        stmt.bindLong(15, entity.getUserId());
        stmt.bindLong(16, entity.getDeviceId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBHostCartDiscount entity) {
        // Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; the
        // two overloads must keep identical parameter positions.
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getHostId());
        stmt.bindLong(3, entity.getServerId());
 
        String cartId = entity.getCartId();
        if (cartId != null) {
            stmt.bindString(4, cartId);
        }
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(5, clientData);
        }
        stmt.bindLong(6, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getAddTime());
        stmt.bindLong(9, entity.getDirty() ? 1L: 0L);
 
        String discountId = entity.getDiscountId();
        if (discountId != null) {
            stmt.bindString(10, discountId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(12, value);
        }
        stmt.bindLong(13, entity.getDiscountType());
        stmt.bindLong(14, entity.getQuantity());
        stmt.bindLong(15, entity.getUserId());
        stmt.bindLong(16, entity.getDeviceId());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which lets a wider result row
        // carry this entity's columns at a shift; column offset + 0 holds the key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DBHostCartDiscount readEntity(Cursor cursor, int offset) {
        // Every nullable TEXT column is checked with isNull first so SQL NULL becomes a Java null;
        // primitive columns are read straight into the constructor in Properties order.
        DBHostCartDiscount entity = new DBHostCartDiscount( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
            cursor.getLong(offset + 1), // hostId
            cursor.getLong(offset + 2), // serverId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cartId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // clientData
            cursor.getShort(offset + 5) != 0, // enabled
            cursor.getLong(offset + 6), // updateTime
            cursor.getLong(offset + 7), // addTime
            cursor.getShort(offset + 8) != 0, // dirty
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // discountId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // name
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // value
            cursor.getInt(offset + 12), // discountType
            cursor.getInt(offset + 13), // quantity
            cursor.getLong(offset + 14), // uid
            cursor.getLong(offset + 15) // deviceId
        );
        // Each call yields a new instance; the three-argument readEntity is the one that refills
        // an existing object.
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBHostCartDiscount entity, long rowId) {
        // The key is the caller-supplied clientId text, not the SQLite row id, so rowId is not
        // used.
        return entity.getClientId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DBHostCartDiscount entity) {
        // A null entity gives a null key instead of throwing.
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
    public List<DBHostCartDiscount> findByCartId(String cartId) {
        // Locking on the DAO means two threads calling at once cannot both build the query; the
        // later calls reuse the stored one.
        synchronized (this) {
            if (cartIdQuery == null) {
                QueryBuilder<DBHostCartDiscount> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 for CART_ID; the real cart id is set per call
                // below.
                queryBuilder.where(Properties.cartId.eq(null));
                cartIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not affect a call running on another thread.
        Query<DBHostCartDiscount> query = cartIdQuery.forCurrentThread();
        query.setParameter(0, cartId);
        // Returns every row whose CART_ID equals cartId, in no order given by the query.
        return query.list();
    }

    @Override
    protected void readEntity(Cursor cursor, DBHostCartDiscount entity, int offset) {
        // Writes every column into the given instance in the same order as the constructor path,
        // with the same null and boolean handling.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHostId(cursor.getLong(offset + 1));
        entity.setServerId(cursor.getLong(offset + 2));
        entity.setCartId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClientData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnabled(cursor.getShort(offset + 5) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setAddTime(cursor.getLong(offset + 7));
        entity.setDirty(cursor.getShort(offset + 8) != 0);
        entity.setDiscountId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setValue(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDiscountType(cursor.getInt(offset + 12));
        entity.setQuantity(cursor.getInt(offset + 13));
        entity.setUserId(cursor.getLong(offset + 14));
        entity.setDeviceId(cursor.getLong(offset + 15));
    }

    @Override
    protected boolean hasKey(DBHostCartDiscount entity) {
        // An entity counts as keyed only when clientId is non-null; an empty string still counts
        // as a key.
        return entity.getClientId() != null;
    }

}
