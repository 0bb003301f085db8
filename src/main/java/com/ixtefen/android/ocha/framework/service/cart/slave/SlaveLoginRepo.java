/*
 * Stores and reads back a slave device's LoginToken in the disk cache as UTF-8 JSON, keyed by the
 * current login session's issue time. saveLoggedInUser writes at once and swallows failures.
 * getLoggedInUser defers the read into an Observable, so it runs only when subscribed, on whatever
 * scheduler the caller picks. Both build the same key, so a token is found only while LoginSession
 * reports the issued-at value it had at save time.
 */
package com.ixtefen.android.ocha.framework.service.cart.slave;

import com.ixtefen.android.ocha.domain.interactor.login.model.LoginToken;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveLoginRepository;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.DiskIoOnMainThreadException;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import rx.Observable;

public final class SlaveLoginRepo implements SlaveLoginRepository {

    private final Cache cache;
    private final Gson gson;

    public SlaveLoginRepo(Cache gCache, Gson gson) {
        Intrinsics.checkNotNullParameter(gCache, "gCache");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.cache = gCache;
        this.gson = gson;
    }

    @Override // com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveLoginRepository
    public void saveLoggedInUser(LoginToken loginToken) {
        Intrinsics.checkNotNullParameter(loginToken, "token");
        try {
            Cache cache = this.cache;
            // Key example: an issued-at of 1700 gives "KEY_SLAVE_LOGIN_TOKEN_1700". A later
            // session with a new issued-at writes a separate entry instead of overwriting this
            // one.
            String key = Intrinsics.stringPlus("KEY_SLAVE_LOGIN_TOKEN_", (Object) Long.valueOf(LoginSession.getIssuedAt()));
            String json = gson.toJson(loginToken);
            Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(token)");
            byte[] bytes = json.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            cache.put(key, bytes);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    @Override // com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveLoginRepository
    public Observable<LoginToken> getLoggedInUser() {
        // fromCallable postpones the cache read until subscription and routes a thrown exception,
        // such as DiskIoOnMainThreadException, to the subscriber's onError instead of the caller.
        Observable<LoginToken> observable = Observable.fromCallable(new Callable<LoginToken>() {
            @Override // java.util.concurrent.Callable
            public final LoginToken call() throws Exception {
                return SlaveLoginRepo.loadLoggedInUser(SlaveLoginRepo.this);
            }
        });
        Intrinsics.checkNotNullExpressionValue(observable, "fromCallable {\n         …l\n            }\n        }");
        return observable;
    }

    /* Reads the token stored for the current session; null when nothing was saved. */
    private static final LoginToken loadLoggedInUser(SlaveLoginRepo slaveLoginRepo) throws DiskIoOnMainThreadException {
        Intrinsics.checkNotNullParameter(slaveLoginRepo, "this$0");
        byte[] data = slaveLoginRepo.cache.get(Intrinsics.stringPlus("KEY_SLAVE_LOGIN_TOKEN_", (Object) Long.valueOf(LoginSession.getIssuedAt())));
        // A missing entry, for example after the session's issued-at changed, yields null instead
        // of an error.
        if (data == null) {
            return null;
        }
        return slaveLoginRepo.gson.fromJson(new String(data, Charsets.UTF_8), LoginToken.class);
    }
}
