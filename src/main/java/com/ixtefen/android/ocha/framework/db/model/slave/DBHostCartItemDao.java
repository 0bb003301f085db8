/*
 * Maps DBHostCartItem objects to rows of the DBHOST_CART_ITEM table and back for greenDAO's
 * AbstractDao, which calls the hooks here. createTable and dropTable manage the schema. On write,
 * one of the two bindValues overloads fills statement slots 1 to 26 in the column order of
 * createTable. On read, readEntity builds or refills an entity from cursor columns offset+0 to
 * offset+25 in that same order. The Properties ordinals, the CREATE TABLE column list, the bind
 * slots (ordinal plus one) and the cursor offsets must all stay aligned, and findByCartId adds a
 * cached, parameterised lookup on the indexed CART_ID column.
 */
package com.ixtefen.android.ocha.framework.db.model.slave;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixtefen.android.ocha.framework.db.model.DaoSession;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * DAO for the DBHOST_CART_ITEM table, which maps rows to DBHostCartItem. The text CLIENT_ID column is
 * the primary key, so entities are keyed by a String and not by the SQLite row id.
 */
public class DBHostCartItemDao extends org.greenrobot.greendao.AbstractDao<DBHostCartItem, String> {

    /**
     * The table name also appears as a literal inside the SQL strings below, so a rename has to
     * touch this constant and those strings together.
     */
    public static final String TABLENAME = "DBHOST_CART_ITEM";

    /**
     * Each Property gives the ordinal, Java type, field name, whether it is the primary key, and
     * the column name. The ordinal is the cursor offset in readEntity and one less than the bind
     * slot, so itemId at ordinal 9 is read at offset+9 and bound at slot 10. Only clientId is
     * flagged as the key. These constants can feed queryBuilder() where clauses, as findByCartId
     * does with cartId.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.Property clientId = new org.greenrobot.greendao.Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static org.greenrobot.greendao.Property cartId = new org.greenrobot.greendao.Property(1, String.class, "cartId", false, "CART_ID");
        public final static org.greenrobot.greendao.Property hostId = new org.greenrobot.greendao.Property(2, long.class, "hostId", false, "HOST_ID");
        public final static org.greenrobot.greendao.Property serverId = new org.greenrobot.greendao.Property(3, long.class, "serverId", false, "SERVER_ID");
        public final static org.greenrobot.greendao.Property clientData = new org.greenrobot.greendao.Property(4, String.class, "clientData", false, "CLIENT_DATA");
        public final static org.greenrobot.greendao.Property enabled = new org.greenrobot.greendao.Property(5, boolean.class, "enabled", false, "ENABLED");
        public final static org.greenrobot.greendao.Property updateTime = new org.greenrobot.greendao.Property(6, long.class, "updateTime", false, "UPDATE_TIME");
        public final static org.greenrobot.greendao.Property addTime = new org.greenrobot.greendao.Property(7, long.class, "addTime", false, "ADD_TIME");
        public final static org.greenrobot.greendao.Property dirty = new org.greenrobot.greendao.Property(8, boolean.class, "dirty", false, "DIRTY");
        public final static org.greenrobot.greendao.Property itemId = new org.greenrobot.greendao.Property(9, String.class, "itemId", false, "ITEM_ID");
        public final static org.greenrobot.greendao.Property itemName = new org.greenrobot.greendao.Property(10, String.class, "itemName", false, "ITEM_NAME");
        public final static org.greenrobot.greendao.Property categoryId = new org.greenrobot.greendao.Property(11, String.class, "categoryId", false, "CATEGORY_ID");
        public final static org.greenrobot.greendao.Property categoryName = new org.greenrobot.greendao.Property(12, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static org.greenrobot.greendao.Property priceName = new org.greenrobot.greendao.Property(13, String.class, "priceName", false, "PRICE_NAME");
        public final static org.greenrobot.greendao.Property note = new org.greenrobot.greendao.Property(14, String.class, "note", false, "NOTE");
        public final static org.greenrobot.greendao.Property quantity = new org.greenrobot.greendao.Property(15, int.class, "quantity", false, "QUANTITY");
        public final static org.greenrobot.greendao.Property weight = new org.greenrobot.greendao.Property(16, String.class, "weight", false, "WEIGHT");
        public final static org.greenrobot.greendao.Property cartItemType = new org.greenrobot.greendao.Property(17, int.class, "cartItemType", false, "CART_ITEM_TYPE");
        public final static org.greenrobot.greendao.Property unitCid = new org.greenrobot.greendao.Property(18, String.class, "unitCid", false, "UNIT_CID");
        public final static org.greenrobot.greendao.Property unitName = new org.greenrobot.greendao.Property(19, String.class, "unitName", false, "UNIT_NAME");
        public final static org.greenrobot.greendao.Property sequence = new org.greenrobot.greendao.Property(20, int.class, "sequence", false, "SEQUENCE");
        public final static org.greenrobot.greendao.Property percentageDiscountUsages = new org.greenrobot.greendao.Property(21, String.class, "percentageDiscountUsages", false, "PERCENTAGE_DISCOUNT_USAGES");
        public final static org.greenrobot.greendao.Property cartItemPriceId = new org.greenrobot.greendao.Property(22, String.class, "cartItemPriceId", false, "CART_ITEM_PRICE_ID");
        public final static org.greenrobot.greendao.Property modifierOptionList = new org.greenrobot.greendao.Property(23, String.class, "modifierOptionList", false, "MODIFIER_OPTION_LIST");
        /**
         * The uid property maps the UID column, but the entity's accessors for it are getUserId
         * and setUserId, so the field name here differs from the accessor names used below.
         */
        public final static org.greenrobot.greendao.Property uid = new org.greenrobot.greendao.Property(24, long.class, "uid", false, "UID");
        public final static org.greenrobot.greendao.Property deviceId = new org.greenrobot.greendao.Property(25, long.class, "deviceId", false, "DEVICE_ID");
    }


    /**
     * Kept so attachEntity can give every loaded or inserted DBHostCartItem this session.
     */
    private DaoSession daoSession;

    /**
     * Compiled query for findByCartId. It is null until the first call builds it under the DAO's
     * monitor, and it is then reused with a new parameter on each call.
     */
    private Query<DBHostCartItem> cartIdQuery;

    /**
     * The session goes to the base DAO and is also kept in daoSession for attachEntity.
     */
    public DBHostCartItemDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and both indexes, so with ifNotExists true a
        // second run skips all three instead of failing on an existing index. With false, any
        // existing object makes the call throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here defines the positions used by bindValues and readEntity. Only the
        // nullable TEXT columns may be left unbound, since every INTEGER column is NOT NULL and is
        // always bound from a primitive getter.
        db.execSQL("CREATE TABLE " + constraint + "\"DBHOST_CART_ITEM\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"CART_ID\" TEXT," + // 1: cartId
                "\"HOST_ID\" INTEGER NOT NULL ," + // 2: hostId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 3: serverId
                "\"CLIENT_DATA\" TEXT," + // 4: clientData
                "\"ENABLED\" INTEGER NOT NULL ," + // 5: enabled
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 6: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 7: addTime
                "\"DIRTY\" INTEGER NOT NULL ," + // 8: dirty
                "\"ITEM_ID\" TEXT," + // 9: itemId
                "\"ITEM_NAME\" TEXT," + // 10: itemName
                "\"CATEGORY_ID\" TEXT," + // 11: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 12: categoryName
                "\"PRICE_NAME\" TEXT," + // 13: priceName
                "\"NOTE\" TEXT," + // 14: note
                "\"QUANTITY\" INTEGER NOT NULL ," + // 15: quantity
                "\"WEIGHT\" TEXT," + // 16: weight
                "\"CART_ITEM_TYPE\" INTEGER NOT NULL ," + // 17: cartItemType
                "\"UNIT_CID\" TEXT," + // 18: unitCid
                "\"UNIT_NAME\" TEXT," + // 19: unitName
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 20: sequence
                "\"PERCENTAGE_DISCOUNT_USAGES\" TEXT," + // 21: percentageDiscountUsages
                "\"CART_ITEM_PRICE_ID\" TEXT," + // 22: cartItemPriceId
                "\"MODIFIER_OPTION_LIST\" TEXT," + // 23: modifierOptionList
                "\"UID\" INTEGER NOT NULL ," + // 24: uid
                "\"DEVICE_ID\" INTEGER NOT NULL );"); // 25: deviceId
        // Indexes on CART_ID and ITEM_ID; the CART_ID index serves the equality filter in
        // findByCartId.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBHOST_CART_ITEM_CART_ID ON \"DBHOST_CART_ITEM\"" +
                " (\"CART_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBHOST_CART_ITEM_ITEM_ID ON \"DBHOST_CART_ITEM\"" +
                " (\"ITEM_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL throw; with true it does
        // nothing. SQLite drops the table's indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOST_CART_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement for one entity. clearBindings first resets every slot to
     * NULL. Each nullable String is bound only when non-null, so without the clear a reused
     * statement would keep the previous entity's value in that slot instead of storing NULL.
     */
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DBHostCartItem entity) {
        stmt.clearBindings();

        // The primary key goes in slot 1. If getClientId() returns null it stays NULL, and the NOT NULL
        // constraint on CLIENT_ID rejects the row.
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
 
        String cartId = entity.getCartId();
        if (cartId != null) {
            stmt.bindString(2, cartId);
        }
        // hostId and serverId are primitives and are always bound, matching their NOT NULL
        // columns.
        stmt.bindLong(3, entity.getHostId());
        stmt.bindLong(4, entity.getServerId());
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(5, clientData);
        }
        // enabled becomes 1 or 0, and dirty in slot 9 does the same; readEntity turns any nonzero
        // value back into true.
        stmt.bindLong(6, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getAddTime());
        stmt.bindLong(9, entity.getDirty() ? 1L: 0L);
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(10, itemId);
        }
 
        String itemName = entity.getItemName();
        if (itemName != null) {
            stmt.bindString(11, itemName);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(12, categoryId);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(13, categoryName);
        }
 
        String priceName = entity.getPriceName();
        if (priceName != null) {
            stmt.bindString(14, priceName);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(15, note);
        }
        // quantity, cartItemType (slot 18) and sequence (slot 21) are ints widened to long for
        // binding.
        stmt.bindLong(16, entity.getQuantity());
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(17, weight);
        }
        stmt.bindLong(18, entity.getCartItemType());
 
        String unitCid = entity.getUnitCid();
        if (unitCid != null) {
            stmt.bindString(19, unitCid);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(20, unitName);
        }
        stmt.bindLong(21, entity.getSequence());
 
        String percentageDiscountUsages = entity.getPercentageDiscountUsages();
        if (percentageDiscountUsages != null) {
            stmt.bindString(22, percentageDiscountUsages);
        }
 
        String cartItemPriceId = entity.getCartItemPriceId();
        if (cartItemPriceId != null) {
            stmt.bindString(23, cartItemPriceId);
        }
 
        String modifierOptionList = entity.getModifierOptionList();
        if (modifierOptionList != null) {
            stmt.bindString(24, modifierOptionList);
        }
        // Slot 25 is the UID column and takes getUserId(); slot 26 is DEVICE_ID, the last of the
        // 26 columns.
        stmt.bindLong(25, entity.getUserId());
        stmt.bindLong(26, entity.getDeviceId());
    }

    /**
     * Same slot layout as the DatabaseStatement overload above, for a raw Android SQLiteStatement.
     * Any column change has to be made in both overloads or the two write paths will disagree.
     */
    protected final void bindValues(SQLiteStatement stmt, DBHostCartItem entity) {
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
 
        String cartId = entity.getCartId();
        if (cartId != null) {
            stmt.bindString(2, cartId);
        }
        stmt.bindLong(3, entity.getHostId());
        stmt.bindLong(4, entity.getServerId());
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(5, clientData);
        }
        stmt.bindLong(6, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getAddTime());
        stmt.bindLong(9, entity.getDirty() ? 1L: 0L);
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(10, itemId);
        }
 
        String itemName = entity.getItemName();
        if (itemName != null) {
            stmt.bindString(11, itemName);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(12, categoryId);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(13, categoryName);
        }
 
        String priceName = entity.getPriceName();
        if (priceName != null) {
            stmt.bindString(14, priceName);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(15, note);
        }
        stmt.bindLong(16, entity.getQuantity());
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(17, weight);
        }
        stmt.bindLong(18, entity.getCartItemType());
 
        String unitCid = entity.getUnitCid();
        if (unitCid != null) {
            stmt.bindString(19, unitCid);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(20, unitName);
        }
        stmt.bindLong(21, entity.getSequence());
 
        String percentageDiscountUsages = entity.getPercentageDiscountUsages();
        if (percentageDiscountUsages != null) {
            stmt.bindString(22, percentageDiscountUsages);
        }
 
        String cartItemPriceId = entity.getCartItemPriceId();
        if (cartItemPriceId != null) {
            stmt.bindString(23, cartItemPriceId);
        }
 
        String modifierOptionList = entity.getModifierOptionList();
        if (modifierOptionList != null) {
            stmt.bindString(24, modifierOptionList);
        }
        stmt.bindLong(25, entity.getUserId());
        stmt.bindLong(26, entity.getDeviceId());
    }

    /**
     * Runs the base attach step first, then hands the entity the session kept in daoSession, so
     * loaded and inserted items carry it.
     */
    protected final void attachEntity(DBHostCartItem entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /**
     * The key is the CLIENT_ID text in the row's first selected column; a NULL there yields a null
     * key.
     */
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity from one row, passing all 26 columns to the constructor in table order.
     * Nullable TEXT columns are checked with isNull first, so NULL becomes null. INTEGER columns
     * are read directly. Booleans come from getShort(...) != 0, so a stored 1 gives true and 0
     * gives false.
     */
    public DBHostCartItem readEntity(Cursor cursor, int offset) {
        DBHostCartItem entity = new DBHostCartItem(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cartId
            cursor.getLong(offset + 2), // hostId
            cursor.getLong(offset + 3), // serverId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // clientData
            cursor.getShort(offset + 5) != 0, // enabled
            cursor.getLong(offset + 6), // updateTime
            cursor.getLong(offset + 7), // addTime
            cursor.getShort(offset + 8) != 0, // dirty
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // itemId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // itemName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // categoryId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // categoryName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // priceName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // note
            cursor.getInt(offset + 15), // quantity
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // weight
            cursor.getInt(offset + 17), // cartItemType
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // unitCid
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // unitName
            cursor.getInt(offset + 20), // sequence
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // percentageDiscountUsages
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // cartItemPriceId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // modifierOptionList
            cursor.getLong(offset + 24), // uid
            cursor.getLong(offset + 25) // deviceId
        );
        return entity;
    }
     
    /**
     * The key is the client id the entity already holds. The SQLite rowId from the insert is
     * ignored, because it is not the key of this table.
     */
    protected final String updateKeyAfterInsert(DBHostCartItem entity, long rowId) {
        return entity.getClientId();
    } 
    
    /**
     * Returns null for a null entity instead of throwing; otherwise it returns the client id,
     * which may itself be null.
     */
    public String getKey(DBHostCartItem entity) {
        if(entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks these entities as mutable, which the base DAO relies on when it
        // writes into existing instances, as the three-argument readEntity does.
        return true;
    }

    /** Loads the cart items whose cart id equals the given one. */
    public List<DBHostCartItem> findByCartId(String cartId) {
        // Locking on the DAO lets only one thread build and store cartIdQuery. Later calls see it
        // non-null and skip the builder.
        synchronized (this) {
            if (cartIdQuery == null) {
                QueryBuilder<DBHostCartItem> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 in the compiled query; the real cart id is
                // set below on a per-thread copy.
                queryBuilder.where(Properties.cartId.eq(null));
                cartIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance owned by the calling thread, so setting the
        // parameter here does not interfere with other threads using the shared cartIdQuery.
        Query<DBHostCartItem> query = cartIdQuery.forCurrentThread();
        query.setParameter(0, cartId);
        // list() runs the query and returns every matching row as an entity; when no row matches,
        // the list is empty.
        return query.list();
    }

    @Override
    protected void readEntity(Cursor cursor, DBHostCartItem entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets and
        // the same null and boolean rules as the constructor form above. This is the path used to
        // refresh an instance already in memory.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCartId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHostId(cursor.getLong(offset + 2));
        entity.setServerId(cursor.getLong(offset + 3));
        entity.setClientData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnabled(cursor.getShort(offset + 5) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setAddTime(cursor.getLong(offset + 7));
        entity.setDirty(cursor.getShort(offset + 8) != 0);
        entity.setItemId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setItemName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCategoryId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCategoryName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPriceName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNote(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setQuantity(cursor.getInt(offset + 15));
        entity.setWeight(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCartItemType(cursor.getInt(offset + 17));
        entity.setUnitCid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUnitName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSequence(cursor.getInt(offset + 20));
        entity.setPercentageDiscountUsages(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCartItemPriceId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setModifierOptionList(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // Column 24 (UID) goes to setUserId, matching the getUserId bind in slot 25.
        entity.setUserId(cursor.getLong(offset + 24));
        entity.setDeviceId(cursor.getLong(offset + 25));
    }

    @Override
    protected boolean hasKey(DBHostCartItem entity) {
        // An entity with a null client id counts as having no key, so greenDAO's save inserts it
        // rather than updating an existing row.
        return entity.getClientId() != null;
    }

}
