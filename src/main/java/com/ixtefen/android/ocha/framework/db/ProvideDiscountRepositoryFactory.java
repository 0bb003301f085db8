package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.framework.service.discount.DiscountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for DiscountRepository, built by DbModule2.provideDiscountRepository from the providers below.
 */
public final class ProvideDiscountRepositoryFactory implements Factory<DiscountRepository> {
    private final DbModule2 module;
    private final Provider<DbSession> sessionProvider;
    private final Provider<EventBus> communicationProvider;
    private final Provider<DiscountApi> discountApiProvider;

    public ProvideDiscountRepositoryFactory(DbModule2 module, Provider<DbSession> sessionProvider, Provider<EventBus> communicationProvider, Provider<DiscountApi> discountApiProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.communicationProvider = communicationProvider;
        this.discountApiProvider = discountApiProvider;
    }

    @Override
    public DiscountRepository get() {
        return provideDiscountRepository(module, sessionProvider.get(), communicationProvider.get(), discountApiProvider.get());
    }

    public static ProvideDiscountRepositoryFactory create(DbModule2 module, Provider<DbSession> sessionProvider, Provider<EventBus> communicationProvider, Provider<DiscountApi> discountApiProvider) {
        return new ProvideDiscountRepositoryFactory(module, sessionProvider, communicationProvider, discountApiProvider);
    }

    public static DiscountRepository provideDiscountRepository(DbModule2 instance, DbSession session, EventBus communication, DiscountApi discountApi) {
        return Preconditions.checkNotNullFromProvides(instance.provideDiscountRepository(session, communication, discountApi));
    }
}
