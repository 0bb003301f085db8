/*
 * Holds the database names and builds what the Dagger factories in this package request. These are
 * two CriticalDBManager holders, writable databases for the main and chain-store names, the
 * greenDAO OchaDaoMaster and DaoSession, and DbSession wrappers. The holders are built once in the
 * constructor and databases are opened anew on each provide call. DbSession objects are kept in
 * fields, so repeated requests return the same instance.
 */
package com.ixtefen.android.ocha.framework.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.db.model.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.OchaDaoMaster;

public class DbModule {

    private final String databaseName;
    private final String chainStoreName;
    private final CriticalDBManager slaveDatabaseHolder;
    private final CriticalDBManager masterDatabaseHolder;

    public DbSession session;

    public DbModule(Application application, String databaseName, String chainStoreName) {
        this.databaseName = databaseName;
        this.chainStoreName = chainStoreName;
        // The two holders share the base database name and differ only by the _Slave and _Master
        // suffixes.
        this.slaveDatabaseHolder = new CriticalDBManager(application, databaseName + "_Slave");
        this.masterDatabaseHolder = new CriticalDBManager(application, databaseName + "_Master");
        this.session = new DbSessionImpl(application, databaseName);
    }

    CriticalDBManager getSlaveDatabaseHolder() {
        return slaveDatabaseHolder;
    }

    CriticalDBManager getMasterDatabaseHolder() {
        return masterDatabaseHolder;
    }

    SQLiteDatabase provideDatabase(Application application) {
        AppLog.logDebug("provideSQLiteDatabase is called");
        // A new helper is built on every call, so nothing here is reused between requests for a
        // database.
        OchaDaoMaster.OchaOpenHelper helper = new SlaveOpenHelper(application, databaseName, null);
        AppLog.logDebug("Init database %s", databaseName);
        return helper.getWritableDatabase();
    }

    SQLiteDatabase provideChainStoreDatabase(Application application) {
        AppLog.logDebug("provide Chain Store SQLiteDatabase is called");
        OchaDaoMaster.OchaOpenHelper helper = new ChainStoreOpenHelper(application, chainStoreName, null);
        AppLog.logDebug("Init CHAIN STORE database %s", chainStoreName);
        return helper.getWritableDatabase();
    }

    OchaDaoMaster provideDaoMaster(SQLiteDatabase sqLiteDatabase) {
        return new OchaDaoMaster(sqLiteDatabase);
    }

    com.ixtefen.android.ocha.framework.db.model.DaoSession provideDaoSession(OchaDaoMaster daoMaster) {
        return daoMaster.newSession();
    }

    /**
     * The constructor already sets session, so daoSession is only used when the public session
     * field has been set to null; otherwise the existing instance is returned unchanged.
     */
    DbSession provideSession(DaoSession daoSession) {
        if (session == null) {
            session = new DbSessionImpl(daoSession);
        }
        return session;
    }

    private DbSession cachedSession;

    /**
     * The first call fixes cachedSession; later calls return that same session even when given a
     * different database.
     */
    DbSession provideSessionFromDatabase(SQLiteDatabase database) {
        if (cachedSession == null) {
            cachedSession = new DbSessionImpl(new OchaDaoMaster(database).newSession());
        }
        return cachedSession;
    }

}
