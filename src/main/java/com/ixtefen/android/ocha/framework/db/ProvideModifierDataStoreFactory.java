package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierDataStore;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for ModifierDataStore, built by DbModule2.provideModifierDataStore from the providers below.
 */
public final class ProvideModifierDataStoreFactory implements Factory<ModifierDataStore> {
    private final DbModule2 module;
    private final Provider<DbSession> sessionProvider;
    private final Provider<EventBus> communicationProvider;
    private final Provider<ItemModifierClient> itemModifierClientProvider;

    public ProvideModifierDataStoreFactory(DbModule2 module, Provider<DbSession> sessionProvider, Provider<EventBus> communicationProvider, Provider<ItemModifierClient> itemModifierClientProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.communicationProvider = communicationProvider;
        this.itemModifierClientProvider = itemModifierClientProvider;
    }

    @Override
    public ModifierDataStore get() {
        return provideModifierDataStore(module, sessionProvider.get(), communicationProvider.get(), itemModifierClientProvider.get());
    }

    public static ProvideModifierDataStoreFactory create(DbModule2 module, Provider<DbSession> sessionProvider, Provider<EventBus> communicationProvider, Provider<ItemModifierClient> itemModifierClientProvider) {
        return new ProvideModifierDataStoreFactory(module, sessionProvider, communicationProvider, itemModifierClientProvider);
    }

    public static ModifierDataStore provideModifierDataStore(DbModule2 instance, DbSession session, EventBus communication, ItemModifierClient itemModifierClient) {
        return Preconditions.checkNotNullFromProvides(instance.provideModifierDataStore(session, communication, itemModifierClient));
    }
}
