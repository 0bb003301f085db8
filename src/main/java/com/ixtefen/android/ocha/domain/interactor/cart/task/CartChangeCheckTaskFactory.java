/*
 * Dagger factory that builds a CartChangeCheckTask from four providers. Each get call reads every
 * provider at that moment and creates a new task. The static newInstance lets a caller pass the
 * four dependencies directly.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CartChangeCheckTaskFactory implements Factory {
    
    private Provider<JobExecutor> batchExecutorProvider;
    
    private Provider<SchedulerProvider> postExecutionProvider;
    
    private Provider<StagingCart> stagingCartProvider;
    
    private Provider<CartInteractor> cartRepositoryProvider;
    
    public CartChangeCheckTaskFactory(Provider<JobExecutor> batchExecutorProvider, Provider<SchedulerProvider> postExecutionProvider, Provider<StagingCart> stagingCartProvider, Provider<CartInteractor> cartRepositoryProvider) {
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionProvider = postExecutionProvider;
        this.stagingCartProvider = stagingCartProvider;
        this.cartRepositoryProvider = cartRepositoryProvider;
    }
    
    @Override
    public Object get() {
        return createCartChangeCheckTask();
    }
    
    public CartChangeCheckTask createCartChangeCheckTask() {
        // Provider values are passed in the order the constructor expects: executor, scheduler,
        // staging cart, repository.
        return newInstance(batchExecutorProvider.get(), postExecutionProvider.get(), stagingCartProvider.get(), cartRepositoryProvider.get());
    }
    
    public static CartChangeCheckTask newInstance(JobExecutor jobExecutor, SchedulerProvider schedulerProvider, StagingCart stagingCart, CartInteractor cartInteractor) {
        return new CartChangeCheckTask(jobExecutor, schedulerProvider, stagingCart, cartInteractor);
    }
}
