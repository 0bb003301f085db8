package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.extrafee.repository.ExtraFeeRepository;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for ExtraFeeRepository, built by DbModule2.provideExtraFeeRepository from the providers below.
 */
public final class ProvideExtraFeeRepositoryFactory implements Factory<ExtraFeeRepository> {
    private final DbModule2 module;
    private final Provider<DbSession> sessionProvider;
    private final Provider<EventBus> communicationProvider;
    private final Provider<ExtraFeeApi> extraFeeApiProvider;

    public ProvideExtraFeeRepositoryFactory(DbModule2 module, Provider<DbSession> sessionProvider, Provider<EventBus> communicationProvider, Provider<ExtraFeeApi> extraFeeApiProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.communicationProvider = communicationProvider;
        this.extraFeeApiProvider = extraFeeApiProvider;
    }

    @Override
    public ExtraFeeRepository get() {
        return provideExtraFeeRepository(module, sessionProvider.get(), communicationProvider.get(), extraFeeApiProvider.get());
    }

    public static ProvideExtraFeeRepositoryFactory create(DbModule2 module, Provider<DbSession> sessionProvider, Provider<EventBus> communicationProvider, Provider<ExtraFeeApi> extraFeeApiProvider) {
        return new ProvideExtraFeeRepositoryFactory(module, sessionProvider, communicationProvider, extraFeeApiProvider);
    }

    public static ExtraFeeRepository provideExtraFeeRepository(DbModule2 instance, DbSession session, EventBus communication, ExtraFeeApi extraFeeApi) {
        return Preconditions.checkNotNullFromProvides(instance.provideExtraFeeRepository(session, communication, extraFeeApi));
    }
}
