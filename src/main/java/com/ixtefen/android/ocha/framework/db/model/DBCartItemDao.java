/*
 * Maps DBCartItem entities to rows of the DBCART_ITEM table through greenDAO's AbstractDao, keyed
 * by the string clientId that each entity carries rather than by a SQLite row id. Writes go
 * through bindValues, which fills a statement's 1-based parameters in column order. Reads go
 * through readEntity, which takes values from a cursor starting at a given column offset, and
 * readKey, which reads only the key. createTable, the Properties ordinals, both bindValues
 * overloads and both readEntity methods share one fixed column order, so they change together.
 * queryByCartId compiles one query and reuses it for every cart lookup, and attachEntity hands
 * each entity it receives the DaoSession.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

/** 
 * DAO for table "DBCART_ITEM".
*/
public class DBCartItemDao extends org.greenrobot.greendao.AbstractDao<DBCartItem, String> {

    /**
     * createTable, dropTable and the index statements spell the table name out literally instead
     * of reading this constant, so a rename must change every one of them.
     */
    public static final String TABLENAME = "DBCART_ITEM";

    /**
     * Properties of entity DBCartItem.<br/>
     * Can be used for queries and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match the column order in createTable
         * and readEntity. The bind index is always this ordinal plus one. For example, quantity
         * is ordinal 14, so it is bound at 15 and read at offset + 14.
         */
        public final static org.greenrobot.greendao.Property clientId = new org.greenrobot.greendao.Property(0, String.class, "clientId", true, "CLIENT_ID");
        /**
         * cartId is the column queryByCartId filters on, and one of the two columns createTable
         * indexes.
         */
        public final static org.greenrobot.greendao.Property cartId = new org.greenrobot.greendao.Property(1, String.class, "cartId", false, "CART_ID");
        /**
         * Primitive long, int and boolean properties such as serverId map to INTEGER NOT NULL
         * columns, while String properties map to nullable TEXT columns; this split decides which
         * values bindValues may leave unbound.
         */
        public final static org.greenrobot.greendao.Property serverId = new org.greenrobot.greendao.Property(2, long.class, "serverId", false, "SERVER_ID");
        public final static org.greenrobot.greendao.Property clientData = new org.greenrobot.greendao.Property(3, String.class, "clientData", false, "CLIENT_DATA");
        public final static org.greenrobot.greendao.Property enabled = new org.greenrobot.greendao.Property(4, boolean.class, "enabled", false, "ENABLED");
        public final static org.greenrobot.greendao.Property updateTime = new org.greenrobot.greendao.Property(5, long.class, "updateTime", false, "UPDATE_TIME");
        public final static org.greenrobot.greendao.Property addTime = new org.greenrobot.greendao.Property(6, long.class, "addTime", false, "ADD_TIME");
        public final static org.greenrobot.greendao.Property dirty = new org.greenrobot.greendao.Property(7, boolean.class, "dirty", false, "DIRTY");
        public final static org.greenrobot.greendao.Property itemId = new org.greenrobot.greendao.Property(8, String.class, "itemId", false, "ITEM_ID");
        public final static org.greenrobot.greendao.Property itemName = new org.greenrobot.greendao.Property(9, String.class, "itemName", false, "ITEM_NAME");
        public final static org.greenrobot.greendao.Property categoryId = new org.greenrobot.greendao.Property(10, String.class, "categoryId", false, "CATEGORY_ID");
        public final static org.greenrobot.greendao.Property categoryName = new org.greenrobot.greendao.Property(11, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static org.greenrobot.greendao.Property priceName = new org.greenrobot.greendao.Property(12, String.class, "priceName", false, "PRICE_NAME");
        public final static org.greenrobot.greendao.Property note = new org.greenrobot.greendao.Property(13, String.class, "note", false, "NOTE");
        public final static org.greenrobot.greendao.Property quantity = new org.greenrobot.greendao.Property(14, int.class, "quantity", false, "QUANTITY");
        public final static org.greenrobot.greendao.Property weight = new org.greenrobot.greendao.Property(15, String.class, "weight", false, "WEIGHT");
        public final static org.greenrobot.greendao.Property cartItemType = new org.greenrobot.greendao.Property(16, int.class, "cartItemType", false, "CART_ITEM_TYPE");
        public final static org.greenrobot.greendao.Property unitCid = new org.greenrobot.greendao.Property(17, String.class, "unitCid", false, "UNIT_CID");
        public final static org.greenrobot.greendao.Property unitName = new org.greenrobot.greendao.Property(18, String.class, "unitName", false, "UNIT_NAME");
        public final static org.greenrobot.greendao.Property sequence = new org.greenrobot.greendao.Property(19, int.class, "sequence", false, "SEQUENCE");
        public final static org.greenrobot.greendao.Property percentageDiscountUsages = new org.greenrobot.greendao.Property(20, String.class, "percentageDiscountUsages", false, "PERCENTAGE_DISCOUNT_USAGES");
        public final static org.greenrobot.greendao.Property cartItemPriceId = new org.greenrobot.greendao.Property(21, String.class, "cartItemPriceId", false, "CART_ITEM_PRICE_ID");
        public final static org.greenrobot.greendao.Property modifierOptionList = new org.greenrobot.greendao.Property(22, String.class, "modifierOptionList", false, "MODIFIER_OPTION_LIST");
        public final static org.greenrobot.greendao.Property uid = new org.greenrobot.greendao.Property(23, long.class, "uid", false, "UID");
        public final static org.greenrobot.greendao.Property deviceId = new org.greenrobot.greendao.Property(24, long.class, "deviceId", false, "DEVICE_ID");
    }

    /**
     * Kept so attachEntity can give the same session to each entity it attaches; the super
     * constructor receives the session too, but this subclass holds its own reference.
     */
    private DaoSession daoSession;

    /**
     * Built lazily and once by queryByCartId, then shared; it holds a placeholder parameter that
     * each call replaces on a per-thread copy.
     */
    private org.greenrobot.greendao.query.Query<DBCartItem> cartIdQuery;

    public DBCartItemDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the same prefix guards the table and both indexes, so running this
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here defines the ordinals that bindValues and readEntity rely on. Adding
        // or moving a column means changing all three together, plus Properties.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCART_ITEM\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"CART_ID\" TEXT," + // 1: cartId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 2: serverId
                "\"CLIENT_DATA\" TEXT," + // 3: clientData
                "\"ENABLED\" INTEGER NOT NULL ," + // 4: enabled
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 5: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 6: addTime
                "\"DIRTY\" INTEGER NOT NULL ," + // 7: dirty
                "\"ITEM_ID\" TEXT," + // 8: itemId
                "\"ITEM_NAME\" TEXT," + // 9: itemName
                "\"CATEGORY_ID\" TEXT," + // 10: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 11: categoryName
                "\"PRICE_NAME\" TEXT," + // 12: priceName
                "\"NOTE\" TEXT," + // 13: note
                "\"QUANTITY\" INTEGER NOT NULL ," + // 14: quantity
                "\"WEIGHT\" TEXT," + // 15: weight
                "\"CART_ITEM_TYPE\" INTEGER NOT NULL ," + // 16: cartItemType
                "\"UNIT_CID\" TEXT," + // 17: unitCid
                "\"UNIT_NAME\" TEXT," + // 18: unitName
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 19: sequence
                "\"PERCENTAGE_DISCOUNT_USAGES\" TEXT," + // 20: percentageDiscountUsages
                "\"CART_ITEM_PRICE_ID\" TEXT," + // 21: cartItemPriceId
                "\"MODIFIER_OPTION_LIST\" TEXT," + // 22: modifierOptionList
                "\"UID\" INTEGER NOT NULL ," + // 23: uid
                "\"DEVICE_ID\" INTEGER NOT NULL );"); // 24: deviceId
        // The CART_ID index backs the equality lookup that queryByCartId runs, so SQLite can find
        // a cart's rows without scanning the whole table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBCART_ITEM_CART_ID ON \"DBCART_ITEM\"" +
                " (\"CART_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBCART_ITEM_ITEM_ID ON \"DBCART_ITEM\"" +
                " (\"ITEM_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail; SQLite drops the
        // table's two indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCART_ITEM\"";
        db.execSQL(sql);
    }
    
    /**
     * Fills parameters 1 to 25 of an insert or update statement, each at its Properties ordinal
     * plus one; this overload takes greenDAO's Database statement wrapper and must stay identical
     * to the SQLiteStatement overload below.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DBCartItem entity) {
        // clearBindings resets every parameter to NULL first, so a null string skipped below is
        // stored as NULL instead of whatever an earlier entity left bound on this reused
        // statement.
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        // A null clientId stays unbound, which puts NULL into a NOT NULL primary key column, so
        // SQLite rejects the insert; hasKey also reports such an entity as keyless.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
 
        String cartId = entity.getCartId();
        if (cartId != null) {
            stmt.bindString(2, cartId);
        }
        // Primitive fields cannot be null, so they are bound unconditionally; serverId has ordinal
        // 2 and goes to parameter 3.
        stmt.bindLong(3, entity.getServerId());
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(4, clientData);
        }
        // Booleans are written as 1 or 0. readEntity reads any nonzero value back as true.
        stmt.bindLong(5, entity.getEnabled() ? 1L: 0L);
        // Times are stored as the raw long the entity holds; neither this method nor readEntity
        // converts units.
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getDirty() ? 1L: 0L);
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(9, itemId);
        }
 
        String itemName = entity.getItemName();
        if (itemName != null) {
            stmt.bindString(10, itemName);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(11, categoryId);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(12, categoryName);
        }
 
        String priceName = entity.getPriceName();
        if (priceName != null) {
            stmt.bindString(13, priceName);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(14, note);
        }
        stmt.bindLong(15, entity.getQuantity());
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(16, weight);
        }
        // cartItemType is stored as a plain int at parameter 17 and read back with getInt, so any
        // int value round-trips unchanged.
        stmt.bindLong(17, entity.getCartItemType());
 
        String unitCid = entity.getUnitCid();
        if (unitCid != null) {
            stmt.bindString(18, unitCid);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(19, unitName);
        }
        stmt.bindLong(20, entity.getSequence());
 
        String percentageDiscountUsages = entity.getPercentageDiscountUsages();
        if (percentageDiscountUsages != null) {
            stmt.bindString(21, percentageDiscountUsages);
        }
 
        String cartItemPriceId = entity.getCartItemPriceId();
        if (cartItemPriceId != null) {
            stmt.bindString(22, cartItemPriceId);
        }
 
        String modifierOptionList = entity.getModifierOptionList();
        if (modifierOptionList != null) {
            stmt.bindString(23, modifierOptionList);
        }
        // uid and deviceId come last in this table, at parameters 24 and 25, matching ordinals 23
        // and 24.
        stmt.bindLong(24, entity.getUid()); // uid
        stmt.bindLong(25, entity.getDeviceId()); // deviceId 
    }
    
    /**
     * Same bindings as the overload above, but against a raw Android SQLiteStatement; a change to
     * one must be mirrored in the other, or the two write paths would store different columns.
     */
    protected final void bindValues(SQLiteStatement stmt, DBCartItem entity) {
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
 
        String cartId = entity.getCartId();
        if (cartId != null) {
            stmt.bindString(2, cartId);
        }
        stmt.bindLong(3, entity.getServerId());
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(4, clientData);
        }
        stmt.bindLong(5, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getDirty() ? 1L: 0L);
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(9, itemId);
        }
 
        String itemName = entity.getItemName();
        if (itemName != null) {
            stmt.bindString(10, itemName);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(11, categoryId);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(12, categoryName);
        }
 
        String priceName = entity.getPriceName();
        if (priceName != null) {
            stmt.bindString(13, priceName);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(14, note);
        }
        stmt.bindLong(15, entity.getQuantity());
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(16, weight);
        }
        stmt.bindLong(17, entity.getCartItemType());
 
        String unitCid = entity.getUnitCid();
        if (unitCid != null) {
            stmt.bindString(18, unitCid);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(19, unitName);
        }
        stmt.bindLong(20, entity.getSequence());
 
        String percentageDiscountUsages = entity.getPercentageDiscountUsages();
        if (percentageDiscountUsages != null) {
            stmt.bindString(21, percentageDiscountUsages);
        }
 
        String cartItemPriceId = entity.getCartItemPriceId();
        if (cartItemPriceId != null) {
            stmt.bindString(22, cartItemPriceId);
        }
 
        String modifierOptionList = entity.getModifierOptionList();
        if (modifierOptionList != null) {
            stmt.bindString(23, modifierOptionList);
        }
        stmt.bindLong(24, entity.getUid()); // uid
        stmt.bindLong(25, entity.getDeviceId()); // deviceId
    }

    /**
     * Runs the base class bookkeeping first, then gives the entity the same DaoSession that this
     * DAO was constructed with.
     */
    protected final void attachEntity(DBCartItem entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /** Reads the primary key column. */
    public String readKey(Cursor cursor, int offset) {
        // Reads only column offset + 0, so a key lookup does not build the full entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    
    
    /** Builds an entity from the current cursor row. */
    public DBCartItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 25 consecutive columns starting at offset and passes them to
        // the constructor in ordinal order; if this table's columns begin at cursor column 5,
        // serverId is read from column 7 and deviceId from column 29. NULL text columns become
        // null, while numeric columns are read without a null check.
        DBCartItem entity = new DBCartItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cartId
            cursor.getLong(offset + 2), // serverId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // clientData
            cursor.getShort(offset + 4) != 0, // enabled
            cursor.getLong(offset + 5), // updateTime
            cursor.getLong(offset + 6), // addTime
            cursor.getShort(offset + 7) != 0, // dirty
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // itemId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // itemName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // categoryId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // categoryName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // priceName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // note
            cursor.getInt(offset + 14), // quantity
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // weight
            cursor.getInt(offset + 16), // cartItemType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // unitCid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // unitName
            cursor.getInt(offset + 19), // sequence
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // percentageDiscountUsages
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // cartItemPriceId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // modifierOptionList
            cursor.getLong(offset + 23), // uid
            cursor.getLong(offset + 24) // deviceId
        );
        return entity;
    }
    
    /**
     * The SQLite row id returned by the insert is ignored; the key stays the clientId already set
     * on the entity, so it must be assigned before inserting.
     */
    protected final String updateKeyAfterInsert(DBCartItem entity, long rowId) {
        return entity.getClientId();
    }
    
    /**
     * A null entity gives a null key rather than throwing.
     */
    public String getKey(DBCartItem entity) {
        if(entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    /**
     * Returning true lets the base class run update statements for this entity type.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Queries the cart items that belong to the given cart. */
    public List<DBCartItem> queryByCartId(String cartId) {
        // The lock covers only the lazy build, so concurrent first calls still end up sharing a
        // single compiled query.
        synchronized (this) {
            if (cartIdQuery == null) {
                org.greenrobot.greendao.query.QueryBuilder<DBCartItem> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 in the compiled WHERE clause; the real cart
                // id is set on each call below.
                queryBuilder.where(Properties.cartId.eq(null));
                cartIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting the parameter
        // here does not change the value another thread is using.
        org.greenrobot.greendao.query.Query<DBCartItem> query = cartIdQuery.forCurrentThread();
        query.setParameter(0, cartId);
        // list() runs the query and loads every matching row at once; when no row matches it
        // returns an empty list.
        return query.list();
    }

    /**
     * Overwrites every field of an existing entity from the current row instead of creating one,
     * using the same offsets as the constructor form above; a field left out here would keep its
     * old value after a reload.
     */
    @Override
    protected void readEntity(Cursor cursor, DBCartItem entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCartId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServerId(cursor.getLong(offset + 2));
        entity.setClientData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
        entity.setDirty(cursor.getShort(offset + 7) != 0);
        entity.setItemId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setItemName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCategoryId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCategoryName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPriceName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNote(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setQuantity(cursor.getInt(offset + 14));
        entity.setWeight(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCartItemType(cursor.getInt(offset + 16));
        entity.setUnitCid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUnitName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSequence(cursor.getInt(offset + 19));
        entity.setPercentageDiscountUsages(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCartItemPriceId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setModifierOptionList(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUid(cursor.getLong(offset + 23));
        entity.setDeviceId(cursor.getLong(offset + 24));
    }

    /**
     * An entity counts as keyed whenever clientId is non-null, so an empty string still counts as
     * a key.
     */
    @Override
    protected boolean hasKey(DBCartItem entity) {
        return entity.getClientId() != null;
    }

}
