/*
 * Dagger factory for PrintKitchenCartTask. It holds one provider per dependency. On each request
 * it pulls a fresh value from each provider, builds the task through newInstance, and then sets
 * the Application through PrintKitchenCartTaskInjector, since the constructor has no Application
 * parameter.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import android.app.Application;

import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PrintKitchenCartTaskFactory implements Factory {
    private Provider<Application> applicationProvider;
    private Provider<JobExecutor> batchExecutor;
    private Provider<StatsTracking> statsTracking;
    private Provider<PrintingService> printerService;
    private Provider<LoadCartItemKitchenPrintersTask> printerRegistry;
    private Provider<SchedulerProvider> postExecutionThread;

    public PrintKitchenCartTaskFactory(Provider<Application> applicationProvider, Provider<JobExecutor> batchExecutor, Provider<StatsTracking> statsTracking, Provider<PrintingService> printerService, Provider<LoadCartItemKitchenPrintersTask> printerRegistry, Provider<SchedulerProvider> postExecutionThread) {
        this.applicationProvider = applicationProvider;
        this.batchExecutor = batchExecutor;
        this.statsTracking = statsTracking;
        this.printerService = printerService;
        this.printerRegistry = printerRegistry;
        this.postExecutionThread = postExecutionThread;
    }

    /**
     * Builds the task without its Application; callers using this directly must inject it
     * themselves before printing.
     */
    public static PrintKitchenCartTask newInstance(PrintingService printingService, LoadCartItemKitchenPrintersTask printerRegistry, JobExecutor batchExecutor, SchedulerProvider postExecutionThread, StatsTracking statsTracking) {
        return new PrintKitchenCartTask(printingService, printerRegistry, batchExecutor, postExecutionThread, statsTracking);
    }

    @Override
    public Object get() {
        // The Factory entry point; it hands back the same kind of fully built task as create.
        return create();
    }

    /**
     * Every call builds a new task with new values from each provider. The Application is set
     * last, after construction.
     */
    public PrintKitchenCartTask create() {
        PrintKitchenCartTask instance = newInstance(this.printerService.get(), this.printerRegistry.get(), this.batchExecutor.get(), this.postExecutionThread.get(), this.statsTracking.get());
        PrintKitchenCartTaskInjector.injectApplication(instance, this.applicationProvider.get());
        return instance;
    }
}
