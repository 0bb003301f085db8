/*
 * Reads a login token that was stored as Gson JSON in a Cache under "key_login_token", and can
 * delete it; saving writes nothing. getLoginToken copies the model's uid onto its token before
 * emitting the model. A missing, unreadable or tokenless entry ends in NoTokenFoundException.
 */
package com.ixtefen.android.ocha.framework.service.host;

import com.ixtefen.android.ocha.domain.exception.NoTokenFoundException;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

import rx.Observable;

public class LoginTokenRepository implements LoginCache {

    private static final String KEY_LOGIN_TOKEN = "key_login_token";

    private Gson gson;

    private Cache tokenCache;

    public LoginTokenRepository(Cache tokenCache, Gson gson, SchedulerProvider schedulerProvider) {
        this.tokenCache = tokenCache;
        this.gson = gson;
    }

    /**
     * Runs on subscription. Read and parse failures are logged and then become
     * NoTokenFoundException, so subscribers see one error type whether the entry is absent or
     * corrupt. The bytes are decoded with the platform default charset.
     */
    @Override
    public Observable<GetLoginTokenResponseModel> getLoginToken() {
        return Observable.fromCallable(new Callable<GetLoginTokenResponseModel>() {
            @Override
            public GetLoginTokenResponseModel call() throws Exception {
                try {
                    byte[] data = tokenCache.get(KEY_LOGIN_TOKEN);
                    if (null != data) {
                        GetLoginTokenResponseModel model = gson.fromJson(new String(data), GetLoginTokenResponseModel.class);
                        if (model != null && model.token != null) {
                            model.token.uid = model.uid;
                            return model;
                        }
                    }
                } catch (Exception e) {
                    AppLog.logException(e);
                }
                throw new NoTokenFoundException("no token found");
            }
        });
    }


    /**
     * Returns true once remove completes without throwing; a thrown exception is logged and yields
     * false.
     */
    @Override
    public boolean clear() {
        try {
            tokenCache.remove(KEY_LOGIN_TOKEN);
            return true;
        } catch (Exception e) {
            AppLog.logException(e);
        }

        return false;
    }

    @Override
    public boolean save(GetLoginTokenResponseModel model) {
        // The host process only reads the token the app saved; a save here writes nothing.
        return true;
    }
}
