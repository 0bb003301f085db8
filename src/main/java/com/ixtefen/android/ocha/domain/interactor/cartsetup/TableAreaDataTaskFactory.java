/*
 * Dagger factory that builds a new TableAreaDataTask on each get call, taking one value from each
 * of its three providers. newInstance is the static path that builds the task from values already
 * in hand, and get delegates to it.
 */
package com.ixtefen.android.ocha.domain.interactor.cartsetup;

import com.ixtefen.android.ocha.domain.interactor.tablearea.TableAreaManager;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The providers are assigned through the constructor.
 */
public final class TableAreaDataTaskFactory implements Factory<TableAreaDataTask> {

    /**
     * Supplies the TableAreaManager that becomes the task's data source.
     */
    private Provider<TableAreaManager> stagingCartProvider;
    private Provider<JobExecutor> batchExecutorProvider;
    private Provider<SchedulerProvider> postExecutionProvider;

    public TableAreaDataTaskFactory(Provider<TableAreaManager> stagingCartProvider,
                                    Provider<JobExecutor> batchExecutorProvider,
                                    Provider<SchedulerProvider> postExecutionProvider) {
        this.stagingCartProvider = stagingCartProvider;
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionProvider = postExecutionProvider;
    }

    @Override
    public TableAreaDataTask get() {
        // Providers are queried in constructor order: the data source, then the executor, then the
        // scheduler.
        return newInstance(
            stagingCartProvider.get(),
            batchExecutorProvider.get(),
            postExecutionProvider.get());
    }


    public static TableAreaDataTask newInstance(TableAreaManager staging,
                                                JobExecutor batch,
                                                SchedulerProvider postExecution) {
        // The task constructor is protected; the call compiles because the factory is in the same
        // package.
        return new TableAreaDataTask(staging, batch, postExecution);
    }
}
