package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for IngredientDataStore, built by DbModule2.provideIngredientDataStore from the providers below.
 */
public final class ProvideIngredientDataStoreFactory implements Factory<IngredientDataStore> {
    private final DbModule2 module;
    private final Provider<DbSession> sessionProvider;
    private final Provider<EventBus> communicationProvider;
    private final Provider<InventoryClient> inventoryClientProvider;

    public ProvideIngredientDataStoreFactory(DbModule2 module, Provider<DbSession> sessionProvider, Provider<EventBus> communicationProvider, Provider<InventoryClient> inventoryClientProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.communicationProvider = communicationProvider;
        this.inventoryClientProvider = inventoryClientProvider;
    }

    @Override
    public IngredientDataStore get() {
        return provideIngredientDataStore(module, sessionProvider.get(), communicationProvider.get(), inventoryClientProvider.get());
    }

    public static ProvideIngredientDataStoreFactory create(DbModule2 module, Provider<DbSession> sessionProvider, Provider<EventBus> communicationProvider, Provider<InventoryClient> inventoryClientProvider) {
        return new ProvideIngredientDataStoreFactory(module, sessionProvider, communicationProvider, inventoryClientProvider);
    }

    public static IngredientDataStore provideIngredientDataStore(DbModule2 instance, DbSession session, EventBus communication, InventoryClient inventoryClient) {
        return Preconditions.checkNotNullFromProvides(instance.provideIngredientDataStore(session, communication, inventoryClient));
    }
}
