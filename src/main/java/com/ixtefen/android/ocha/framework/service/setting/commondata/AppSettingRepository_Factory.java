package com.ixtefen.android.ocha.framework.service.setting.commondata;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger-style factory for AppSettingRepository, a new instance on each get.
 */
public final class AppSettingRepository_Factory implements Factory<AppSettingRepository> {
    private final Provider<Cache> cacheProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<DbSession> dbSessionProvider;
    private final Provider<EventBus> eventBusProvider;

    public AppSettingRepository_Factory(Provider<Cache> cacheProvider, Provider<Gson> gsonProvider,
            Provider<DbSession> dbSessionProvider, Provider<EventBus> eventBusProvider) {
        this.cacheProvider = cacheProvider;
        this.gsonProvider = gsonProvider;
        this.dbSessionProvider = dbSessionProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public AppSettingRepository get() {
        return newInstance(cacheProvider.get(), gsonProvider.get(), dbSessionProvider.get(), eventBusProvider.get());
    }

    public static AppSettingRepository_Factory create(Provider<Cache> cacheProvider, Provider<Gson> gsonProvider,
            Provider<DbSession> dbSessionProvider, Provider<EventBus> eventBusProvider) {
        return new AppSettingRepository_Factory(cacheProvider, gsonProvider, dbSessionProvider, eventBusProvider);
    }

    public static AppSettingRepository newInstance(Cache cache, Gson gson, DbSession dbSession, EventBus eventBus) {
        return new AppSettingRepository(cache, gson, dbSession, eventBus);
    }
}
