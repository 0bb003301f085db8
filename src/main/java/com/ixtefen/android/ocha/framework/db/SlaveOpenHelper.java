package com.ixtefen.android.ocha.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.db.model.OchaDaoMaster;
import org.greenrobot.greendao.database.Database;

/**
 * Open helper of the shop databases (the main one and its "_Slave" and "_Master" copies): a fresh
 * file gets every table; a file of an older schema is rebuilt empty, its rows are fetched again by
 * the next sync.
 */
public class SlaveOpenHelper extends OchaDaoMaster.OchaOpenHelper {

    public SlaveOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        AppLog.logInfo("Upgrading schema %d -> %d by dropping all tables", oldVersion, newVersion);
        OchaDaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
