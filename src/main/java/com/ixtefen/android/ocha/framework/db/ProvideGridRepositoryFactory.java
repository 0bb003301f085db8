package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.framework.service.grid.GridApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for GridRepository, built by DbModule2.provideGridRepository from the providers below.
 */
public final class ProvideGridRepositoryFactory implements Factory<GridRepository> {
    private final DbModule2 module;
    private final Provider<DbSession> sessionProvider;
    private final Provider<EventBus> communicationProvider;
    private final Provider<GridApiClient> gridApiClientProvider;

    public ProvideGridRepositoryFactory(DbModule2 module, Provider<DbSession> sessionProvider, Provider<EventBus> communicationProvider, Provider<GridApiClient> gridApiClientProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.communicationProvider = communicationProvider;
        this.gridApiClientProvider = gridApiClientProvider;
    }

    @Override
    public GridRepository get() {
        return provideGridRepository(module, sessionProvider.get(), communicationProvider.get(), gridApiClientProvider.get());
    }

    public static ProvideGridRepositoryFactory create(DbModule2 module, Provider<DbSession> sessionProvider, Provider<EventBus> communicationProvider, Provider<GridApiClient> gridApiClientProvider) {
        return new ProvideGridRepositoryFactory(module, sessionProvider, communicationProvider, gridApiClientProvider);
    }

    public static GridRepository provideGridRepository(DbModule2 instance, DbSession session, EventBus communication, GridApiClient gridApiClient) {
        return Preconditions.checkNotNullFromProvides(instance.provideGridRepository(session, communication, gridApiClient));
    }
}
