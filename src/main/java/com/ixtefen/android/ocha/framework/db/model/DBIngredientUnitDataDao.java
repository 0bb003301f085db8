/*
 * Converts DBIngredientUnitData objects to and from rows of an eleven-column SQLite table through
 * greenDAO, with the clientId text as the primary key. A column's position ties together the
 * Properties ordinals, the createTable column order, the bind indices (ordinal plus one) and the
 * cursor reads (offset plus ordinal). A column added or moved therefore has to change in all of
 * these, and in both bindValues overloads. Writes go through bindValues, loads go through
 * readEntity, and the key methods read or return clientId.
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
 * Maps DBIngredientUnitData rows to the DBINGREDIENT_UNIT_DATA table, keyed by the text CLIENT_ID column.
 */
public class DBIngredientUnitDataDao extends AbstractDao<DBIngredientUnitData, String> {

    /**
     * The same name is written as a literal inside createTable and dropTable, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "DBINGREDIENT_UNIT_DATA";

    /**
     * Only clientId is flagged as the primary key; ingredientCid and convertWeight are kept as
     * text strings, and unitType as an int.
     */
    public static class Properties {
        public final static Property serverId = new Property(0, long.class, "serverId", false, "SERVER_ID");
        public final static Property clientId = new Property(1, String.class, "clientId", true, "CLIENT_ID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ingredientCid = new Property(3, String.class, "ingredientCid", false, "INGREDIENT_CID");
        public final static Property unitType = new Property(4, int.class, "unitType", false, "UNIT_TYPE");
        public final static Property convertWeight = new Property(5, String.class, "convertWeight", false, "CONVERT_WEIGHT");
        public final static Property addTime = new Property(6, long.class, "addTime", false, "ADD_TIME");
        public final static Property updTime = new Property(7, long.class, "updTime", false, "UPD_TIME");
        public final static Property enabled = new Property(8, boolean.class, "enabled", false, "ENABLED");
        public final static Property clientData = new Property(9, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property dirty = new Property(10, boolean.class, "dirty", false, "DIRTY");
    }


    public DBIngredientUnitDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true flag produces CREATE TABLE IF NOT EXISTS, so creating over an existing table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields map to NOT NULL INTEGER columns and String fields to nullable TEXT,
        // which matches where bindValues and readEntity check for null.
        db.execSQL("CREATE TABLE " + constraint + "\"DBINGREDIENT_UNIT_DATA\" (" + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 0: serverId
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: clientId
                "\"NAME\" TEXT," + // 2: name
                "\"INGREDIENT_CID\" TEXT," + // 3: ingredientCid
                "\"UNIT_TYPE\" INTEGER NOT NULL ," + // 4: unitType
                "\"CONVERT_WEIGHT\" TEXT," + // 5: convertWeight
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 6: addTime
                "\"UPD_TIME\" INTEGER NOT NULL ," + // 7: updTime
                "\"ENABLED\" INTEGER NOT NULL ," + // 8: enabled
                "\"CLIENT_DATA\" TEXT," + // 9: clientData
                "\"DIRTY\" INTEGER NOT NULL );"); // 10: dirty
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBINGREDIENT_UNIT_DATA\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBIngredientUnitData entity) {
        // Clearing first means a null String field skipped below stores NULL rather than a value
        // left on the reused statement by an earlier entity.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getServerId());
 
        // Leaving the key unbound when it is null makes the NOT NULL primary key reject the
        // insert.
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String ingredientCid = entity.getIngredientCid();
        if (ingredientCid != null) {
            stmt.bindString(4, ingredientCid);
        }
        // Ordinal 4 binds at index 5, since parameters count from one.
        stmt.bindLong(5, entity.getUnitType());
 
        String convertWeight = entity.getConvertWeight();
        if (convertWeight != null) {
            stmt.bindString(6, convertWeight);
        }
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getUpdTime());
        // enabled and dirty are written as 1 or 0, and read back as true for any nonzero value.
        stmt.bindLong(9, entity.getEnabled() ? 1L: 0L);
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(10, clientData);
        }
        stmt.bindLong(11, entity.getDirty() ? 1L: 0L);
    }

    /**
     * Must bind exactly the same indices as the DatabaseStatement overload above; it differs only
     * in the statement type it accepts.
     */
    protected final void bindValues(SQLiteStatement stmt, DBIngredientUnitData entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getServerId());
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String ingredientCid = entity.getIngredientCid();
        if (ingredientCid != null) {
            stmt.bindString(4, ingredientCid);
        }
        stmt.bindLong(5, entity.getUnitType());
 
        String convertWeight = entity.getConvertWeight();
        if (convertWeight != null) {
            stmt.bindString(6, convertWeight);
        }
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getUpdTime());
        stmt.bindLong(9, entity.getEnabled() ? 1L: 0L);
 
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(10, clientData);
        }
        stmt.bindLong(11, entity.getDirty() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // clientId is ordinal 1, so this reads column offset + 1, for example column 1 when offset
        // is 0.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /**
     * @inheritdoc
     */
    public DBIngredientUnitData readEntity(Cursor cursor, int offset) {
        // The arguments follow ordinals 0 to 10, so the DBIngredientUnitData constructor's
        // parameter order has to match them. The NOT NULL columns are read without null checks.
        DBIngredientUnitData entity = new DBIngredientUnitData( //
            cursor.getLong(offset + 0), // serverId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // clientId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ingredientCid
            cursor.getInt(offset + 4), // unitType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // convertWeight
            cursor.getLong(offset + 6), // addTime
            cursor.getLong(offset + 7), // updTime
            cursor.getShort(offset + 8) != 0, // enabled
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // clientData
            cursor.getShort(offset + 10) != 0 // dirty
        );
        return entity;
    }


    /**
     * The key comes from the entity's clientId, not from SQLite's row id, so rowId is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(DBIngredientUnitData entity, long rowId) {
        return entity.getClientId();
    }

    @Override
    public String getKey(DBIngredientUnitData entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows existing instances to be refreshed in place by the setter-based readEntity below.
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, DBIngredientUnitData entity, int offset) {
        // Overwrites every field, including clientId, in the same order and with the same null
        // handling as the constructor-based readEntity.
        entity.setServerId(cursor.getLong(offset + 0));
        entity.setClientId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIngredientCid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUnitType(cursor.getInt(offset + 4));
        entity.setConvertWeight(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
        entity.setUpdTime(cursor.getLong(offset + 7));
        entity.setEnabled(cursor.getShort(offset + 8) != 0);
        entity.setClientData(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDirty(cursor.getShort(offset + 10) != 0);
    }

    @Override
    protected boolean hasKey(DBIngredientUnitData entity) {
        // An entity counts as keyed only when its clientId is non-null.
        return entity.getClientId() != null;
    }

}
