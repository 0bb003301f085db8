package com.ixtefen.android.ocha.framework.di.modules;

import android.app.Application;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for PrintingService, built by ServiceModule2.providePrinterService2 from the providers below.
 */
public final class ProvidePrinterService2Factory implements Factory<PrintingService> {
    private final ServiceModule2 module;
    private final Provider<Application> theApplicationProvider;

    public ProvidePrinterService2Factory(ServiceModule2 module, Provider<Application> theApplicationProvider) {
        this.module = module;
        this.theApplicationProvider = theApplicationProvider;
    }

    @Override
    public PrintingService get() {
        return providePrinterService2(module, theApplicationProvider.get());
    }

    public static ProvidePrinterService2Factory create(ServiceModule2 module, Provider<Application> theApplicationProvider) {
        return new ProvidePrinterService2Factory(module, theApplicationProvider);
    }

    public static PrintingService providePrinterService2(ServiceModule2 instance, Application theApplication) {
        return Preconditions.checkNotNullFromProvides(instance.providePrinterService2(theApplication));
    }
}
