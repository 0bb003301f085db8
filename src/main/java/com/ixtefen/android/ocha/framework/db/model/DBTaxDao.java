package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBTAX": the shop's taxes and service charges, keyed by client id.
 */
public class DBTaxDao extends AbstractDao<DBTax, String> {

    public static final String TABLENAME = "DBTAX";

    /**
     * Properties of entity DBTax.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property ClientData = new Property(2, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property Enabled = new Property(3, boolean.class, "enabled", false, "ENABLED");
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(5, long.class, "addTime", false, "ADD_TIME");
        public final static Property Dirty = new Property(6, boolean.class, "dirty", false, "DIRTY");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property IsActive = new Property(8, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property PriceType = new Property(9, int.class, "priceType", false, "PRICE_TYPE");
        public final static Property Percent = new Property(10, String.class, "percent", false, "PERCENT");
        public final static Property TaxType = new Property(11, int.class, "taxType", false, "TAX_TYPE");
    }

    public DBTaxDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBTAX\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"CLIENT_DATA\" TEXT,"  + // 2: clientData
                "\"ENABLED\" INTEGER NOT NULL ," + // 3: enabled
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 4: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 5: addTime
                "\"DIRTY\" INTEGER NOT NULL ," + // 6: dirty
                "\"NAME\" TEXT,"  + // 7: name
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 8: isActive
                "\"PRICE_TYPE\" INTEGER NOT NULL ," + // 9: priceType
                "\"PERCENT\" TEXT,"  + // 10: percent
                "\"TAX_TYPE\" INTEGER NOT NULL );"); // 11: taxType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBTAX\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBTax entity) {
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
        stmt.bindLong(4, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getAddTime());
        stmt.bindLong(7, entity.getDirty() ? 1L : 0L);
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        stmt.bindLong(9, entity.getIsActive() ? 1L : 0L);
        stmt.bindLong(10, entity.getPriceType());
        String percent = entity.getPercent();
        if (percent != null) {
            stmt.bindString(11, percent);
        }
        stmt.bindLong(12, entity.getTaxType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBTax entity) {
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
        stmt.bindLong(4, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getAddTime());
        stmt.bindLong(7, entity.getDirty() ? 1L : 0L);
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        stmt.bindLong(9, entity.getIsActive() ? 1L : 0L);
        stmt.bindLong(10, entity.getPriceType());
        String percent = entity.getPercent();
        if (percent != null) {
            stmt.bindString(11, percent);
        }
        stmt.bindLong(12, entity.getTaxType());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBTax readEntity(Cursor cursor, int offset) {
        return new DBTax(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
            cursor.getLong(offset + 1), // serverId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // clientData
            cursor.getShort(offset + 3) != 0, // enabled
            cursor.getLong(offset + 4), // updateTime
            cursor.getLong(offset + 5), // addTime
            cursor.getShort(offset + 6) != 0, // dirty
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.getShort(offset + 8) != 0, // isActive
            cursor.getInt(offset + 9), // priceType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // percent
            cursor.getInt(offset + 11) // taxType
        );
    }

    @Override
    protected void readEntity(Cursor cursor, DBTax entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setClientData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnabled(cursor.getShort(offset + 3) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 4));
        entity.setAddTime(cursor.getLong(offset + 5));
        entity.setDirty(cursor.getShort(offset + 6) != 0);
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsActive(cursor.getShort(offset + 8) != 0);
        entity.setPriceType(cursor.getInt(offset + 9));
        entity.setPercent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTaxType(cursor.getInt(offset + 11));
    }

    @Override
    protected final String updateKeyAfterInsert(DBTax entity, long rowId) {
        return entity.getClientId();
    }

    @Override
    public String getKey(DBTax entity) {
        if (entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean hasKey(DBTax entity) {
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
