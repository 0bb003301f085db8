package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierClient;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for ItemModifierClient, built by ServiceModule2.provideItemModifierClient from the providers below.
 */
public final class ProvideItemModifierClientFactory implements Factory<ItemModifierClient> {
    private final ServiceModule2 module;
    private final Provider<ItemModifierService> itemModifierServiceProvider;

    public ProvideItemModifierClientFactory(ServiceModule2 module, Provider<ItemModifierService> itemModifierServiceProvider) {
        this.module = module;
        this.itemModifierServiceProvider = itemModifierServiceProvider;
    }

    @Override
    public ItemModifierClient get() {
        return provideItemModifierClient(module, itemModifierServiceProvider.get());
    }

    public static ProvideItemModifierClientFactory create(ServiceModule2 module, Provider<ItemModifierService> itemModifierServiceProvider) {
        return new ProvideItemModifierClientFactory(module, itemModifierServiceProvider);
    }

    public static ItemModifierClient provideItemModifierClient(ServiceModule2 instance, ItemModifierService itemModifierService) {
        return Preconditions.checkNotNullFromProvides(instance.provideItemModifierClient(itemModifierService));
    }
}
