/*
 * Exposes the BatchExecutor binding under the domain JobExecutor type. get() asks
 * frameworkProvider for an executor and passes it to AppModule.bindDomainA, which returns that
 * same object.
 */
package com.ixtefen.android.ocha.presentation.di.provider;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.framework.executor.BatchExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideDomainAFactory implements Factory<JobExecutor> {

  private final AppModule module;
  private final Provider<BatchExecutor> frameworkProvider;

  @Override
  public JobExecutor get() {
    // This factory keeps no instance, so whether callers share one executor depends only on what
    // frameworkProvider returns.
    return provideDomainA(module, frameworkProvider.get());
  }

  public ProvideDomainAFactory(AppModule module, Provider<BatchExecutor> frameworkProvider) {
    this.module = module;
    this.frameworkProvider = frameworkProvider;
  }

  public static ProvideDomainAFactory create(AppModule module,
                                             Provider<BatchExecutor> frameworkProvider) {
    return new ProvideDomainAFactory(module, frameworkProvider);
  }

  public static JobExecutor provideDomainA(AppModule instance,
                                           BatchExecutor framework) {
    // Callable without a factory instance; a null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.bindDomainA(framework));
  }
}
