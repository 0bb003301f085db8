/*
 * Stores staff records in the SQLite table DBSTAFF through greenDAO's AbstractDao, keyed by
 * serverId, which lives in the _id column. A row holds two times, a salt and two password-hash
 * texts, contact and name texts, an integer role, an enabled flag and a clientId. The bindValues
 * overloads copy an entity into a reused statement, and readKey and the two readEntity methods
 * rebuild one from a cursor row starting at a given offset. Positions 0 to 11 must agree across
 * the CREATE statement, the Properties ordinals, the bind indices and the cursor offsets.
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
 * DAO for table "DBSTAFF".
*/
public class DBStaffDao extends AbstractDao<DBStaff, Long> {

    public static final String TABLENAME = "DBSTAFF";

    /**
     * Properties of entity DBStaff.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * serverId is both the entity's key and the _id column, so key lookups and rowid-based
         * operations use the same number.
         */
        public final static Property serverId = new Property(0, long.class, "serverId", true, "_id");
        public final static Property updateTime = new Property(1, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property salt = new Property(2, String.class, "salt", false, "SALT");
        public final static Property enabled = new Property(3, boolean.class, "enabled", false, "ENABLED");
        public final static Property contactNumber = new Property(4, String.class, "contactNumber", false, "CONTACT_NUMBER");
        public final static Property pwdMd5 = new Property(5, String.class, "pwdMd5", false, "PWD_MD5");
        public final static Property finalPwdHash = new Property(6, String.class, "finalPwdHash", false, "FINAL_PWD_HASH");
        public final static Property fullName = new Property(7, String.class, "fullName", false, "FULL_NAME");
        public final static Property staffRole = new Property(8, int.class, "staffRole", false, "STAFF_ROLE");
        public final static Property userName = new Property(9, String.class, "userName", false, "USER_NAME");
        public final static Property addTime = new Property(10, long.class, "addTime", false, "ADD_TIME");
        /**
         * clientId, ordinal 11, is the last column and is optional in the schema.
         */
        public final static Property clientId = new Property(11, String.class, "clientId", false, "CLIENT_ID");
    }


    public DBStaffDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, an existing DBSTAFF table is kept; without it, the statement fails
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Twelve columns, whose order is relied on by the bind indices and by the cursor offsets
        // in readEntity. A new column must go at the same position in all three places.
        db.execSQL("CREATE TABLE " + constraint + "\"DBSTAFF\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: serverId
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 1: updateTime
                "\"SALT\" TEXT," + // 2: salt
                "\"ENABLED\" INTEGER NOT NULL ," + // 3: enabled
                "\"CONTACT_NUMBER\" TEXT," + // 4: contactNumber
                "\"PWD_MD5\" TEXT," + // 5: pwdMd5
                "\"FINAL_PWD_HASH\" TEXT," + // 6: finalPwdHash
                "\"FULL_NAME\" TEXT," + // 7: fullName
                "\"STAFF_ROLE\" INTEGER NOT NULL ," + // 8: staffRole
                "\"USER_NAME\" TEXT," + // 9: userName
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 10: addTime
                "\"CLIENT_ID\" TEXT);"); // 11: clientId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSTAFF\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBStaff entity) {
        // Bindings are cleared first because the statement is reused. Each null string below is
        // skipped and so stored as NULL, not as the previous staff member's value.
        stmt.clearBindings();
 
        // Bind indices run one above the column positions: serverId, at position 0, goes to index
        // 1.
        stmt.bindLong(1, entity.getServerId());
        stmt.bindLong(2, entity.getUpdateTime());
 
        String salt = entity.getSalt();
        if (salt != null) {
            stmt.bindString(3, salt);
        }
        // enabled is written as 1 or 0 into an INTEGER column.
        stmt.bindLong(4, entity.getEnabled() ? 1L: 0L);
 
        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            stmt.bindString(5, contactNumber);
        }
 
        String pwdMd5 = entity.getPwdMd5();
        if (pwdMd5 != null) {
            stmt.bindString(6, pwdMd5);
        }
 
        String finalPwdHash = entity.getFinalPwdHash();
        if (finalPwdHash != null) {
            stmt.bindString(7, finalPwdHash);
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(8, fullName);
        }
        // STAFF_ROLE is a NOT NULL integer column, so it is bound directly with no null check.
        stmt.bindLong(9, entity.getStaffRole());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(10, userName);
        }
        // Index 11 is ADD_TIME; 12 is CLIENT_ID, the last column.
        stmt.bindLong(11, entity.getAddTime());
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(12, clientId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBStaff entity) {
        // Writes the same bindings, in the same order, as the DatabaseStatement overload; both
        // must change together whenever a column changes.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getServerId());
        stmt.bindLong(2, entity.getUpdateTime());
 
        String salt = entity.getSalt();
        if (salt != null) {
            stmt.bindString(3, salt);
        }
        stmt.bindLong(4, entity.getEnabled() ? 1L: 0L);
 
        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            stmt.bindString(5, contactNumber);
        }
 
        String pwdMd5 = entity.getPwdMd5();
        if (pwdMd5 != null) {
            stmt.bindString(6, pwdMd5);
        }
 
        String finalPwdHash = entity.getFinalPwdHash();
        if (finalPwdHash != null) {
            stmt.bindString(7, finalPwdHash);
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(8, fullName);
        }
        stmt.bindLong(9, entity.getStaffRole());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(10, userName);
        }
        // ADD_TIME and CLIENT_ID take indices 11 and 12, matching the other overload.
        stmt.bindLong(11, entity.getAddTime());
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(12, clientId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads serverId from the first entity column, which the schema declares NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    public DBStaff readEntity(Cursor cursor, int offset) {
        // Columns 0 to 10 go to the constructor in table order: with offset 3, fullName comes from
        // cursor column 10 and addTime from column 13. enabled is read with getShort, so any
        // non-zero stored value reads as true.
        DBStaff entity = new DBStaff(
            cursor.getLong(offset + 0), // serverId
            cursor.getLong(offset + 1), // updateTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // salt
            cursor.getShort(offset + 3) != 0, // enabled
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contactNumber
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pwdMd5
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // finalPwdHash
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fullName
            cursor.getInt(offset + 8), // staffRole
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userName
            cursor.getLong(offset + 10) // addTime
        );
        // clientId is not a constructor argument, so it is set afterwards from column 11, with
        // NULL kept as null.
        entity.setClientId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        return entity;
    }
     

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBStaff entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and therefore the rowid itself. rowId thus equals the
        // serverId that was bound, and writing it back keeps the entity in line with its row.
        entity.setServerId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBStaff entity) {
        if(entity != null) {
            return entity.getServerId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Refreshes an existing entity in place, reading the same twelve columns as the other
     * readEntity, clientId included.
     */
    @Override
    protected void readEntity(Cursor cursor, DBStaff entity, int offset) {
        entity.setServerId(cursor.getLong(offset + 0));
        entity.setUpdateTime(cursor.getLong(offset + 1));
        entity.setSalt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnabled(cursor.getShort(offset + 3) != 0);
        entity.setContactNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPwdMd5(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFinalPwdHash(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFullName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStaffRole(cursor.getInt(offset + 8));
        entity.setUserName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAddTime(cursor.getLong(offset + 10));
        entity.setClientId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    /**
     * Every call throws, so this method cannot be used to test whether a DBStaff already has a
     * key.
     */
    @Override
    protected boolean hasKey(DBStaff entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
