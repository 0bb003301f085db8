package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerClient;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for CashDrawerClient, built by ServiceModule2.provideCashDrawerRepository from the providers below.
 */
public final class ProvideCashDrawerRepositoryFactory implements Factory<CashDrawerClient> {
    private final ServiceModule2 module;
    private final Provider<CashDrawerService> cashDrawerServiceProvider;

    public ProvideCashDrawerRepositoryFactory(ServiceModule2 module, Provider<CashDrawerService> cashDrawerServiceProvider) {
        this.module = module;
        this.cashDrawerServiceProvider = cashDrawerServiceProvider;
    }

    @Override
    public CashDrawerClient get() {
        return provideCashDrawerRepository(module, cashDrawerServiceProvider.get());
    }

    public static ProvideCashDrawerRepositoryFactory create(ServiceModule2 module, Provider<CashDrawerService> cashDrawerServiceProvider) {
        return new ProvideCashDrawerRepositoryFactory(module, cashDrawerServiceProvider);
    }

    public static CashDrawerClient provideCashDrawerRepository(ServiceModule2 instance, CashDrawerService cashDrawerService) {
        return Preconditions.checkNotNullFromProvides(instance.provideCashDrawerRepository(cashDrawerService));
    }
}
