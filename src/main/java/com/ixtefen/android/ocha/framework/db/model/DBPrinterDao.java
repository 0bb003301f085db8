/*
 * Converts DBPrinter objects to and from DBPRINTER rows. bindValues copies each field into a
 * statement position, the two readEntity methods copy cursor columns into a new or existing
 * entity, and readKey reads only the key column. Unlike DBPrintLogDao and DBProductCategoryDao,
 * this DAO keeps the DaoSession given to its constructor and hands it to each entity in
 * attachEntity. Column order is one shared contract: Property ordinal N is cursor offset N, bind
 * position N+1 and the N-th column of createTable. A change must therefore be made in the
 * properties, the schema, both bindValues and both readEntity methods.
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
 * greenDAO mapping for table DBPRINTER with 22 columns and a text key in CLIENT_ID. Entities are
 * tied to the session, so lazy operations on DBPrinter can reach other DAOs.
 */
public class DBPrinterDao extends AbstractDao<DBPrinter, String> {

    public static final String TABLENAME = "DBPRINTER";

    /**
     * Properties of entity DBPrinter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property clientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property serverId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ip = new Property(3, String.class, "ip", false, "IP");
        public final static Property port = new Property(4, int.class, "port", false, "PORT");
        public final static Property mode = new Property(5, int.class, "mode", false, "MODE");
        public final static Property usbAddress = new Property(6, String.class, "usbAddress", false, "USB_ADDRESS");
        /**
         * The field-name strings usbVendorID and usbProductID differ in case from these constant
         * names and match the entity's getUsbVendorID and getUsbProductID accessors. The columns
         * are USB_VENDOR_ID and USB_PRODUCT_ID.
         */
        public final static Property usbVendorId = new Property(7, int.class, "usbVendorID", false, "USB_VENDOR_ID");
        public final static Property usbProductId = new Property(8, int.class, "usbProductID", false, "USB_PRODUCT_ID");
        public final static Property printerPurpose = new Property(9, int.class, "printerPurpose", false, "PRINTER_PURPOSE");
        public final static Property connectProto = new Property(10, int.class, "connectProto", false, "CONNECT_PROTO");
        /**
         * The field-name string isbluetooth matches the entity's getIsbluetooth and
         * setIsbluetooth, and the column ISBLUETOOTH has no underscore.
         */
        public final static Property isBluetooth = new Property(11, boolean.class, "isbluetooth", false, "ISBLUETOOTH");
        public final static Property isSunmiDevices = new Property(12, boolean.class, "isSunmiDevices", false, "IS_SUNMI_DEVICES");
        public final static Property isActive = new Property(13, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property beep = new Property(14, boolean.class, "beep", false, "BEEP");
        public final static Property printerDriver = new Property(15, int.class, "printerDriver", false, "PRINTER_DRIVER");
        public final static Property clientData = new Property(16, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property enabled = new Property(17, boolean.class, "enabled", false, "ENABLED");
        public final static Property dirty = new Property(18, boolean.class, "dirty", false, "DIRTY");
        public final static Property updateTime = new Property(19, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property addTime = new Property(20, long.class, "addTime", false, "ADD_TIME");
        public final static Property printerSpeedMode = new Property(21, int.class, "printerSpeedMode", false, "PRINTER_SPEED_MODE");
    }

    /**
     * The session passed to the constructor, assigned once there and read only by attachEntity.
     */
    private DaoSession identityScope;

    public DBPrinterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.identityScope = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Twenty-two columns with CLIENT_ID as the only key. No further index is created here,
        // unlike the OBJECT_CID index on the print log table.
        db.execSQL("CREATE TABLE " + constraint + "\"DBPRINTER\" (" +
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: clientId
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 1: serverId
                "\"NAME\" TEXT," + // 2: name
                "\"IP\" TEXT," + // 3: ip
                "\"PORT\" INTEGER NOT NULL ," + // 4: port
                "\"MODE\" INTEGER NOT NULL ," + // 5: mode
                "\"USB_ADDRESS\" TEXT," + // 6: usbAddress
                "\"USB_VENDOR_ID\" INTEGER NOT NULL ," + // 7: usbVendorId
                "\"USB_PRODUCT_ID\" INTEGER NOT NULL ," + // 8: usbProductId
                "\"PRINTER_PURPOSE\" INTEGER NOT NULL ," + // 9: printerPurpose
                "\"CONNECT_PROTO\" INTEGER NOT NULL ," + // 10: connectProto
                "\"ISBLUETOOTH\" INTEGER NOT NULL ," + // 11: isBluetooth
                "\"IS_SUNMI_DEVICES\" INTEGER NOT NULL ," + // 12: isSunmiDevices
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 13: isActive
                "\"BEEP\" INTEGER NOT NULL ," + // 14: beep
                "\"PRINTER_DRIVER\" INTEGER NOT NULL ," + // 15: printerDriver
                "\"CLIENT_DATA\" TEXT," + // 16: clientData
                "\"ENABLED\" INTEGER NOT NULL ," + // 17: enabled
                "\"DIRTY\" INTEGER NOT NULL ," + // 18: dirty
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 19: updateTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 20: addTime
                "\"PRINTER_SPEED_MODE\" INTEGER NOT NULL );"); // 21: printerSpeedMode
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL throw an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBPRINTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBPrinter entity) {
        // Clearing resets every slot to NULL, so the nullable text fields left unbound below
        // become SQL NULL instead of keeping values from an earlier entity.
        stmt.clearBindings();

        // A null clientId leaves parameter 1 NULL, which the NOT NULL primary key column rejects
        // on insert.
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(4, ip);
        }
        // Port and mode are ints widened to long for binding; readEntity narrows them back with
        // getInt.
        stmt.bindLong(5, entity.getPort());
        stmt.bindLong(6, entity.getMode());

        String usbAddress = entity.getUsbAddress();
        if (usbAddress != null) {
            stmt.bindString(7, usbAddress);
        }
        // USB vendor and product ids, purpose and connection protocol are stored as plain integers
        // at positions 8 to 11.
        stmt.bindLong(8, entity.getUsbVendorID());
        stmt.bindLong(9, entity.getUsbProductID());
        stmt.bindLong(10, entity.getPrinterPurpose());
        stmt.bindLong(11, entity.getConnectProto());
        // Four boolean flags at positions 12 to 15 are each stored as 1 or 0.
        stmt.bindLong(12, entity.getIsbluetooth() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsSunmiDevices() ? 1L : 0L);
        stmt.bindLong(14, entity.getIsActive() ? 1L : 0L);
        stmt.bindLong(15, entity.getBeep() ? 1L : 0L);
        stmt.bindLong(16, entity.getPrinterDriver());

        // clientData is nullable text at position 17, between the driver and the enabled flag.
        // Moving it would shift every later position.
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(17, clientData);
        }
        stmt.bindLong(18, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(19, entity.getDirty() ? 1L : 0L);
        // Both timestamps are stored as the raw long values the entity holds, so whatever unit the
        // entity uses comes back unchanged.
        stmt.bindLong(20, entity.getUpdateTime());
        stmt.bindLong(21, entity.getAddTime());
        // Position 22 is the last column, matching ordinal 21 and cursor offset 21.
        stmt.bindLong(22, entity.getPrinterSpeedMode());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBPrinter entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Any change to the
        // positions above has to be repeated here.
        stmt.clearBindings();

        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(4, ip);
        }
        stmt.bindLong(5, entity.getPort());
        stmt.bindLong(6, entity.getMode());

        String usbAddress = entity.getUsbAddress();
        if (usbAddress != null) {
            stmt.bindString(7, usbAddress);
        }
        stmt.bindLong(8, entity.getUsbVendorID());
        stmt.bindLong(9, entity.getUsbProductID());
        stmt.bindLong(10, entity.getPrinterPurpose());
        stmt.bindLong(11, entity.getConnectProto());
        stmt.bindLong(12, entity.getIsbluetooth() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsSunmiDevices() ? 1L : 0L);
        stmt.bindLong(14, entity.getIsActive() ? 1L : 0L);
        stmt.bindLong(15, entity.getBeep() ? 1L : 0L);
        stmt.bindLong(16, entity.getPrinterDriver());

        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(17, clientData);
        }
        stmt.bindLong(18, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(19, entity.getDirty() ? 1L : 0L);
        stmt.bindLong(20, entity.getUpdateTime());
        stmt.bindLong(21, entity.getAddTime());
        stmt.bindLong(22, entity.getPrinterSpeedMode());
    }

    @Override
    protected final void attachEntity(DBPrinter entity) {
        // Runs the base attach first, then gives the entity the stored session. Each entity passed
        // here therefore carries the same session as this DAO.
        super.attachEntity(entity);
        entity.attachDaoSession(identityScope);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only column 0 relative to the offset and turns SQL NULL into null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc*/
    @Override
    public DBPrinter readEntity(Cursor cursor, int offset) {
        // Columns are read relative to the offset: with offset 0, isBluetooth comes from column 11
        // and printerSpeedMode from column 21; with offset 2, they come from columns 13 and 23.
        // Booleans use getShort compared with 0.
        DBPrinter entity = new DBPrinter(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // clientId
                cursor.getLong(offset + 1), // serverId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ip
                cursor.getInt(offset + 4), // port
                cursor.getInt(offset + 5), // mode
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // usbAddress
                cursor.getInt(offset + 7), // usbVendorId
                cursor.getInt(offset + 8), // usbProductId
                cursor.getInt(offset + 9), // printerPurpose
                cursor.getInt(offset + 10), // connectProto
                cursor.getShort(offset + 11) != 0, // isBluetooth
                cursor.getShort(offset + 12) != 0, // isSunmiDevices
                cursor.getShort(offset + 13) != 0, // isActive
                cursor.getShort(offset + 14) != 0, // beep
                cursor.getInt(offset + 15), // printerDriver
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // clientData
                cursor.getShort(offset + 17) != 0, // enabled
                cursor.getShort(offset + 18) != 0, // dirty
                cursor.getLong(offset + 19), // updateTime
                cursor.getLong(offset + 20), // addTime
                cursor.getInt(offset + 21) // printerSpeedMode
        );
        return entity;
    }

    /** @inheritdoc*/
    @Override
    protected final String updateKeyAfterInsert(DBPrinter entity, long rowId) {
        // The key is the entity's own text clientId, so the rowId reported by SQLite is ignored.
        return entity.getClientId();
    }

    /** @inheritdoc*/
    @Override
    public String getKey(DBPrinter entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    /** @inheritdoc*/
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base DAO that entities of this type may be updated and
        // refreshed in place.
        return true;
    }

    @Override
    protected void readEntity(Cursor cursor, DBPrinter entity, int offset) {
        // Fills an existing instance in place, using the same offsets and null handling as the
        // constructing readEntity; the two must stay in step.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPort(cursor.getInt(offset + 4));
        entity.setMode(cursor.getInt(offset + 5));
        entity.setUsbAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUsbVendorID(cursor.getInt(offset + 7));
        entity.setUsbProductID(cursor.getInt(offset + 8));
        entity.setPrinterPurpose(cursor.getInt(offset + 9));
        entity.setConnectProto(cursor.getInt(offset + 10));
        // Any nonzero stored value reads as true, so a stored 2 would give isbluetooth true just
        // as 1 does.
        entity.setIsbluetooth(cursor.getShort(offset + 11) != 0);
        entity.setIsSunmiDevices(cursor.getShort(offset + 12) != 0);
        entity.setIsActive(cursor.getShort(offset + 13) != 0);
        entity.setBeep(cursor.getShort(offset + 14) != 0);
        entity.setPrinterDriver(cursor.getInt(offset + 15));
        entity.setClientData(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEnabled(cursor.getShort(offset + 17) != 0);
        entity.setDirty(cursor.getShort(offset + 18) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 19));
        entity.setAddTime(cursor.getLong(offset + 20));
        entity.setPrinterSpeedMode(cursor.getInt(offset + 21));
    }

    @Override
    protected boolean hasKey(DBPrinter entity) {
        // An entity counts as keyed once clientId is set.
        return entity.getClientId() != null;
    }

}
