/*
 * Task base that also holds the EventBus given at construction, exposed to subclasses through
 * getCommunication. Scheduling and subscription handling come unchanged from BaseTask.
 */
package com.ixtefen.android.ocha.domain.interactor;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.concurrent.Executor;

public abstract class CommunicationTask<T> extends BaseTask<T> {
    private final EventBus communication;

    public CommunicationTask(EventBus communication, Executor executor, SchedulerProvider tracker) {
        super(executor, tracker);
        this.communication = communication;
    }

    protected EventBus getCommunication() {
        return communication;
    }
}
