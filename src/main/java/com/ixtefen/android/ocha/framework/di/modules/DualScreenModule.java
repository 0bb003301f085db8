package com.ixtefen.android.ocha.framework.di.modules;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.config.service.ClientConfigService;
import com.ixtefen.android.ocha.domain.interactor.config.service.ConfigListener;
import com.ixtefen.android.ocha.domain.interactor.config.service.HamsterConfigService;
import com.ixtefen.android.ocha.domain.interactor.host.repo.HostInfoDataStore;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenStore;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginSource;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginTokenApi;
import com.ixtefen.android.ocha.domain.interactor.otp.api.LoginApi;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingQueryStore;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.framework.service.config.ConfigReplyHandler;
import com.ixtefen.android.ocha.framework.service.config.ConfigService;
import com.ixtefen.android.ocha.framework.service.config.FreeTrialConfigStore;
import com.ixtefen.android.ocha.framework.service.config.HamsterConfigStore;
import com.ixtefen.android.ocha.framework.service.host.HostInfoApi;
import com.ixtefen.android.ocha.framework.service.host.HostInfoRepository;
import com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService;
import com.ixtefen.android.ocha.framework.service.login.LoginCredentialCache;
import com.ixtefen.android.ocha.framework.service.login.LoginPrepareRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.login.LoginTokenCache;
import com.ixtefen.android.ocha.framework.service.login.VersionCheckCache;
import com.ixtefen.android.ocha.framework.service.login.VersionCheckRepository;
import com.ixtefen.android.ocha.framework.service.login.VersionCheckService;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.setting.commondata.CompactSettingRepository;
import com.ixtefen.android.ocha.framework.service.signup.SignUpRepository;
import com.ixtefen.android.ocha.framework.service.signup.SignUpService;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;

import retrofit2.Retrofit;

/**
 * The module of the screens that run before (or outside) a login: splash, the login screens and the
 * customer display. It binds the login, config and shop-setting stores over the application
 * graph's Retrofit, cache and Gson.
 */
public class DualScreenModule {

    public LoginService provideLoginService(Retrofit retrofit) {
        return retrofit.create(LoginService.class);
    }

    public LoginTokenApi provideLoginTokenApi(LoginService loginService) {
        return new LoginPrepareRepository(loginService);
    }

    public LoginRemote provideLoginRemote(LoginService loginService) {
        return new LoginRepository(loginService);
    }

    public LoginCache provideLoginCache(Cache cache, Gson gson, SchedulerProvider schedulerProvider) {
        return new LoginTokenCache(cache, gson, schedulerProvider);
    }

    public LoginTokenStore provideLoginTokenStore(Cache cache, Gson gson) {
        return new LoginCredentialCache(cache, gson);
    }

    /**
     * The OTP login goes through the sign-up endpoints.
     */
    public LoginApi provideLoginApi(Retrofit retrofit) {
        return new SignUpRepository(retrofit.create(SignUpService.class));
    }

    public LoginSource provideLoginSource(Cache cache, Gson gson, Retrofit retrofit) {
        return new VersionCheckCache(cache, gson, new VersionCheckRepository(retrofit.create(VersionCheckService.class)));
    }

    public ConfigService provideConfigService(Retrofit retrofit) {
        return retrofit.create(ConfigService.class);
    }

    public ClientConfigService provideClientConfigService(ConfigService configService) {
        return new FreeTrialConfigStore(configService);
    }

    public ConfigListener provideConfigListener(Context context) {
        return new ConfigReplyHandler(context);
    }

    public HamsterConfigService provideHamsterConfigService(ConfigService configService, Context context) {
        return new HamsterConfigStore(configService, context);
    }

    /**
     * Shop settings are read through the settings API; the host info that comes with them is kept
     * in the host info store.
     */
    public ShopSettingQueryStore provideShopSettingQueryStore(Cache cache, Gson gson, Retrofit retrofit) {
        HostInfoDataStore hostInfoDataStore = new HostInfoRepository(
                new HostInfoApi(retrofit.create(ShopHostInfoService.class)), cache, gson, null, null, null);
        return new CompactSettingRepository(cache, gson,
                new SettingRequest(retrofit.create(SettingService.class)), hostInfoDataStore);
    }
}
