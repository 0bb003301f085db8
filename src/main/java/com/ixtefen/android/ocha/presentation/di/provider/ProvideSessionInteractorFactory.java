/*
 * Supplies the StatsTracking binding. get() fetches the Application from applicationProvider and
 * passes it to AppModule.provideSessionInteractor, whose result is the module's app
 * getModuleHelper() value, null-checked here.
 */
package com.ixtefen.android.ocha.presentation.di.provider;

import android.app.Application;

import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideSessionInteractorFactory implements Factory<StatsTracking> {

  private final AppModule module;
  private final Provider<Application> applicationProvider;

  @Override
  public StatsTracking get() {
    // Each get() asks the module again; whether the same tracker comes back depends on
    // getModuleHelper().
    return provideSessionInteractor(module, applicationProvider.get());
  }

  public ProvideSessionInteractorFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ProvideSessionInteractorFactory create(AppModule module,
                                                       Provider<Application> applicationProvider) {
    return new ProvideSessionInteractorFactory(module, applicationProvider);
  }

  public static StatsTracking provideSessionInteractor(AppModule instance,
                                                       Application application) {
    // A null helper from the app throws NullPointerException here instead of reaching the injected
    // class.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionInteractor(application));
  }
}
