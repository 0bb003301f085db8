/*
 * Dagger-style factory that builds a PrintReceiptInteractor in two steps: constructor injection of
 * seven dependencies from their providers, then field injection of the Application. Each create
 * call resolves every provider anew and returns a fresh interactor. The transformer is not set
 * here, so the caller must assign it before createObservable.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import android.app.Application;

import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PrintReceiptInteractorFactory implements Factory {
    private Provider<PrinterDataStore> printerDataStoreProvider;
    private Provider<ShopSettingDataStore> settingDataStoreProvider;
    private Provider<com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore> printSettingDataStoreProvider;
    private Provider<PrintingService> printingServiceProvider;
    private Provider<StatsTracking> statsTrackingProvider;
    private Provider<JobExecutor> batchExecutorProvider;
    private Provider<SchedulerProvider> postExecutionThreadProvider;
    private Provider<Application> applicationProvider;

    /**
     * Stores the eight providers without resolving any of them; resolution waits for create.
     */
    public PrintReceiptInteractorFactory(Provider<PrinterDataStore> printerDataStoreProvider, Provider<ShopSettingDataStore> settingDataStoreProvider, Provider<com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore> printSettingDataStoreProvider, Provider<PrintingService> printingServiceProvider, Provider<StatsTracking> statsTrackingProvider, Provider<JobExecutor> batchExecutorProvider, Provider<SchedulerProvider> postExecutionThreadProvider, Provider<Application> applicationProvider) {
        this.printerDataStoreProvider = printerDataStoreProvider;
        this.settingDataStoreProvider = settingDataStoreProvider;
        this.printSettingDataStoreProvider = printSettingDataStoreProvider;
        this.printingServiceProvider = printingServiceProvider;
        this.statsTrackingProvider = statsTrackingProvider;
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.applicationProvider = applicationProvider;
    }

    public PrintReceiptInteractor create() {
        // The seven constructor dependencies are pulled first; the Application provider is left
        // out because the constructor has no parameter for it.
        PrintReceiptInteractor newInstance = newInstance(this.printerDataStoreProvider.get(), this.settingDataStoreProvider.get(), this.printSettingDataStoreProvider.get(), this.printingServiceProvider.get(), this.statsTrackingProvider.get(), this.batchExecutorProvider.get(), this.postExecutionThreadProvider.get());
        // Must follow construction; without this step, getApplication throws when a report is
        // printed.
        PrintReceiptInteractorMembersInjector.injectApplication(newInstance, this.applicationProvider.get());
        return newInstance;
    }

    /**
     * Builds the interactor without the Application, so callers that use this directly must assign
     * application themselves, for example through PrintReceiptInteractorMembersInjector.
     */
    public static PrintReceiptInteractor newInstance(PrinterDataStore printerDataStore, ShopSettingDataStore shopSettingDataStore, com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore printSettingDataStore, PrintingService printerService2, StatsTracking statsTracking, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        return new PrintReceiptInteractor(printerDataStore, shopSettingDataStore, printSettingDataStore, printerService2, statsTracking, jobExecutor, schedulerProvider);
    }

    @Override
    public Object get() {
        return create();
    }
}
