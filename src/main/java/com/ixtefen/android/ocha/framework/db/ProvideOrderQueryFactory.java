package com.ixtefen.android.ocha.framework.db;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.framework.service.order.OrderServiceClient;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for OrderDataStore, built by DbModule2.provideOrderQuery from the providers below.
 */
public final class ProvideOrderQueryFactory implements Factory<OrderDataStore> {
    private final DbModule2 module;
    private final Provider<Cache> cacheProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<DbSession> sessionProvider;
    private final Provider<DbSession> sessionFromDatabaseProvider;
    private final Provider<EventBus> communicationProvider;
    private final Provider<OrderServiceClient> orderServiceClientProvider;
    private final Provider<CriticalDBManager> slaveDatabaseProvider;
    private final Provider<SlaveRepository> dbHelperProvider;

    public ProvideOrderQueryFactory(DbModule2 module, Provider<Cache> cacheProvider, Provider<Gson> gsonProvider, Provider<DbSession> sessionProvider, Provider<DbSession> sessionFromDatabaseProvider, Provider<EventBus> communicationProvider, Provider<OrderServiceClient> orderServiceClientProvider, Provider<CriticalDBManager> slaveDatabaseProvider, Provider<SlaveRepository> dbHelperProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
        this.gsonProvider = gsonProvider;
        this.sessionProvider = sessionProvider;
        this.sessionFromDatabaseProvider = sessionFromDatabaseProvider;
        this.communicationProvider = communicationProvider;
        this.orderServiceClientProvider = orderServiceClientProvider;
        this.slaveDatabaseProvider = slaveDatabaseProvider;
        this.dbHelperProvider = dbHelperProvider;
    }

    @Override
    public OrderDataStore get() {
        return provideOrderQuery(module, cacheProvider.get(), gsonProvider.get(), sessionProvider.get(), sessionFromDatabaseProvider.get(), communicationProvider.get(), orderServiceClientProvider.get(), slaveDatabaseProvider.get(), dbHelperProvider.get());
    }

    public static ProvideOrderQueryFactory create(DbModule2 module, Provider<Cache> cacheProvider, Provider<Gson> gsonProvider, Provider<DbSession> sessionProvider, Provider<DbSession> sessionFromDatabaseProvider, Provider<EventBus> communicationProvider, Provider<OrderServiceClient> orderServiceClientProvider, Provider<CriticalDBManager> slaveDatabaseProvider, Provider<SlaveRepository> dbHelperProvider) {
        return new ProvideOrderQueryFactory(module, cacheProvider, gsonProvider, sessionProvider, sessionFromDatabaseProvider, communicationProvider, orderServiceClientProvider, slaveDatabaseProvider, dbHelperProvider);
    }

    public static OrderDataStore provideOrderQuery(DbModule2 instance, Cache cache, Gson gson, DbSession session, DbSession sessionFromDatabase, EventBus communication, OrderServiceClient orderServiceClient, CriticalDBManager slaveDatabase, SlaveRepository dbHelper) {
        return Preconditions.checkNotNullFromProvides(instance.provideOrderQuery(cache, gson, session, sessionFromDatabase, communication, orderServiceClient, slaveDatabase, dbHelper));
    }
}
