/*
 * Factory that builds a new TableApi on every get(), pulling a TableService from the injected
 * Provider each time. The static create and newInstance helpers build the factory or the api
 * directly.
 */
package com.ixtefen.android.ocha.framework.service.table;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TableApiFactory implements Factory {

  private final Provider<TableService> provider;

  public TableApiFactory(Provider<TableService> provider) {
    this.provider = provider;
  }

  @Override
  public TableApi get() {
    return createTableApi();
  }

  public TableApi createTableApi() {
    return newInstance(provider.get());
  }

  public static TableApiFactory create(Provider<TableService> provider) {
    return new TableApiFactory(provider);
  }

  public static TableApi newInstance(TableService service) {
    return new TableApi(service);
  }
}
