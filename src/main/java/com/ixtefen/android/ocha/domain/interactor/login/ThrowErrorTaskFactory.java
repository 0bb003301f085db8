/*
 * Builds ThrowErrorTask instances for Dagger from three providers. get and createThrowErrorTask
 * ask each provider for its dependency on every call and pass the results to newInstance, so the
 * factory holds no task between calls. create and newInstance are static entry points that build
 * the factory or a task directly.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get returns Object; callers that need a typed task use
 * createThrowErrorTask.
 */
public final class ThrowErrorTaskFactory implements Factory {
    private final Provider<EventBus> eventBusProvider;
    private final Provider<JobExecutor> batchExecutorProvider;
    private final Provider<SchedulerProvider> postExecutionThreadProvider;

    @Override
    public Object get() {
        return this.createThrowErrorTask();
    }

    public ThrowErrorTaskFactory(
            Provider<EventBus> eventBusProvider,
            Provider<JobExecutor> batchExecutorProvider,
            Provider<SchedulerProvider> postExecutionThreadProvider) {
        this.eventBusProvider = eventBusProvider;
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    public ThrowErrorTask createThrowErrorTask() {
        // Whether each provider returns a shared or a new instance depends on its binding, not on
        // this factory.
        return newInstance(this.eventBusProvider.get(), this.batchExecutorProvider.get(),
                this.postExecutionThreadProvider.get());
    }

    public static ThrowErrorTaskFactory create(Provider<EventBus> eventBusProvider,
                                               Provider<JobExecutor> batchExecutorProvider,
                                               Provider<SchedulerProvider> postExecutionThreadProvider) {
        return new ThrowErrorTaskFactory(eventBusProvider, batchExecutorProvider, postExecutionThreadProvider);
    }

    public static ThrowErrorTask newInstance(EventBus eventBus,
                                             JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        return new ThrowErrorTask(eventBus, batchExecutor, postExecutionThread);
    }
}
