/*
 * Dagger factory that builds a new DeleteOutdatedCartsTask on every get() call. Each of the five
 * dependencies is pulled from its Provider at that moment. newInstance builds a task directly from
 * values the caller has already resolved.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveSyncTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeleteOutdatedCartsTask_Factory implements Factory {
    private Provider<JobExecutor> batchExecutorProvider;
    private Provider<CartListTask> cartRepoProvider;
    private Provider<DeleteCartsTask> cartSyncRepoProvider;
    private Provider<SchedulerProvider> postExecutionThreadProvider;
    private Provider<SlaveSyncTask> slaveSettingsProvider;

    /**
     * The parameter order (executor, scheduler, list task, delete task, slave sync) differs from
     * the field order. newInstance and the task constructor follow the parameter order.
     */
    public DeleteOutdatedCartsTask_Factory(Provider<JobExecutor> batchExecutorProvider, Provider<SchedulerProvider> postExecutionThreadProvider, Provider<CartListTask> cartRepoProvider, Provider<DeleteCartsTask> cartSyncRepoProvider, Provider<SlaveSyncTask> slaveSettingsProvider) {
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.cartRepoProvider = cartRepoProvider;
        this.cartSyncRepoProvider = cartSyncRepoProvider;
        this.slaveSettingsProvider = slaveSettingsProvider;
    }

    @Override
    public Object get() {
        return createTask();
    }

    public DeleteOutdatedCartsTask createTask() {
        // Providers are queried here, at task creation, in constructor-argument order, so every
        // dependency is resolved once per task built.
        return newInstance(this.batchExecutorProvider.get(), this.postExecutionThreadProvider.get(), this.cartRepoProvider.get(), this.cartSyncRepoProvider.get(), this.slaveSettingsProvider.get());
    }

    public static DeleteOutdatedCartsTask newInstance(JobExecutor jobExecutor, SchedulerProvider schedulerProvider, CartListTask cartListTask, DeleteCartsTask deleteCartsTask, SlaveSyncTask slaveSyncTask) {
        return new DeleteOutdatedCartsTask(jobExecutor, schedulerProvider, cartListTask, deleteCartsTask, slaveSyncTask);
    }
}
