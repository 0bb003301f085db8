/*
 * Dagger factory that builds a SubmitCartTask from five providers. Each get call reads every
 * provider at that moment and creates a new task. The static newInstance lets a caller pass the
 * dependencies directly, in constructor order.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SubmitCartTaskFactory implements Factory {
    
    private Provider<JobExecutor> batchExecutorProvider;
    
    private Provider<SchedulerProvider> postExecutionProvider;
    
    private Provider<StagingCart> stagingCartProvider;
    
    private Provider<BuildCartTask> buildCartTaskProvider;
    
    private Provider<LoadSavedCartToStagingCartTask> cartTaskProvider;
    
    public SubmitCartTaskFactory(Provider<JobExecutor> batchExecutorProvider, Provider<SchedulerProvider> postExecutionProvider, Provider<StagingCart> stagingCartProvider, Provider<BuildCartTask> buildCartTaskProvider, Provider<LoadSavedCartToStagingCartTask> cartTaskProvider) {
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionProvider = postExecutionProvider;
        this.stagingCartProvider = stagingCartProvider;
        this.buildCartTaskProvider = buildCartTaskProvider;
        this.cartTaskProvider = cartTaskProvider;
    }
    
    @Override
    public Object get() {
        return createSubmitCartTask();
    }
    
    public SubmitCartTask createSubmitCartTask() {
        // The order is executor, scheduler, staging cart, build task and load task. Each provider
        // is read on every call, so the factory keeps no instances of its own.
        return newInstance(batchExecutorProvider.get(), postExecutionProvider.get(), stagingCartProvider.get(), buildCartTaskProvider.get(), cartTaskProvider.get());
    }
    
    public static SubmitCartTask newInstance(JobExecutor jobExecutor, SchedulerProvider schedulerProvider, StagingCart stagingCart, BuildCartTask buildCartTask, LoadSavedCartToStagingCartTask loadSavedCartToStagingCartTask) {
        return new SubmitCartTask(jobExecutor, schedulerProvider, stagingCart, buildCartTask, loadSavedCartToStagingCartTask);
    }
}
