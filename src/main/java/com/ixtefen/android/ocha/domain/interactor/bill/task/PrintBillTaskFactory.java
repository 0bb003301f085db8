/*
 * Builds PrintBillTask instances as a Dagger Factory. get asks every provider for a value on each
 * call, creates the task through newInstance, and then sets its application field through
 * PrintBillTaskMembersInjector, because the constructor does not take the Application. Each call
 * returns a new task; whether its dependencies are shared depends on the providers behind it.
 */
package com.ixtefen.android.ocha.domain.interactor.bill.task;

import android.app.Application;

import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PrintLogSaveInteractor;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PrintBillTaskFactory implements Factory<PrintBillTask> {
    private Provider<PrintingService> printingServiceProvider;
    private Provider<JobExecutor> batchExecutorProvider;
    private Provider<SchedulerProvider> postExecutionThreadProvider;
    private Provider<PrinterDataStore> printerSettingsStoreProvider;
    private Provider<BillTask> billLoaderProvider;
    private Provider<StatsTracking> analyticsTrackerProvider;
    private Provider<PrintLogSaveInteractor> printedBillSaverProvider;
    private Provider<FirstIssueBillTimeUpdater> issuedTimeUpdaterProvider;
    private Provider<Application> applicationProvider;

    public PrintBillTaskFactory(Provider<PrintingService> printingServiceProvider, Provider<JobExecutor> batchExecutorProvider, Provider<SchedulerProvider> postExecutionThreadProvider, Provider<PrinterDataStore> printerSettingsStoreProvider, Provider<BillTask> billLoaderProvider, Provider<StatsTracking> analyticsTrackerProvider, Provider<PrintLogSaveInteractor> printedBillSaverProvider, Provider<FirstIssueBillTimeUpdater> issuedTimeUpdaterProvider, Provider<Application> applicationProvider) {
        this.printingServiceProvider = printingServiceProvider;
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.printerSettingsStoreProvider = printerSettingsStoreProvider;
        this.billLoaderProvider = billLoaderProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.printedBillSaverProvider = printedBillSaverProvider;
        this.issuedTimeUpdaterProvider = issuedTimeUpdaterProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public PrintBillTask get() {
        // Provider values are passed in the parameter order of PrintBillTask's constructor, which
        // differs from the order of this factory's constructor.
        PrintBillTask printBillTask = newInstance((JobExecutor) this.batchExecutorProvider.get(), (SchedulerProvider) this.postExecutionThreadProvider.get(), (PrintingService) this.printingServiceProvider.get(), (PrinterDataStore) this.printerSettingsStoreProvider.get(), (BillTask) this.billLoaderProvider.get(), (StatsTracking) this.analyticsTrackerProvider.get(), (PrintLogSaveInteractor) this.printedBillSaverProvider.get(), (FirstIssueBillTimeUpdater) this.issuedTimeUpdaterProvider.get());
        // Injection must follow construction; until it runs the task's application is null, and
        // printDocument would receive null.
        PrintBillTaskMembersInjector.injectApplication(printBillTask, (Application) this.applicationProvider.get());
        return printBillTask;
    }

    /**
     * Builds a task without the Application, so a caller using this directly must inject the
     * application field itself.
     */
    public static PrintBillTask newInstance(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, PrintingService printingService, PrinterDataStore printerDataStore, BillTask billLoader, StatsTracking analyticsTracker, PrintLogSaveInteractor printedBillSaver, FirstIssueBillTimeUpdater issuedTimeUpdater) {
        return new PrintBillTask(batchExecutor, postExecutionThread, printingService, printerDataStore, billLoader, analyticsTracker, printedBillSaver, issuedTimeUpdater);
    }
}
