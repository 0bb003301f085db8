/*
 * Supplies GridState straight from ServiceModule2's provideGridState, which takes no arguments, so
 * the factory needs no providers.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GridModelFactory implements Factory<GridState> {
  private final ServiceModule2 serviceModule;

  public GridModelFactory(ServiceModule2 serviceModule) {
    this.serviceModule = serviceModule;
  }

  @Override
  public GridState get() {
    // Each get() calls the module again. Whether the same GridState comes back is up to the
    // module.
    return provideGridModel(serviceModule);
  }

  public static GridModelFactory create(ServiceModule2 serviceModule) {
    return new GridModelFactory(serviceModule);
  }

  public static GridState provideGridModel(ServiceModule2 instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGridState());
  }
}
