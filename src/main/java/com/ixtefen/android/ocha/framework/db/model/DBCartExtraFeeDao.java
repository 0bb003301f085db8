/*
 * Maps DBCartExtraFee entities to the DBCART_EXTRA_FEE table through greenDAO, keyed by the text
 * CLIENT_ID column. The 18-column order set in Properties and createTable drives statement slots 1
 * to 18 in both bindValues overloads and cursor offsets 0 to 17 in readKey and both readEntity
 * forms. Writes and the setter-based read reach the columns through entity accessors whose names
 * differ from the column names. The column-to-accessor pairing in bindValues and in the
 * setter-based readEntity is therefore what keeps a saved row and a reloaded entity in step.
 * queryByCartId runs a lazily built, shared query per thread against the CART_ID index.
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

public class DBCartExtraFeeDao extends AbstractDao<DBCartExtraFee, String> {

    public static final String TABLENAME = "DBCART_EXTRA_FEE";

    /**
     * Ordinals equal the column positions used as cursor offsets. clientId, marked true, is the
     * primary key.
     */
    public static class Properties {
        public final static Property clientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property serverId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property uid = new Property(2, long.class, "uid", false, "UID");
        public final static Property deviceId = new Property(3, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property section = new Property(4, int.class, "section", false, "SECTION");
        public final static Property sequence = new Property(5, int.class, "sequence", false, "SEQUENCE");
        public final static Property text = new Property(6, String.class, "text", false, "TEXT");
        public final static Property textEn = new Property(7, String.class, "textEn", false, "TEXT_EN");
        public final static Property percent = new Property(8, String.class, "percent", false, "PERCENT");
        public final static Property type = new Property(9, int.class, "type", false, "TYPE");
        public final static Property extraFeeId = new Property(10, String.class, "extraFeeId", false, "EXTRA_FEE_ID");
        public final static Property value = new Property(11, String.class, "value", false, "VALUE");
        public final static Property updateTime = new Property(12, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property addTime = new Property(13, long.class, "addTime", false, "ADD_TIME");
        public final static Property cartId = new Property(14, String.class, "cartId", false, "CART_ID");
        public final static Property clientData = new Property(15, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property enabled = new Property(16, boolean.class, "enabled", false, "ENABLED");
        public final static Property dirty = new Property(17, boolean.class, "dirty", false, "DIRTY");
    }

    /**
     * Built on the first queryByCartId call under the DAO's lock, then reused by every later call.
     */
    private Query<DBCartExtraFee> query;

    public DBCartExtraFeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix applies to both the table and the CART_ID index, so with true neither one
        // raises an error if it already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";

        db.execSQL("CREATE TABLE " + constraint + "\"DBCART_EXTRA_FEE\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 3: deviceId
                "\"SECTION\" INTEGER NOT NULL ," + // 4: section
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 5: sequence
                "\"TEXT\" TEXT," + // 6: text
                "\"TEXT_EN\" TEXT," + // 7: textEn
                "\"PERCENT\" TEXT," + // 8: percent
                "\"TYPE\" INTEGER NOT NULL ," + // 9: type
                "\"EXTRA_FEE_ID\" TEXT," + // 10: extraFeeId
                "\"VALUE\" TEXT," + // 11: value
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 12: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 13: addTime
                "\"CART_ID\" TEXT," + // 14: cartId
                "\"CLIENT_DATA\" TEXT," + // 15: clientData
                "\"ENABLED\" INTEGER NOT NULL ," + // 16: enabled
                "\"DIRTY\" INTEGER NOT NULL );"); // 17: dirty
        // add indexs
        db.execSQL("CREATE INDEX " + constraint + "IDX_DBCART_EXTRA_FEE_CART_ID ON \"DBCART_EXTRA_FEE\" (\"CART_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCART_EXTRA_FEE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCartExtraFee entity) {
        // Slots keep their old values between reuses of a statement. Clearing makes each null
        // string below land as NULL rather than as the previous row's text.
        stmt.clearBindings();

        // Slot 1 (CLIENT_ID, the key) comes from getUid(), the same accessor that getKey, hasKey
        // and updateKeyAfterInsert read. The UID column itself, slot 3, is filled from
        // getSyncTime().
        String clientId = entity.getUid();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        // Slots 2 to 6 fill the NOT NULL numerics SERVER_ID, UID, DEVICE_ID, SECTION and SEQUENCE,
        // in that order, from getRemoteId, getSyncTime, getCreatedTime, getStatus and getType.
        stmt.bindLong(2, entity.getRemoteId());
        stmt.bindLong(3, entity.getSyncTime());
        stmt.bindLong(4, entity.getCreatedTime());
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getType());

        // The nullable text slots 7 to 9 take TEXT from getName, TEXT_EN from getCode and PERCENT
        // from getNote. A null leaves its slot NULL after clearBindings.
        String text = entity.getName();
        if (text != null) {
            stmt.bindString(7, text);
        }

        String textEn = entity.getCode();
        if (textEn != null) {
            stmt.bindString(8, textEn);
        }

        String percent = entity.getNote();
        if (percent != null) {
            stmt.bindString(9, percent);
        }
        // TYPE, slot 10, takes getSortOrder(); getType() has already gone into SEQUENCE, slot 6.
        stmt.bindLong(10, entity.getSortOrder());

        String extraFeeId = entity.getDescription();
        if (extraFeeId != null) {
            stmt.bindString(11, extraFeeId);
        }

        String value = entity.getExtra();
        if (value != null) {
            stmt.bindString(12, value);
        }
        // UPDATE_TIME, slot 13, receives getVersion(), and ADD_TIME, slot 14, receives
        // getUpdatedTime().
        stmt.bindLong(13, entity.getVersion());
        stmt.bindLong(14, entity.getUpdatedTime());

        // CART_ID, the column that queryByCartId filters on, is written from getReference().
        String cartId = entity.getReference();
        if (cartId != null) {
            stmt.bindString(15, cartId);
        }

        String clientData = entity.getRemark();
        if (clientData != null) {
            stmt.bindString(16, clientData);
        }
        // ENABLED and DIRTY store getSynced() and getLocked() as 1 or 0. readEntity reads any
        // non-zero value as true.
        stmt.bindLong(17, entity.getSynced() ? 1L : 0L);
        stmt.bindLong(18, entity.getLocked() ? 1L : 0L);
    }

    /**
     * Same slot-to-accessor pairing as the DatabaseStatement overload, applied to Android's
     * SQLiteStatement. Keep the two identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCartExtraFee entity) {
        stmt.clearBindings();

        String clientId = entity.getUid();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getRemoteId());
        stmt.bindLong(3, entity.getSyncTime());
        stmt.bindLong(4, entity.getCreatedTime());
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getType());

        String text = entity.getName();
        if (text != null) {
            stmt.bindString(7, text);
        }

        String textEn = entity.getCode();
        if (textEn != null) {
            stmt.bindString(8, textEn);
        }

        String percent = entity.getNote();
        if (percent != null) {
            stmt.bindString(9, percent);
        }
        stmt.bindLong(10, entity.getSortOrder());

        String extraFeeId = entity.getDescription();
        if (extraFeeId != null) {
            stmt.bindString(11, extraFeeId);
        }

        String value = entity.getExtra();
        if (value != null) {
            stmt.bindString(12, value);
        }
        stmt.bindLong(13, entity.getVersion());
        stmt.bindLong(14, entity.getUpdatedTime());

        String cartId = entity.getReference();
        if (cartId != null) {
            stmt.bindString(15, cartId);
        }

        String clientData = entity.getRemark();
        if (clientData != null) {
            stmt.bindString(16, clientData);
        }
        stmt.bindLong(17, entity.getSynced() ? 1L : 0L);
        stmt.bindLong(18, entity.getLocked() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first column after offset. With offset 0 that is CLIENT_ID, and a
        // NULL yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DBCartExtraFee readEntity(Cursor cursor, int offset) {
        // Constructor arguments run in column order 0 to 17, so DBCartExtraFee's constructor must
        // keep this parameter order. TEXT columns are null-checked, while NOT NULL numerics are
        // read directly.
        DBCartExtraFee entity = new DBCartExtraFee( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
                cursor.getLong(offset + 1), // serverId
                cursor.getLong(offset + 2), // uid
                cursor.getLong(offset + 3), // deviceId
                cursor.getInt(offset + 4), // section
                cursor.getInt(offset + 5), // sequence
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // text
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // textEn
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // percent
                cursor.getInt(offset + 9), // type
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // extraFeeId
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // value
                cursor.getLong(offset + 12), // updateTime
                cursor.getLong(offset + 13), // addTime
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // cartId
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // clientData
                cursor.getShort(offset + 16) != 0, // enabled
                cursor.getShort(offset + 17) != 0 // dirty
        );
        return entity;
    }

    @Override
    protected final String updateKeyAfterInsert(DBCartExtraFee entity, long rowId) {
        // The key is the text client id from getUid(), not SQLite's row id, so rowId is ignored.
        return entity.getUid();
    }

    @Override
    public String getKey(DBCartExtraFee entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares entities mutable, which the setter-based readEntity below needs.
        return true;
    }

    /**
     * Lists the rows with the given cart id; the query is built once and then reused.
     */
    public List<DBCartExtraFee> queryByCartId(String cartId) {
        // Only the lazy build is locked, so two first callers can't both build a query and replace
        // each other's.
        synchronized (this) {
            if (query == null) {
                QueryBuilder<DBCartExtraFee> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0; each call supplies the actual cart id.
                queryBuilder.where(Properties.cartId.eq(null));
                query = queryBuilder.build();
            }
        }
        // Each thread gets its own copy, so setParameter on one thread does not change a list()
        // running on another.
        Query<DBCartExtraFee> query0 = query.forCurrentThread();
        query0.setParameter(0, cartId);
        return query0.list();
    }

    @Override
    protected void readEntity(Cursor cursor, DBCartExtraFee entity, int offset) {
        // Reverses bindValues through the matching setters: for example, column 0 goes to setUid
        // and column 14 (CART_ID) to setReference. A row written by bindValues therefore reloads
        // into the same accessors it came from.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRemoteId(cursor.getLong(offset + 1));
        entity.setSyncTime(cursor.getLong(offset + 2));
        entity.setCreatedTime(cursor.getLong(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNote(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSortOrder(cursor.getInt(offset + 9));
        entity.setDescription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExtra(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVersion(cursor.getLong(offset + 12));
        entity.setUpdatedTime(cursor.getLong(offset + 13));
        entity.setReference(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRemark(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSynced(cursor.getShort(offset + 16) != 0);
        entity.setLocked(cursor.getShort(offset + 17) != 0);
    }

    @Override
    protected boolean hasKey(DBCartExtraFee entity) {
        // Keyed means getUid() is non-null. With no key generation, the value must be set before
        // insert, because CLIENT_ID is NOT NULL.
        return entity.getUid() != null;
    }

}
