package com.ixtefen.android.ocha.framework.di.modules;

import android.app.Application;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-style factory for PrintingService, built by ServiceModule2.providePrintingService from the providers below.
 */
public final class ProvidePrintingServiceFactory implements Factory<PrintingService> {
    private final ServiceModule2 module;
    private final Provider<Application> theApplicationProvider;

    public ProvidePrintingServiceFactory(ServiceModule2 module, Provider<Application> theApplicationProvider) {
        this.module = module;
        this.theApplicationProvider = theApplicationProvider;
    }

    @Override
    public PrintingService get() {
        return providePrintingService(module, theApplicationProvider.get());
    }

    public static ProvidePrintingServiceFactory create(ServiceModule2 module, Provider<Application> theApplicationProvider) {
        return new ProvidePrintingServiceFactory(module, theApplicationProvider);
    }

    public static PrintingService providePrintingService(ServiceModule2 instance, Application theApplication) {
        return Preconditions.checkNotNullFromProvides(instance.providePrintingService(theApplication));
    }
}
