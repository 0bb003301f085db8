/*
 * Supplies the SoundCallback binding from AppModule.provideUtils, which creates a new
 * NotificationSoundMapper on each call. The static helper null-checks it and the factory caches
 * nothing, so every get() returns a distinct object.
 */
package com.ixtefen.android.ocha.presentation.di.provider;

import com.ixtefen.android.ocha.framework.utils.SoundCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideUtilsFactory implements Factory<SoundCallback> {

  private final AppModule module;

  @Override
  public SoundCallback get() {
    return provideUtils(module);
  }

  public ProvideUtilsFactory(AppModule module) {
    this.module = module;
  }

  public static ProvideUtilsFactory create(AppModule module) {
    return new ProvideUtilsFactory(module);
  }

  public static SoundCallback provideUtils(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUtils());
  }
}
