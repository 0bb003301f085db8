/*
 * Creates a new CashDrawerEndSession on each call, pulling the event bus, repository, executor and
 * scheduler from their Providers at that moment. The fields are only stored by the constructor, so
 * no instance is built until get() or createEndSession() is called.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CashDrawerEndSessionFactory implements Factory<CashDrawerEndSession> {
  private Provider<EventBus> eventBusProvider;

  private Provider<CashDrawerRepository> sessionManagerProvider;

  private Provider<JobExecutor> executorProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  /**
   * Stores the four Providers without calling them.
   */
  public CashDrawerEndSessionFactory(Provider<EventBus> eventBusProvider, Provider<CashDrawerRepository> sessionManagerProvider, Provider<JobExecutor> executorProvider, Provider<SchedulerProvider> schedulerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.executorProvider = executorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public CashDrawerEndSession get() {
    // Each call builds a fresh task, so setter state is never shared between callers.
    return createEndSession();
  }

  public CashDrawerEndSession createEndSession() {
    // Providers are called in constructor argument order: event bus, repository, executor, then
    // scheduler.
    return newEndSession(eventBusProvider.get(), sessionManagerProvider.get(), executorProvider.get(), schedulerProvider.get());
  }

  /**
   * Lets callers that already hold the dependencies build a task without going through Providers.
   */
  public static CashDrawerEndSession newEndSession(EventBus eventBus, CashDrawerRepository sessionManager, JobExecutor executor, SchedulerProvider scheduler) {
    return new CashDrawerEndSession(eventBus, sessionManager, executor, scheduler);
  }
}
