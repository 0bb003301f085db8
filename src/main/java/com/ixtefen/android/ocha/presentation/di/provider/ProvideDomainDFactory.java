/*
 * Exposes the UiThreadExecutor binding under the domain ThreadExecutor type. get() fetches one
 * from frameworkProvider, and AppModule.bindDomainD returns that object, null-checked by the
 * static helper.
 */
package com.ixtefen.android.ocha.presentation.di.provider;

import com.ixtefen.android.ocha.domain.thread.ThreadExecutor;
import com.ixtefen.android.ocha.framework.executor.UiThreadExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideDomainDFactory implements Factory<ThreadExecutor> {

  private final AppModule module;
  private final Provider<UiThreadExecutor> frameworkProvider;

  @Override
  public ThreadExecutor get() {
    // Performs a new provider lookup on every call and caches nothing, so sharing depends on how
    // the UiThreadExecutor binding is provided.
    return provideDomainD(module, frameworkProvider.get());
  }

  public ProvideDomainDFactory(AppModule module, Provider<UiThreadExecutor> frameworkProvider) {
    this.module = module;
    this.frameworkProvider = frameworkProvider;
  }

  public static ProvideDomainDFactory create(AppModule module,
                                             Provider<UiThreadExecutor> frameworkProvider) {
    return new ProvideDomainDFactory(module, frameworkProvider);
  }

  public static ThreadExecutor provideDomainD(AppModule instance,
                                              UiThreadExecutor framework) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.bindDomainD(framework));
  }
}
