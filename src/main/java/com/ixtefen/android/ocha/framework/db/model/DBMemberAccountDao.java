/*
 * Persists DBMemberAccount objects in the DBMEMBER_ACCOUNT SQLite table through greenDAO, keyed by
 * the long serverId held in the "_id" INTEGER PRIMARY KEY column. The key sits at column 1, not
 * column 0, because the nullable CLIENT_ID text column comes first; readKey, both binders and both
 * readers all address the key at that index. bindValues writes 22 fields into statement slots 1 to
 * 22, and the readEntity overloads rebuild or refresh entities from cursor rows. After an insert,
 * updateKeyAfterInsert writes SQLite's row id back into serverId. Properties, createTable, the
 * binders and the readers share one column order, so a new column must be added to every one of
 * them.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "DBMEMBER_ACCOUNT".
 */
public class DBMemberAccountDao extends AbstractDao<DBMemberAccount, Long> {

    /**
     * Must equal the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DBMEMBER_ACCOUNT";

    /**
     * Properties of entity DBMemberAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * clientId is Property ordinal 0, a plain text column whose primary-key flag is false.
         */
        public final static Property clientId = new Property(0, String.class, "clientId", false, "CLIENT_ID");
        /**
         * serverId is the only Property flagged as primary key, and it is mapped to the "_id"
         * column rather than a column named after the field.
         */
        public final static Property serverId = new Property(1, long.class, "serverId", true, "_id");
        public final static Property shopId = new Property(2, long.class, "shopId", false, "SHOP_ID");
        public final static Property chainId = new Property(3, long.class, "chainId", false, "CHAIN_ID");
        public final static Property name = new Property(4, String.class, "name", false, "NAME");
        public final static Property phoneNumber = new Property(5, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property totalPoint = new Property(6, long.class, "totalPoint", false, "TOTAL_POINT");
        public final static Property accountNumber = new Property(7, String.class, "accountNumber", false, "ACCOUNT_NUMBER");
        public final static Property gender = new Property(8, int.class, "gender", false, "GENDER");
        public final static Property birthday = new Property(9, String.class, "birthday", false, "BIRTHDAY");
        /**
         * photoImageData is a String stored in a TEXT column, so any image content must already be
         * in text form before it reaches this DAO.
         */
        public final static Property photoImageData = new Property(10, String.class, "photoImageData", false, "PHOTO_IMAGE_DATA");
        public final static Property address = new Property(11, String.class, "address", false, "ADDRESS");
        public final static Property customerTaxId = new Property(12, String.class, "customerTaxId", false, "CUSTOMER_TAX_ID");
        public final static Property customerBranch = new Property(13, String.class, "customerBranch", false, "CUSTOMER_BRANCH");
        public final static Property customerTaxAddress = new Property(14, String.class, "customerTaxAddress", false, "CUSTOMER_TAX_ADDRESS");
        public final static Property note = new Property(15, String.class, "note", false, "NOTE");
        /**
         * isActive, enabled and dirty are the three boolean Properties, each stored as INTEGER 0
         * or 1.
         */
        public final static Property isActive = new Property(16, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property addTime = new Property(17, long.class, "addTime", false, "ADD_TIME");
        public final static Property updateTime = new Property(18, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property enabled = new Property(19, boolean.class, "enabled", false, "ENABLED");
        public final static Property clientData = new Property(20, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property dirty = new Property(21, boolean.class, "dirty", false, "DIRTY");
    }


    /**
     * Hands the config and session to AbstractDao unchanged; no other setup happens here.
     */
    public DBMemberAccountDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table is a no-op
        // instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, a column declared INTEGER PRIMARY KEY is an alias for the row id. That is why
        // the row id an insert reports can be copied straight back into serverId. All the other
        // NOT NULL columns take the primitive fields, and every TEXT column is nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"DBMEMBER_ACCOUNT\" (" + //
                "\"CLIENT_ID\" TEXT," + // 0: clientId
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 1: serverId
                "\"SHOP_ID\" INTEGER NOT NULL ," + // 2: shopId
                "\"CHAIN_ID\" INTEGER NOT NULL ," + // 3: chainId
                "\"NAME\" TEXT," + // 4: name
                "\"PHONE_NUMBER\" TEXT," + // 5: phoneNumber
                "\"TOTAL_POINT\" INTEGER NOT NULL ," + // 6: totalPoint
                "\"ACCOUNT_NUMBER\" TEXT," + // 7: accountNumber
                "\"GENDER\" INTEGER NOT NULL ," + // 8: gender
                "\"BIRTHDAY\" TEXT," + // 9: birthday
                "\"PHOTO_IMAGE_DATA\" TEXT," + // 10: photoImageData
                "\"ADDRESS\" TEXT," + // 11: address
                "\"CUSTOMER_TAX_ID\" TEXT," + // 12: customerTaxId
                "\"CUSTOMER_BRANCH\" TEXT," + // 13: customerBranch
                "\"CUSTOMER_TAX_ADDRESS\" TEXT," + // 14: customerTaxAddress
                "\"NOTE\" TEXT," + // 15: note
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 16: isActive
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 17: addTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 18: updateTime
                "\"ENABLED\" INTEGER NOT NULL ," + // 19: enabled
                "\"CLIENT_DATA\" TEXT," + // 20: clientData
                "\"DIRTY\" INTEGER NOT NULL );"); // 21: dirty
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, this fails when the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMEMBER_ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DBMemberAccount entity) {
        // Eleven nullable strings are skipped when null. Clearing first stops a reused statement
        // from writing the previous entity's strings into those slots.
        stmt.clearBindings();
 
        // A null clientId leaves slot 1 NULL, which the nullable CLIENT_ID column accepts.
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        // Binds the "_id" clientId column; the value written is whatever getItemId() holds, including
        // 0.
        stmt.bindLong(2, entity.getServerId());
        // shopId and chainId fill slots 3 and 4. Both columns are NOT NULL and receive every long
        // value, including 0.
        stmt.bindLong(3, entity.getShopId());
        stmt.bindLong(4, entity.getChainId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(6, phoneNumber);
        }
        // totalPoint is bound as given, with no range check, so a negative total is stored as
        // negative.
        stmt.bindLong(7, entity.getTotalPoint());

        String accountNumber = entity.getAccountNumber();
        if (accountNumber != null) {
            stmt.bindString(8, accountNumber);
        }
        // gender is widened to long for binding, and both readers read it back with getInt.
        stmt.bindLong(9, entity.getGender());

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(10, birthday);
        }

        // Null photo data is skipped like every other nullable string, so PHOTO_IMAGE_DATA stays
        // NULL.
        String photoImageData = entity.getPhotoImageData();
        if (photoImageData != null) {
            stmt.bindString(11, photoImageData);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }

        String customerTaxId = entity.getCustomerTaxId();
        if (customerTaxId != null) {
            stmt.bindString(13, customerTaxId);
        }

        String customerBranch = entity.getCustomerBranch();
        if (customerBranch != null) {
            stmt.bindString(14, customerBranch);
        }

        String customerTaxAddress = entity.getCustomerTaxAddress();
        if (customerTaxAddress != null) {
            stmt.bindString(15, customerTaxAddress);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(16, note);
        }
        // isActive binds at slot 17, as 1 for true and 0 for false.
        stmt.bindLong(17, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(18, entity.getAddTime());
        stmt.bindLong(19, entity.getUpdateTime());
        // enabled is ordinal 19 and binds at slot 20, following the rule that the slot is the
        // ordinal plus one.
        stmt.bindLong(20, entity.getEnabled() ? 1L: 0L);

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(21, clientData);
        }
        // dirty is the last column, ordinal 21, so it binds at slot 22.
        stmt.bindLong(22, entity.getDirty() ? 1L: 0L);
    }

    /**
     * Mirrors the DatabaseStatement overload slot for slot for Android's SQLiteStatement, so a
     * column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBMemberAccount entity) {
        stmt.clearBindings();
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        stmt.bindLong(3, entity.getShopId());
        stmt.bindLong(4, entity.getChainId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(6, phoneNumber);
        }
        stmt.bindLong(7, entity.getTotalPoint());

        String accountNumber = entity.getAccountNumber();
        if (accountNumber != null) {
            stmt.bindString(8, accountNumber);
        }
        stmt.bindLong(9, entity.getGender());

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(10, birthday);
        }

        String photoImageData = entity.getPhotoImageData();
        if (photoImageData != null) {
            stmt.bindString(11, photoImageData);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }

        String customerTaxId = entity.getCustomerTaxId();
        if (customerTaxId != null) {
            stmt.bindString(13, customerTaxId);
        }

        String customerBranch = entity.getCustomerBranch();
        if (customerBranch != null) {
            stmt.bindString(14, customerBranch);
        }

        String customerTaxAddress = entity.getCustomerTaxAddress();
        if (customerTaxAddress != null) {
            stmt.bindString(15, customerTaxAddress);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(16, note);
        }
        stmt.bindLong(17, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(18, entity.getAddTime());
        stmt.bindLong(19, entity.getUpdateTime());
        stmt.bindLong(20, entity.getEnabled() ? 1L: 0L);

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(21, clientData);
        }
        stmt.bindLong(22, entity.getDirty() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key comes from offset+1, the _id column, because offset+0 holds CLIENT_ID.
        return cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public DBMemberAccount readEntity(Cursor cursor, int offset) {
        // Arguments follow createTable's column order, from CLIENT_ID at offset+0 to DIRTY at
        // offset+21. Text columns are null-checked, the boolean columns at offsets 16, 19 and 21
        // use getShort != 0, GENDER at offset 8 uses getInt, and the rest use getLong.
        DBMemberAccount entity = new DBMemberAccount( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderId
            cursor.getLong(offset + 1), // itemId
            cursor.getLong(offset + 2), // quantity
            cursor.getLong(offset + 3), // unitPrice
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // note
            cursor.getLong(offset + 6), // subtotal
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // status
            cursor.getInt(offset + 8), // sequence
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // courseName
                    cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // station
                    cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // printer
                    cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // seat
                    cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // modifiers
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // remark
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // kitchenNote
            cursor.getShort(offset + 16) != 0, // isVoided
            cursor.getLong(offset + 17), // createdAt
            cursor.getLong(offset + 18), // updatedAt
            cursor.getShort(offset + 19) != 0, // taxable
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // tag
            cursor.getShort(offset + 21) != 0 // isSent
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBMemberAccount entity, long rowId) {
        // Because _id aliases the row id, rowId equals the _id value that was just bound. For
        // example, inserting an entity with serverId 42 reports rowId 42 and leaves serverId at
        // 42.
        entity.setServerId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBMemberAccount entity) {
        // A null entity returns a null key. Otherwise the key is boxed from serverId.
        if(entity != null) {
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
    protected void readEntity(Cursor cursor, DBMemberAccount entity, int offset) {
        // Refreshes every field of an existing entity in place, using the same offsets as the
        // constructor form, including serverId read from offset+1.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setShopId(cursor.getLong(offset + 2));
        entity.setChainId(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhoneNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTotalPoint(cursor.getLong(offset + 6));
        entity.setAccountNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGender(cursor.getInt(offset + 8));
        entity.setBirthday(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhotoImageData(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCustomerTaxId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCustomerBranch(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCustomerTaxAddress(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNote(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsActive(cursor.getShort(offset + 16) != 0);
        entity.setAddTime(cursor.getLong(offset + 17));
        entity.setUpdateTime(cursor.getLong(offset + 18));
        entity.setEnabled(cursor.getShort(offset + 19) != 0);
        entity.setClientData(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDirty(cursor.getShort(offset + 21) != 0);
    }

    @Override
    protected boolean hasKey(DBMemberAccount entity) {
        // Every call throws UnsupportedOperationException, so whether an entity has a key cannot
        // be checked through this method for this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
