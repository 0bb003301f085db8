/*
 * Builds the login data sources: provideLoginService makes the Retrofit-backed LoginService, and
 * the other three wrap it or the cache in repositories exposed through domain interfaces.
 * provideLoginRepository and provideLoginRepositoryB take the same LoginService type but return
 * different classes behind LoginTokenApi and LoginRemote.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginTokenApi;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.framework.service.host.LoginTokenRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginPrepareRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

import retrofit2.Retrofit;

public class LoginModule {
    LoginService provideLoginService(Retrofit retrofit){
        return retrofit.create(LoginService.class);
    }

    LoginTokenApi provideLoginRepository(LoginService loginService) {
        return new LoginPrepareRepository(loginService);
    }

    LoginRemote provideLoginRepositoryB(LoginService loginService) {
        return new LoginRepository(loginService);
    }

    public LoginCache provideLoginInteractor(Cache gcache, Gson gson, SchedulerProvider domainB) {
        // The cache, Gson and scheduler are passed straight through, and a new repository is made
        // on every call.
        return new LoginTokenRepository(gcache, gson, domainB);
    }
}
