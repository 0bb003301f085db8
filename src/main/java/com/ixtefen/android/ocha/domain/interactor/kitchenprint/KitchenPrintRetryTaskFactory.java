/*
 * Builds KitchenPrintRetryTask instances for the dependency graph. create asks each provider for a
 * value on every call and constructs the task through newInstance. It then sets the application
 * through the injector, since the application is not a constructor argument. Each get therefore
 * returns a new task with every dependency in place.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import android.app.Application;

import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class KitchenPrintRetryTaskFactory implements Factory {
    /**
     * These hold providers rather than values, so every create call asks them again.
     */
    private Provider<PrintingService> printServiceProvider;
    private Provider<StatsTracking> statsTrackingProvider;
    private Provider<JobExecutor> batchExecutorProvider;
    private Provider<SchedulerProvider> postExecutionThreadProvider;
    private Provider<Application> applicationProvider;

    public KitchenPrintRetryTaskFactory(
            Provider<PrintingService> printServiceProvider,
            Provider<StatsTracking> statsTrackingProvider,
            Provider<JobExecutor> batchExecutorProvider,
            Provider<SchedulerProvider> postExecutionThreadProvider,
            Provider<Application> applicationProvider
    ) {
        this.printServiceProvider = printServiceProvider;
        this.statsTrackingProvider = statsTrackingProvider;
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        return create();
    }

    public KitchenPrintRetryTask create() {
        KitchenPrintRetryTask kitchenFailedPrintingRetryTask = newInstance(
                printServiceProvider.get(),
                statsTrackingProvider.get(),
                batchExecutorProvider.get(),
                postExecutionThreadProvider.get()
        );
        // This must happen before the task prints, because getApplication throws while the field
        // is null.
        KitchenPrintRetryTaskInjector.injectApplication(kitchenFailedPrintingRetryTask, applicationProvider.get());
        return kitchenFailedPrintingRetryTask;
    }

    /**
     * Builds the task without an application, so a caller using this directly has to inject one
     * itself.
     */
    public static KitchenPrintRetryTask newInstance(
            PrintingService mPrintingService,
            StatsTracking statsTracking,
            JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread
    ) {
        return new KitchenPrintRetryTask(mPrintingService, statsTracking, batchExecutor, postExecutionThread);
    }
}
