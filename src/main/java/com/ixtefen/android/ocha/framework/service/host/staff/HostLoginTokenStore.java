/*
 * Keeps host login tokens in the DBHostLoginToken table through a DbSession and converts rows to
 * LoginToken with HostDBDataConverter. getCurrentUser creates and saves a new token row on every
 * call. getUserName and getUserById look up an existing row by its Id, and both return null when
 * the row or its token is missing.
 */
package com.ixtefen.android.ocha.framework.service.host.staff;

import com.ixtefen.android.ocha.domain.interactor.host.repo.LoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginToken;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.HostDBDataConverter;
import com.ixtefen.android.ocha.framework.db.model.host.DBHostLoginToken;
import com.ixtefen.android.ocha.framework.db.model.host.DBHostLoginTokenDao;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.greendao.query.WhereCondition;

public final class HostLoginTokenStore implements LoginDataStore {

    private final DbSession dbManager;

    public HostLoginTokenStore(DbSession dbManager) {
        Intrinsics.checkNotNullParameter(dbManager, "dbManager");
        this.dbManager = dbManager;
    }

    @Override
    public LoginToken getCurrentUser() {
        // Each call inserts a new row; it never returns a token that already exists.
        DBHostLoginToken dbToken = new DBHostLoginToken();
        dbToken.token = CryptoUtils.generateToken();
        // Times are in epoch seconds. For example, a creationTime of 1,000,000 gives an expiryTime
        // of 1,000,000 + 2,592,000 = 3,592,000, since 60*60*24*30 = 2,592,000.
        dbToken.creationTime = System.currentTimeMillis() / 1000;
        // expires 30 days (in seconds) after creation
        dbToken.expiryTime = dbToken.creationTime + 60 * 60 * 24 * 30;

        dbManager.insert(dbToken);
        // Conversion happens after the insert, so the returned token comes from the row as it was
        // saved.
        Object converted = HostDBDataConverter.Companion.getInstance().convert(dbToken, false);
        Intrinsics.checkNotNullExpressionValue(converted, "HostDBDataConverter.Host\u2026r.convert(dbToken, false)");
        return (LoginToken) converted;
    }

    @Override
    public String getUserName(long userId) {
        // unique() yields null when no row has this Id.
        DBHostLoginToken dbToken = (DBHostLoginToken) dbManager.queryBuilder(DBHostLoginToken.class).where(DBHostLoginTokenDao.Properties.Id.eq(userId), new WhereCondition[0]).unique();
        // Returns null if there is no row or the row's token is null. Otherwise the stored token
        // is decrypted and returned.
        if ((dbToken == null ? null : dbToken.token) == null) {
            return null;
        }
        return CryptoUtils.decrypt(dbToken.token);
    }

    @Override
    public LoginToken getUserById(long userId) {
        // Clears greenDAO's cached entities for this DAO, so the query below reads the row from
        // the database and not a stale in-memory copy. getUserName does not do this, so it may
        // return a cached entity.
        dbManager.getDaoSession().getDao(DBHostLoginToken.class).detachAll();
        DBHostLoginToken dbToken = (DBHostLoginToken) dbManager.queryBuilder(DBHostLoginToken.class).where(DBHostLoginTokenDao.Properties.Id.eq(userId), new WhereCondition[0]).unique();
        // Uses the same null rule as getUserName. A row whose token is null counts as missing.
        if ((dbToken == null ? null : dbToken.token) == null) {
            return null;
        }
        return (LoginToken) HostDBDataConverter.Companion.getInstance().convert(dbToken, false);
    }

}
