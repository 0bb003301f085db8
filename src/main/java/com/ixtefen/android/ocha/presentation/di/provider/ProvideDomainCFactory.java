/*
 * Exposes the IoExecutor binding under the domain UiExecutor type. On each get() it takes an
 * IoExecutor from frameworkProvider and passes it through AppModule.bindDomainC, which returns it
 * unchanged, then null-checks the result.
 */
package com.ixtefen.android.ocha.presentation.di.provider;

import com.ixtefen.android.ocha.domain.thread.UiExecutor;
import com.ixtefen.android.ocha.framework.executor.IoExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideDomainCFactory implements Factory<UiExecutor> {

  private final AppModule module;
  private final Provider<IoExecutor> frameworkProvider;

  @Override
  public UiExecutor get() {
    // This factory keeps no instance, so sharing of the executor depends on frameworkProvider.
    return provideDomainC(module, frameworkProvider.get());
  }

  public ProvideDomainCFactory(AppModule module, Provider<IoExecutor> frameworkProvider) {
    this.module = module;
    this.frameworkProvider = frameworkProvider;
  }

  public static ProvideDomainCFactory create(AppModule module,
                                             Provider<IoExecutor> frameworkProvider) {
    return new ProvideDomainCFactory(module, frameworkProvider);
  }

  public static UiExecutor provideDomainC(AppModule instance, IoExecutor framework) {
    return Preconditions.checkNotNullFromProvides(instance.bindDomainC(framework));
  }
}
