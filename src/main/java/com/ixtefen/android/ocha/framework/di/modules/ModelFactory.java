/*
 * Supplies the Model from ServiceModule2's provideModel, which takes no arguments, so no providers
 * are held.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.core.Model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModelFactory implements Factory<Model> {
  private final ServiceModule2 serviceModule;

  public ModelFactory(ServiceModule2 serviceModule) {
    this.serviceModule = serviceModule;
  }

  @Override
  public Model get() {
    // Calls the module on every get(). A null Model fails in checkNotNullFromProvides.
    return provideModel(serviceModule);
  }

  public static ModelFactory create(ServiceModule2 serviceModule) {
    return new ModelFactory(serviceModule);
  }

  public static Model provideModel(ServiceModule2 instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideModel());
  }
}
