/*
 * Builds the SlaveSettingsRepository binding. get() takes a SlaveRepository and an EventBus from
 * their providers, and AppModule.provideSlaveRepo wraps them in a new HostStatusRepo, null-checked
 * by the static helper.
 */
package com.ixtefen.android.ocha.presentation.di.provider;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideSlaveRepoFactory implements Factory<SlaveSettingsRepository> {

  private final AppModule module;
  private final Provider<SlaveRepository> repoProvider;
  private final Provider<EventBus> communicationProvider;

  @Override
  public SlaveSettingsRepository get() {
    // Java evaluates arguments left to right, so the repository is obtained before the bus. Each
    // call builds a new HostStatusRepo. The module makes a new EventBus per call, so this
    // repository shares a bus with other EventBus users only if the graph scopes that binding.
    return provideSlaveRepo(module, repoProvider.get(), communicationProvider.get());
  }

  public ProvideSlaveRepoFactory(AppModule module,
                                 Provider<SlaveRepository> repoProvider,
                                 Provider<EventBus> communicationProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
    this.communicationProvider = communicationProvider;
  }

  public static ProvideSlaveRepoFactory create(AppModule module, Provider<SlaveRepository> repoProvider,
                                               Provider<EventBus> communicationProvider) {
    return new ProvideSlaveRepoFactory(module, repoProvider, communicationProvider);
  }

  public static SlaveSettingsRepository provideSlaveRepo(AppModule instance,
                                                         SlaveRepository repo,
                                                         EventBus communication) {
    return Preconditions.checkNotNullFromProvides(instance.provideSlaveRepo(repo, communication));
  }
}
