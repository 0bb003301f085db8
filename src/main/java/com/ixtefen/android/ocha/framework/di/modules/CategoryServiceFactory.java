/*
 * Obtains a CategoryApi from a CategoryService by calling ServiceModule2's provideCategoryApi. The
 * factory only forwards, so how the CategoryApi relates to the service is decided in the module.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.category.CategoryApi;
import com.ixtefen.android.ocha.framework.service.category.CategoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CategoryServiceFactory implements Factory<CategoryApi> {
  private final ServiceModule2 serviceModule;

  private final Provider<CategoryService> serviceProvider;

  public CategoryServiceFactory(ServiceModule2 serviceModule,
      Provider<CategoryService> serviceProvider) {
    this.serviceModule = serviceModule;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CategoryApi get() {
    // Each call asks the CategoryService provider again before the CategoryApi is built.
    return provideCategoryService(serviceModule, serviceProvider.get());
  }

  public static CategoryServiceFactory create(ServiceModule2 serviceModule,
      Provider<CategoryService> serviceProvider) {
    return new CategoryServiceFactory(serviceModule, serviceProvider);
  }

  public static CategoryApi provideCategoryService(ServiceModule2 instance,
      CategoryService service) {
    // A null result from the module fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideCategoryApi(service));
  }
}
