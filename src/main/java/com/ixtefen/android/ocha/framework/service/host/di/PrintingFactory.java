/*
 * Provides PrintingService through HostModule.providePrintingService, which builds a new
 * PrintingServiceImpl on the module's application context each time; get() therefore fails with
 * ClassCastException when that context is not an Application.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrintingFactory implements Factory<PrintingService> {
    private final HostModule module;

    public PrintingFactory(HostModule module) {
        this.module = module;
    }

    @Override
    public PrintingService get() {
        return providePrinting(module);
    }

    public static PrintingFactory create(HostModule module) {
        return new PrintingFactory(module);
    }

    public static PrintingService providePrinting(HostModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.providePrintingService());
    }
}
