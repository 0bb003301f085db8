package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerClient;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for CashDrawerRepository, built by DbModule2.provideContactRepository from the providers below.
 */
public final class ProvideContactRepositoryFactory implements Factory<CashDrawerRepository> {
    private final DbModule2 module;
    private final Provider<DbSession> sessionProvider;
    private final Provider<Cache> cacheProvider;
    private final Provider<EventBus> communicationProvider;
    private final Provider<CashDrawerClient> cashDrawerRepositoryProvider;
    private final Provider<JobExecutor> repoProvider;

    public ProvideContactRepositoryFactory(DbModule2 module, Provider<DbSession> sessionProvider, Provider<Cache> cacheProvider, Provider<EventBus> communicationProvider, Provider<CashDrawerClient> cashDrawerRepositoryProvider, Provider<JobExecutor> repoProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.cacheProvider = cacheProvider;
        this.communicationProvider = communicationProvider;
        this.cashDrawerRepositoryProvider = cashDrawerRepositoryProvider;
        this.repoProvider = repoProvider;
    }

    @Override
    public CashDrawerRepository get() {
        return provideContactRepository(module, sessionProvider.get(), cacheProvider.get(), communicationProvider.get(), cashDrawerRepositoryProvider.get(), repoProvider.get());
    }

    public static ProvideContactRepositoryFactory create(DbModule2 module, Provider<DbSession> sessionProvider, Provider<Cache> cacheProvider, Provider<EventBus> communicationProvider, Provider<CashDrawerClient> cashDrawerRepositoryProvider, Provider<JobExecutor> repoProvider) {
        return new ProvideContactRepositoryFactory(module, sessionProvider, cacheProvider, communicationProvider, cashDrawerRepositoryProvider, repoProvider);
    }

    public static CashDrawerRepository provideContactRepository(DbModule2 instance, DbSession session, Cache cache, EventBus communication, CashDrawerClient cashDrawerRepository, JobExecutor repo) {
        return Preconditions.checkNotNullFromProvides(instance.provideContactRepository(session, cache, communication, cashDrawerRepository, repo));
    }
}
