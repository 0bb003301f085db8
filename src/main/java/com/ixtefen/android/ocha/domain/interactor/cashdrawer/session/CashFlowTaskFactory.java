/*
 * Builds tasks from providers whose values are read again on every call, so each call creates a
 * new instance. Both get and createTask return a GetCashSessionHistory, not a CashFlowTask, built
 * from the repository, the job executor and the scheduler provider; no event bus or shop settings
 * are passed.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CashFlowTaskFactory implements Factory {
  private Provider<CashDrawerRepository> repositoryProvider;

  private Provider<JobExecutor> executorProvider;

  private Provider<SchedulerProvider> threadProvider;

  public CashFlowTaskFactory(Provider<CashDrawerRepository> repositoryProvider, Provider<JobExecutor> executorProvider, Provider<SchedulerProvider> threadProvider) {
    this.repositoryProvider = repositoryProvider;
    this.executorProvider = executorProvider;
    this.threadProvider = threadProvider;
  }

  /**
   * Reads a fresh value from each of the three providers on every call.
   */
  public GetCashSessionHistory createTask() {
    return newInstance(repositoryProvider.get(),  executorProvider.get(),threadProvider.get());
  }

  /**
   * Static, so callers that already hold the dependencies can build the task without providers.
   */
  public static GetCashSessionHistory newInstance(CashDrawerRepository repository, JobExecutor jobExecutor, SchedulerProvider scheduler) {
    return new GetCashSessionHistory(repository, jobExecutor,scheduler);
  }

  /**
   * The raw Factory interface fixes the return type as Object; callers must cast.
   */
  @Override
  public Object get() {
    return createTask();
  }
}
