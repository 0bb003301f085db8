/*
 * Dagger factory that builds a PermissionRemoteDataSource from a provided PermissionService. get
 * and provideInstance ask the provider for a service on every call and construct a new data source
 * each time; this factory caches nothing. create and newInstance are static entry points for
 * building the factory or an instance directly.
 */
package com.ixtefen.android.ocha.framework.service.permission;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionRemoteDataSourceFactory implements Factory<PermissionRemoteDataSource> {
  private final Provider<PermissionService> permissionServiceProvider;

  @Override
  public PermissionRemoteDataSource get() {
    return provideInstance();
  }

  public PermissionRemoteDataSourceFactory(Provider<PermissionService> permissionServiceProvider) {
    this.permissionServiceProvider = permissionServiceProvider;
  }

  public PermissionRemoteDataSource provideInstance() {
    return newInstance(permissionServiceProvider.get());
  }

  public static PermissionRemoteDataSourceFactory create(
      Provider<PermissionService> permissionServiceProvider) {
    return new PermissionRemoteDataSourceFactory(permissionServiceProvider);
  }

  public static PermissionRemoteDataSource newInstance(PermissionService permissionService) {
    return new PermissionRemoteDataSource(permissionService);
  }
}
