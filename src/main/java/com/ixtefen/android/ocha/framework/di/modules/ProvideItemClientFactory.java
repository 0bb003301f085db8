package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.item.ItemClient;
import com.ixtefen.android.ocha.framework.service.item.ItemService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for ItemClient, built by ServiceModule2.provideItemClient from the providers below.
 */
public final class ProvideItemClientFactory implements Factory<ItemClient> {
    private final ServiceModule2 module;
    private final Provider<ItemService> itemServiceProvider;

    public ProvideItemClientFactory(ServiceModule2 module, Provider<ItemService> itemServiceProvider) {
        this.module = module;
        this.itemServiceProvider = itemServiceProvider;
    }

    @Override
    public ItemClient get() {
        return provideItemClient(module, itemServiceProvider.get());
    }

    public static ProvideItemClientFactory create(ServiceModule2 module, Provider<ItemService> itemServiceProvider) {
        return new ProvideItemClientFactory(module, itemServiceProvider);
    }

    public static ItemClient provideItemClient(ServiceModule2 instance, ItemService itemService) {
        return Preconditions.checkNotNullFromProvides(instance.provideItemClient(itemService));
    }
}
