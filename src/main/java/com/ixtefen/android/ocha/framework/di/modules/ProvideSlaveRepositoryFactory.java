/*
 * Supplies a SlaveRepository by passing an EventBus to AppModule.provideSlaveRepository. The
 * EventBus comes from the field named communicationProvider and is read only when get() runs.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.presentation.di.provider.AppModule;

public final class ProvideSlaveRepositoryFactory implements dagger.internal.Factory<SlaveRepository> {
    private final AppModule module;
    private final javax.inject.Provider<EventBus> communicationProvider;

    public ProvideSlaveRepositoryFactory(
            AppModule module, javax.inject.Provider<EventBus> communicationProvider) {
        this.module = module;
        this.communicationProvider = communicationProvider;
    }


    @Override
    public SlaveRepository get() {
        // A new module call is made for each get(), using the EventBus resolved at that moment.
        return provideSlaveRepository(module, communicationProvider.get());
    }

    public static ProvideSlaveRepositoryFactory create(
            AppModule module, javax.inject.Provider<EventBus> communicationProvider) {
        return new ProvideSlaveRepositoryFactory(module, communicationProvider);
    }

    public static SlaveRepository provideSlaveRepository(
            AppModule instance, EventBus eventBus) {
        // A null SlaveRepository from AppModule is rejected with a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                instance.provideSlaveRepository(eventBus));
    }
}
