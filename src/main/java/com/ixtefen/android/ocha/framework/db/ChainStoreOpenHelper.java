package com.ixtefen.android.ocha.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.db.model.OchaDaoMaster;
import org.greenrobot.greendao.database.Database;

/**
 * Open helper of the chain store database, which holds the data shared by the stores of a chain.
 * The data comes from the server, so an older schema is dropped and created again empty.
 */
public class ChainStoreOpenHelper extends OchaDaoMaster.OchaOpenHelper {

    public ChainStoreOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        AppLog.logInfo("Upgrading chain store schema %d -> %d by dropping all tables", oldVersion, newVersion);
        OchaDaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
