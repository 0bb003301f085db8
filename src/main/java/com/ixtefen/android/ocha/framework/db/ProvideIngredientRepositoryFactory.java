package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.framework.service.item.ItemClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for IngredientRepository, built by DbModule2.provideIngredientRepository from the providers below.
 */
public final class ProvideIngredientRepositoryFactory implements Factory<IngredientRepository> {
    private final DbModule2 module;
    private final Provider<DbSession> sessionProvider;
    private final Provider<EventBus> communicationProvider;
    private final Provider<ItemClient> itemClientProvider;

    public ProvideIngredientRepositoryFactory(DbModule2 module, Provider<DbSession> sessionProvider, Provider<EventBus> communicationProvider, Provider<ItemClient> itemClientProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.communicationProvider = communicationProvider;
        this.itemClientProvider = itemClientProvider;
    }

    @Override
    public IngredientRepository get() {
        return provideIngredientRepository(module, sessionProvider.get(), communicationProvider.get(), itemClientProvider.get());
    }

    public static ProvideIngredientRepositoryFactory create(DbModule2 module, Provider<DbSession> sessionProvider, Provider<EventBus> communicationProvider, Provider<ItemClient> itemClientProvider) {
        return new ProvideIngredientRepositoryFactory(module, sessionProvider, communicationProvider, itemClientProvider);
    }

    public static IngredientRepository provideIngredientRepository(DbModule2 instance, DbSession session, EventBus communication, ItemClient itemClient) {
        return Preconditions.checkNotNullFromProvides(instance.provideIngredientRepository(session, communication, itemClient));
    }
}
