/*
 * Exposes the presentation-layer scheduler provider under the domain SchedulerProvider interface.
 * get() pulls one from presentationProvider, and AppModule.bindDomainB returns it unchanged after
 * a null check.
 */
package com.ixtefen.android.ocha.presentation.di.provider;

import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideDomainBFactory implements Factory<SchedulerProvider> {

  private final AppModule module;
  /**
   * Two types are named SchedulerProvider, and the import names the domain one. The presentation
   * one is therefore written with its full package here and in the methods below; dropping the
   * package would turn this into the domain type.
   */
  private final Provider<com.ixtefen.android.ocha.presentation.scheduler.SchedulerProvider>
      presentationProvider;

  @Override
  public SchedulerProvider get() {
    return provideDomainB(module, presentationProvider.get());
  }

  public ProvideDomainBFactory(AppModule module,
                               Provider<com.ixtefen.android.ocha.presentation.scheduler.SchedulerProvider>
                                   presentationProvider) {
    this.module = module;
    this.presentationProvider = presentationProvider;
  }

  public static ProvideDomainBFactory create(AppModule module,
                                             Provider<com.ixtefen.android.ocha.presentation.scheduler
                                                 .SchedulerProvider> presentationProvider) {
    return new ProvideDomainBFactory(module, presentationProvider);
  }

  public static SchedulerProvider provideDomainB(AppModule instance,
                                                 com.ixtefen.android.ocha.presentation.scheduler
                                                     .SchedulerProvider presentation) {
    // Returns the argument itself, so the domain and presentation views are one object.
    return Preconditions.checkNotNullFromProvides(instance.bindDomainB(presentation));
  }
}
