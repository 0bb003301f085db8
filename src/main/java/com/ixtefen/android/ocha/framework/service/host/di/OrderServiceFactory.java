/*
 * Provides OrderServiceClient by taking a Retrofit from its provider, creating the OrderService
 * interface from it in HostModule.provideOrderService, and wrapping that in a new client. Every
 * get() repeats this, yielding a fresh client and service proxy.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import com.ixtefen.android.ocha.framework.service.order.OrderServiceClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class OrderServiceFactory implements Factory<OrderServiceClient> {
    private final HostModule module;
    private final Provider<Retrofit> retrofitProvider;

    public OrderServiceFactory(HostModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public OrderServiceClient get() {
        return provideOrderService(module, retrofitProvider.get());
    }

    public static OrderServiceFactory create(HostModule module, Provider<Retrofit> retrofitProvider) {
        return new OrderServiceFactory(module, retrofitProvider);
    }

    public static OrderServiceClient provideOrderService(HostModule instance, Retrofit retrofit) {
        // A null client from the module raises NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideOrderService(retrofit));
    }
}
