/*
 * Maps DBCartDiscount entities to the DBCART_DISCOUNT SQLite table through greenDAO, keyed by the
 * text CLIENT_ID column. The column order set in Properties and createTable is shared by both
 * bindValues overloads, which use 1-based statement slots, and by readKey and both readEntity
 * forms, which use 0-based cursor offsets from a caller-given start. A column that is added or
 * moved must therefore change in all of them together. Booleans are stored as 0/1 integers and
 * absent strings as NULL. queryByCartId lazily builds one shared parameterized query, backed by
 * the CART_ID index, and runs a per-thread copy of it for each lookup.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class DBCartDiscountDao extends AbstractDao<DBCartDiscount, String> {

    public static final String TABLENAME = "DBCART_DISCOUNT";

    /**
     * Property ordinals equal the column positions behind readEntity's offsets. Only clientId,
     * with the true argument, is marked as the primary key.
     */
    public static class Properties {
        public final static Property clientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property serverId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property cartId = new Property(2, String.class, "cartId", false, "CART_ID");
        public final static Property clientData = new Property(3, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property enabled = new Property(4, boolean.class, "enabled", false, "ENABLED");
        public final static Property updateTime = new Property(5, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property addTime = new Property(6, long.class, "addTime", false, "ADD_TIME");
        public final static Property dirty = new Property(7, boolean.class, "dirty", false, "DIRTY");
        public final static Property discountId = new Property(8, String.class, "discountId", false, "DISCOUNT_ID");
        public final static Property name = new Property(9, String.class, "name", false, "NAME");
        public final static Property value = new Property(10, String.class, "value", false, "VALUE");
        public final static Property discountType = new Property(11, int.class, "discountType", false, "DISCOUNT_TYPE");
        public final static Property quantity = new Property(12, int.class, "quantity", false, "QUANTITY");
        public final static Property uid = new Property(13, long.class, "uid", false, "UID");
        public final static Property deviceId = new Property(14, long.class, "deviceId", false, "DEVICE_ID");
    }

    /**
     * Shared template for queryByCartId. It stays null until the first call builds it under the
     * lock on this DAO.
     */
    private Query<DBCartDiscount> query;

    public DBCartDiscountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix also guards the CART_ID index, so calling with true on a database that
        // already has both raises no error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";

        db.execSQL("CREATE TABLE " + constraint + "\"DBCART_DISCOUNT\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"CART_ID\" TEXT," + // 2: cartId
                "\"CLIENT_DATA\" TEXT," + // 3: clientData
                "\"ENABLED\" INTEGER NOT NULL ," + // 4: enabled
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 5: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 6: addTime
                "\"DIRTY\" INTEGER NOT NULL ," + // 7: dirty
                "\"DISCOUNT_ID\" TEXT," + // 8: discountId
                "\"NAME\" TEXT," + // 9: name
                "\"VALUE\" TEXT," + // 10: value
                "\"DISCOUNT_TYPE\" INTEGER NOT NULL ," + // 11: discountType
                "\"QUANTITY\" INTEGER NOT NULL ," + // 12: quantity
                "\"UID\" INTEGER NOT NULL ," + // 13: uid
                "\"DEVICE_ID\" INTEGER NOT NULL );"); // 14: deviceId
        // add indexs
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBCART_DISCOUNT_CART_ID ON \"DBCART_DISCOUNT\" (\"CART_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCART_DISCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCartDiscount entity) {
        // Statements are reused across rows, and a slot that isn't bound keeps its last value.
        // Clearing first makes every null string skipped below go in as NULL rather than as the
        // previous entity's text.
        stmt.clearBindings();

        String clientId = entity.getClientId();
        if (clientId != null) {
            // Slots are 1-based, one above the column position: column 0, CLIENT_ID, is slot 1. A
            // null client id leaves slot 1 NULL, which the NOT NULL primary key rejects.
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());

        String cartId = entity.getCartId();
        if (cartId != null) {
            stmt.bindString(3, cartId);
        }

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(4, clientData);
        }
        // Booleans are written as 1 or 0, and readEntity turns any non-zero value back into true.
        stmt.bindLong(5, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getDirty() ? 1L : 0L);

        String discountId = entity.getDiscountId();
        if (discountId != null) {
            stmt.bindString(9, discountId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(11, value);
        }
        // Primitive int and long getters can't yield null, so these NOT NULL columns are always
        // bound.
        stmt.bindLong(12, entity.getDiscountType());
        stmt.bindLong(13, entity.getQuantity());
        stmt.bindLong(14, entity.getUid());
        stmt.bindLong(15, entity.getDeviceId());
    }

    /**
     * Does the same slot-for-slot work as the DatabaseStatement overload, but for Android's
     * SQLiteStatement. The two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCartDiscount entity) {
        stmt.clearBindings();

        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());

        String cartId = entity.getCartId();
        if (cartId != null) {
            stmt.bindString(3, cartId);
        }

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(4, clientData);
        }
        stmt.bindLong(5, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getDirty() ? 1L : 0L);

        String discountId = entity.getDiscountId();
        if (discountId != null) {
            stmt.bindString(9, discountId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(11, value);
        }
        stmt.bindLong(12, entity.getDiscountType());
        stmt.bindLong(13, entity.getQuantity());
        stmt.bindLong(14, entity.getUid());
        stmt.bindLong(15, entity.getDeviceId());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column after offset. With offset 3, the key comes from cursor
        // column 3 and the entity's columns run from 3 to 17.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DBCartDiscount readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 14, so the DBCartDiscount constructor parameter order
        // must match the schema. Nullable TEXT columns come back as null; NOT NULL numeric columns
        // are read directly.
        DBCartDiscount entity = new DBCartDiscount( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
                cursor.getLong(offset + 1), // serverId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cartId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // clientData
                cursor.getShort(offset + 4) != 0, // enabled
                cursor.getLong(offset + 5), // updateTime
                cursor.getLong(offset + 6), // addTime
                cursor.getShort(offset + 7) != 0, // dirty
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // discountId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // name
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // value
                cursor.getInt(offset + 11), // discountType
                cursor.getInt(offset + 12), // quantity
                cursor.getLong(offset + 13), // uid
                cursor.getLong(offset + 14) // deviceId
        );
        return entity;
    }

    @Override
    protected final String updateKeyAfterInsert(DBCartDiscount entity, long rowId) {
        // The key is the text client id, not SQLite's row id, so rowId is ignored and the entity
        // keeps the key it already had.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBCartDiscount entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares the entity mutable; the setter-based readEntity below relies on entities
        // accepting changes after construction.
        return true;
    }

    /**
     * Lists the rows with the given cart id; the query is built once and then reused.
     */
    public List<DBCartDiscount> queryByCartId(String cartId) {
        // The lock covers only the lazy build, so concurrent first callers cannot each build a
        // query and overwrite the shared one.
        synchronized (this) {
            if (query == null) {
                QueryBuilder<DBCartDiscount> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 for the cart id. The real value is set on
                // each call below.
                queryBuilder.where(Properties.cartId.eq(null));
                query = queryBuilder.build();
            }
        }
        // forCurrentThread hands back this thread's own copy, so setting the parameter cannot
        // alter a lookup running on another thread.
        Query<DBCartDiscount> query0 = query.forCurrentThread();
        query0.setParameter(0, cartId);
        return query0.list();
    }

    @Override
    protected void readEntity(Cursor cursor, DBCartDiscount entity, int offset) {
        // Overwrites an existing entity from the row instead of creating one. Its offsets and
        // conversions must stay identical to the constructor-based readEntity.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setCartId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClientData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
        entity.setDirty(cursor.getShort(offset + 7) != 0);
        entity.setDiscountId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setValue(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDiscountType(cursor.getInt(offset + 11));
        entity.setQuantity(cursor.getInt(offset + 12));
        entity.setUid(cursor.getLong(offset + 13));
        entity.setDeviceId(cursor.getLong(offset + 14));
    }

    @Override
    protected boolean hasKey(DBCartDiscount entity) {
        // An entity counts as keyed only once it has a client id. Nothing generates one, so it
        // must be set before insert to satisfy the NOT NULL key.
        return entity.getClientId() != null;
    }

}
