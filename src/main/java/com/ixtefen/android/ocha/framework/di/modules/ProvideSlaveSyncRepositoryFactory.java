package com.ixtefen.android.ocha.framework.di.modules;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSyncRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for SlaveSyncRepository, built by ServiceModule2.provideSlaveSyncRepository from the providers below.
 */
public final class ProvideSlaveSyncRepositoryFactory implements Factory<SlaveSyncRepository> {
    private final ServiceModule2 module;
    private final Provider<CartInteractor> cartInteractorProvider;
    private final Provider<OrderDataStore> orderQueryProvider;
    private final Provider<EventBus> communicationProvider;
    private final Provider<Gson> gsonProvider;

    public ProvideSlaveSyncRepositoryFactory(ServiceModule2 module, Provider<CartInteractor> cartInteractorProvider, Provider<OrderDataStore> orderQueryProvider, Provider<EventBus> communicationProvider, Provider<Gson> gsonProvider) {
        this.module = module;
        this.cartInteractorProvider = cartInteractorProvider;
        this.orderQueryProvider = orderQueryProvider;
        this.communicationProvider = communicationProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public SlaveSyncRepository get() {
        return provideSlaveSyncRepository(module, cartInteractorProvider.get(), orderQueryProvider.get(), communicationProvider.get(), gsonProvider.get());
    }

    public static ProvideSlaveSyncRepositoryFactory create(ServiceModule2 module, Provider<CartInteractor> cartInteractorProvider, Provider<OrderDataStore> orderQueryProvider, Provider<EventBus> communicationProvider, Provider<Gson> gsonProvider) {
        return new ProvideSlaveSyncRepositoryFactory(module, cartInteractorProvider, orderQueryProvider, communicationProvider, gsonProvider);
    }

    public static SlaveSyncRepository provideSlaveSyncRepository(ServiceModule2 instance, CartInteractor cartInteractor, OrderDataStore orderQuery, EventBus communication, Gson gson) {
        return Preconditions.checkNotNullFromProvides(instance.provideSlaveSyncRepository(cartInteractor, orderQuery, communication, gson));
    }
}
