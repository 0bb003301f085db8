/*
 * Stores the current login token response under one fixed cache key, so each save replaces the one
 * before. save writes it as JSON, getLoginToken reads it lazily inside an Observable, and clear
 * removes the entry. Before emitting, the reader copies the top-level uid onto the nested token.
 */
package com.ixtefen.android.ocha.framework.service.login;

import com.ixtefen.android.ocha.domain.exception.NoTokenFoundException;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.DiskIoOnMainThreadException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.FileLockedException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.InvalidKeyException;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;

public class LoginTokenCache implements LoginCache {
    private static final String KEY_LOGIN_TOKEN = "key_login_token";
    private Cache cache;
    private Gson gson;

    public LoginTokenCache(Cache cache, Gson gson, SchedulerProvider schedulerProvider) {
        this.cache = cache;
        this.gson = gson;
    }

    @Override
    public boolean save(GetLoginTokenResponseModel model) {
        try {
            // The model is stored as JSON bytes in the platform default charset, which
            // getLoginToken decodes the same way.
            cache.put(KEY_LOGIN_TOKEN, gson.toJson(model).getBytes());
            return true;
        } catch (DiskIoOnMainThreadException | IOException | InvalidKeyException | FileLockedException e) {
            AppLog.logException(e);
        }
        return false;
    }

    @Override
    public Observable<GetLoginTokenResponseModel> getLoginToken() {
        // fromCallable delays the disk read until subscription and runs it on whatever scheduler
        // the subscriber picks.
        return Observable.fromCallable(new Callable<GetLoginTokenResponseModel>() {
            @Override
            public GetLoginTokenResponseModel call() throws Exception {
                try {
                    byte[] data = cache.get(KEY_LOGIN_TOKEN);
                    if (data != null) {
                        GetLoginTokenResponseModel model = gson.fromJson(new String(data), GetLoginTokenResponseModel.class);
                        // A parsed model without a nested token counts as no token.
                        if (model != null && model.token != null) {
                            // The nested token's uid is overwritten with the outer uid, whatever
                            // value it was parsed with.
                            model.token.uid = model.uid;
                            return model;
                        }
                    }
                } catch (Exception e) {
                    AppLog.logException(e);
                }
                // A missing entry, a parse error and a null token all end here. Subscribers then
                // get onError with NoTokenFoundException, never a null item.
                throw new NoTokenFoundException("no token found");
            }
        });
    }

    @Override
    public boolean clear() {
        try {
            // Returns true whenever remove does not throw.
            cache.remove(KEY_LOGIN_TOKEN);
            return true;
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return false;
    }
}
