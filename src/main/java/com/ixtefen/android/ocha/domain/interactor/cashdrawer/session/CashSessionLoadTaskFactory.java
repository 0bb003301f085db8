/*
 * Builds CashSessionLoadTask instances for dependency injection from four providers: repository,
 * shop settings store, job executor and scheduler provider. Every call to get or createLoadTask
 * reads each provider again and returns a new task. A new task starts with includeLatest false, so
 * callers that want the latest session must set it after creation and before running the task.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CashSessionLoadTaskFactory implements Factory {
  private Provider<CashDrawerRepository> repositoryProvider;

  private Provider<ShopSettingDataStore> shopSettingDataStoreProvider;

  private Provider<JobExecutor> executorProvider;

  private Provider<SchedulerProvider> threadProvider;

  public CashSessionLoadTaskFactory(Provider<CashDrawerRepository> repositoryProvider, Provider<ShopSettingDataStore> shopSettingDataStoreProvider, Provider<JobExecutor> executorProvider, Provider<SchedulerProvider> threadProvider) {
    this.repositoryProvider = repositoryProvider;
    this.shopSettingDataStoreProvider = shopSettingDataStoreProvider;
    this.executorProvider = executorProvider;
    this.threadProvider = threadProvider;
  }

  /**
   * Each call yields a separate task, so flags set on one task do not affect tasks from other
   * calls.
   */
  public CashSessionLoadTask createLoadTask() {
    return newInstance(repositoryProvider.get(), shopSettingDataStoreProvider.get(), executorProvider.get(),threadProvider.get());
  }

  /**
   * Static, so code that already holds the dependencies can build a task directly; the constructor
   * is protected but reachable from this package.
   */
  public static CashSessionLoadTask newInstance(CashDrawerRepository repository, ShopSettingDataStore shopSettingDataStore, JobExecutor jobExecutor, SchedulerProvider scheduler) {
    return new CashSessionLoadTask(repository, shopSettingDataStore, jobExecutor,scheduler);
  }

  @Override
  public Object get() {
    return createLoadTask();
  }
}
