/*
 * Supplies the Application binding. get() calls the static provideApplication, which returns
 * AppModule's app and throws NullPointerException if it is null. The module holds one final app
 * reference, so every call returns the same object.
 */
package com.ixtefen.android.ocha.presentation.di.provider;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideApplicationFactory implements Factory<Application> {

  private final AppModule module;

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public ProvideApplicationFactory(AppModule module) {
    this.module = module;
  }

  public static ProvideApplicationFactory create(AppModule module) {
    return new ProvideApplicationFactory(module);
  }

  public static Application provideApplication(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplication());
  }
}
