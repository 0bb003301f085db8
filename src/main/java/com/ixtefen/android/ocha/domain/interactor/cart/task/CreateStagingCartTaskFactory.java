/*
 * Factory that pulls the executor, post-execution scheduler provider and staging cart from their
 * Providers and builds a new CreateStagingCartTask on every get or create call.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CreateStagingCartTaskFactory implements Factory<CreateStagingCartTask> {

    private Provider<JobExecutor> batchExecutorProvider;

    private Provider<SchedulerProvider> postExecutionThreadProvider;

    private Provider<StagingCart> stagingCartProvider;

    public CreateStagingCartTaskFactory(Provider<JobExecutor> batchExecutorProvider, Provider<SchedulerProvider> postExecutionThreadProvider, Provider<StagingCart> stagingCartProvider) {
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.stagingCartProvider = stagingCartProvider;
    }

    @Override
    public CreateStagingCartTask get() {
        return create();
    }

    public CreateStagingCartTask create() {
        // Each call returns a distinct task; whether the StagingCart is shared depends on its
        // Provider's binding.
        return newInstance(batchExecutorProvider.get(), postExecutionThreadProvider.get(), stagingCartProvider.get());
    }

    /**
     * Static builder for callers that already hold the three dependency instances.
     */
    public static CreateStagingCartTask newInstance(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, StagingCart stagingCart) {
        return new CreateStagingCartTask(batchExecutor, postExecutionThread, stagingCart);
    }

}
