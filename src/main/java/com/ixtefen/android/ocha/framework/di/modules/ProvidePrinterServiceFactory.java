package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.printer.PrinterService;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for PrinterService, built by ServiceModule2.providePrinterService from the providers below.
 */
public final class ProvidePrinterServiceFactory implements Factory<PrinterService> {
    private final ServiceModule2 module;
    private final Provider<Retrofit> retrofitProvider;

    public ProvidePrinterServiceFactory(ServiceModule2 module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PrinterService get() {
        return providePrinterService(module, retrofitProvider.get());
    }

    public static ProvidePrinterServiceFactory create(ServiceModule2 module, Provider<Retrofit> retrofitProvider) {
        return new ProvidePrinterServiceFactory(module, retrofitProvider);
    }

    public static PrinterService providePrinterService(ServiceModule2 instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.providePrinterService(retrofit));
    }
}
