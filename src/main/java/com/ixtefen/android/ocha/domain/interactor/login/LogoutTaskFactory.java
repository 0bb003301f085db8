/*
 * Builds LogoutTask instances for dependency injection from a set of providers. get and
 * createLogoutTask both pull a fresh value from every provider and pass ten of them to the
 * LogoutTask constructor through newInstance. They then set the remaining push-token use case on
 * the task through LogoutTaskInjector. Because the providers are read on every call, each get
 * returns a new task built from whatever the providers supply at that moment. newInstance can be
 * called alone to build a task without that injected field.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.interactor.pushtoken.repository.PushTokenStore;
import com.ixtefen.android.ocha.domain.interactor.pushtoken.usecase.RemovePushTokenUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveConnectionTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.StopSlaveHostTask;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutTaskFactory
  implements Factory<LogoutTask>
{
  /**
   * Match these providers by their type parameter. logoutDataStore supplies the
   * RemovePushTokenUseCase that is injected after construction, and the other ten feed the
   * constructor.
   */
  private Provider<ChainStoreInteractor> chainStoreDataStore;
  private Provider<RemovePushTokenUseCase> logoutDataStore;
  private Provider<JobExecutor> batchExecutor;
  private Provider<LoginCache> loginTokenDataStore;
  private Provider<SlaveRepository> slaveRepository;
  private Provider<SchedulerProvider> postExecutionThread;
  private Provider<ShopSettingDataStore> shopHostInfoTask;
  private Provider<PushTokenStore> staffLoginDataStore;
  private Provider<LoginRemote> tokenRequestStore;
  private Provider<SlaveConnectionTask> slaveMemberStore;
  private Provider<StopSlaveHostTask> slaveSessionStore;
  
  /**
   * The constructor only stores the providers; nothing is resolved until get or createLogoutTask
   * runs.
   */
  public LogoutTaskFactory(Provider<ChainStoreInteractor> chainStoreDataStore, Provider<RemovePushTokenUseCase> logoutDataStore, Provider<JobExecutor> batchExecutor, Provider<LoginCache> loginTokenDataStore, Provider<SlaveRepository> slaveRepository, Provider<SchedulerProvider> postExecutionThread, Provider<ShopSettingDataStore> shopHostInfoTask, Provider<PushTokenStore> staffLoginDataStore, Provider<LoginRemote> tokenRequestStore, Provider<SlaveConnectionTask> slaveMemberStore, Provider<StopSlaveHostTask> slaveSessionStore)
  {
    this.chainStoreDataStore = chainStoreDataStore;
    this.logoutDataStore = logoutDataStore;
    this.batchExecutor = batchExecutor;
    this.loginTokenDataStore = loginTokenDataStore;
    this.slaveRepository = slaveRepository;
    this.postExecutionThread = postExecutionThread;
    this.shopHostInfoTask = shopHostInfoTask;
    this.staffLoginDataStore = staffLoginDataStore;
    this.tokenRequestStore = tokenRequestStore;
    this.slaveMemberStore = slaveMemberStore;
    this.slaveSessionStore = slaveSessionStore;
  }
  
  @Override
  public LogoutTask get()
  {
    return createLogoutTask();
  }
  
  public LogoutTask createLogoutTask()
  {
    // Arguments follow the LogoutTask constructor's order, which differs from this factory's own
    // parameter order, so a change to either must keep the mapping by type.
    LogoutTask logoutTask = newInstance(loginTokenDataStore.get(), chainStoreDataStore.get(), shopHostInfoTask.get(), staffLoginDataStore.get(), tokenRequestStore.get(), slaveMemberStore.get(), slaveSessionStore.get(), slaveRepository.get(), batchExecutor.get(), postExecutionThread.get());
    // The push-token use case is set after construction, so the returned task is complete only
    // once this injection has run.
    LogoutTaskInjector.injectLogoutDataStore(logoutTask, logoutDataStore.get());
    return logoutTask;
  }
  
  /**
   * Takes dependencies that are already resolved, so it does no provider lookups and leaves
   * offlineOrderChecker unset.
   */
  public static LogoutTask newInstance(LoginCache loginCache, ChainStoreInteractor chainStoreDataStore, ShopSettingDataStore shopSettingDataStore, PushTokenStore pushTokenStore, LoginRemote loginRemote, SlaveConnectionTask slaveConnectionTask, StopSlaveHostTask stopSlaveHostTask, SlaveRepository slaveRepository, JobExecutor jobExecutor, SchedulerProvider schedulerProvider)
  {
    return new LogoutTask(loginCache, chainStoreDataStore, shopSettingDataStore, pushTokenStore, loginRemote, slaveConnectionTask, stopSlaveHostTask, slaveRepository, jobExecutor, schedulerProvider);
  }
}
