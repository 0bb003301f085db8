/*
 * Holds the construction logic behind the ServiceModule factories in this package. Each method
 * either asks Retrofit to generate an implementation of an API interface or wraps its arguments in
 * a concrete repository, cache or data source class. Data flows in layers: a Retrofit instance
 * yields services, services are wrapped into remote sources such as LoginRepository or
 * PopNotificationRemoteDataSource, and those are combined with a Cache and a Gson into stores such
 * as ChainStoreRepository or PremiumRepositoryImpl. The class has no fields, so it reuses nothing
 * between calls.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationDataSource;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationRepository;
import com.ixtefen.android.ocha.domain.interactor.premium.repository.PremiumDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.repo.HostInfoDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingQueryStore;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApi;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreRepository;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreService;
import com.ixtefen.android.ocha.framework.service.host.HostInfoApi;
import com.ixtefen.android.ocha.framework.service.host.HostInfoRepository;
import com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService;
import com.ixtefen.android.ocha.framework.service.login.LoginRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.login.LoginTokenCache;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationRemoteDataSource;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;
import com.ixtefen.android.ocha.framework.service.premium.PremiumRepository;
import com.ixtefen.android.ocha.framework.service.premium.PremiumRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.premium.PremiumService;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.setting.commondata.CompactSettingRepository;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

import retrofit2.Retrofit;

/**
 * Only provideLoginCache is public; every other method is package-private and so can be called
 * only from this package, as the factories here do.
 */
public class ServiceModule {

    ChainStoreService provideChainStoreService(Retrofit retrofit){
        // Retrofit.create returns a proxy that turns the interface's annotated methods into HTTP
        // calls, using this Retrofit's base URL and converters.
        return retrofit.create(ChainStoreService.class);
    }

    PremiumService providePremiumService(Retrofit retrofit){
        return retrofit.create(PremiumService.class);
    }

    ChainStoreInteractor provideChainStoreInteractor(Cache cache,Gson gson, ChainStoreApi chainStoreApi) {
        // The ChainStoreApi comes from the factory's chainStoreRepositoryProvider field and
        // becomes the third constructor argument.
        return new ChainStoreRepository(cache,gson, chainStoreApi);
    }

    SettingService provideSettingService(Retrofit retrofit){
        // Yields the SettingService that provideSettingRequest takes.
        return retrofit.create(SettingService.class);
    }

    SettingRequest provideSettingRequest(SettingService settingService) {
        // The result has the SettingRequest type that provideShopSettingQueryStore takes as input.
        return new SettingRequest(settingService);
    }

    // Login
    public LoginCache provideLoginCache(Cache cache, Gson gson, SchedulerProvider schedulerProvider){
        // LoginTokenCache gets the scheduler provider along with the cache and Gson. This is the
        // module's only public method.
        return new LoginTokenCache(cache, gson, schedulerProvider);
    }

    LoginRemote provideLoginRemote(LoginService loginService){
        // The framework LoginRepository class is returned as the domain LoginRemote type.
        return new LoginRepository(loginService);
    }

    LoginService provideLoginService(Retrofit retrofit){
        // The same Retrofit call pattern as the other service methods, here for LoginService.
        return retrofit.create(LoginService.class);
    }

    PremiumDataStore providePremiumDataStore(Cache cache, Gson gson, PremiumRepository premiumRepository){
        // PremiumRepositoryImpl takes the cache and Gson before the PremiumRepository, the same
        // order as the parameters here.
        return new PremiumRepositoryImpl(cache, gson, premiumRepository);
    }

    ShopHostInfoService provideShopHostInfoService(Retrofit retrofit){
        // The result type is the input of provideHostInfoApi.
        return retrofit.create(ShopHostInfoService.class);
    }

    HostInfoApi provideHostInfoApi(ShopHostInfoService shopHostInfoService){
        // HostInfoApi wraps the generated ShopHostInfoService, and its result is the first
        // argument of provideHostInfoDataStore.
        return new HostInfoApi(shopHostInfoService);
    }

    HostInfoDataStore provideHostInfoDataStore(HostInfoApi hostInfoApi, Cache cache, Gson gson) {
        // Only the API, cache and Gson are supplied; the remaining three constructor arguments are
        // passed as null.
        return new HostInfoRepository(hostInfoApi, cache, gson, null, null, null);
    }

    ShopSettingQueryStore provideShopSettingQueryStore(Cache cache, Gson gson,
            SettingRequest settingRepository, HostInfoDataStore hostInfoDataStore){
        // The host info store is passed alongside the settings request, so this store sits
        // downstream of provideHostInfoDataStore.
        return new CompactSettingRepository(cache, gson, settingRepository, hostInfoDataStore);
    }

    PopNotificationService providePopNotificationService(Retrofit retrofit){
        // Its result is the input of providePopNotificationDataSource.
        return retrofit.create(PopNotificationService.class);
    }

    PopNotificationDataSource providePopNotificationDataSource(PopNotificationService popNotificationService){
        // Its result is the input of providePopNotificationRepository.
        return new PopNotificationRemoteDataSource(popNotificationService);
    }

    PopNotificationRepository providePopNotificationRepository(PopNotificationDataSource popNotificationDataSource){
        // The fully qualified name is required because the simple name PopNotificationRepository
        // refers to the imported domain type, which is this method's return type.
        return new com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationRepository(popNotificationDataSource);
    }

}
