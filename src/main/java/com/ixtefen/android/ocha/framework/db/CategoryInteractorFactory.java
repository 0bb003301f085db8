/*
 * Supplies the CategoryRepository binding for Dagger. get draws one value each from the session,
 * event bus and category API providers and passes them through provide to
 * DbModule2.categoryRepository. create is the static way to build the factory, and provide can be
 * called directly with values already in hand.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryRepository;
import com.ixtefen.android.ocha.framework.service.category.CategoryApi;

public final class CategoryInteractorFactory implements dagger.internal.Factory<CategoryRepository> {
  private final DbModule2 module;

  private final javax.inject.Provider<DbSession> cartDbProvider;

  private final javax.inject.Provider<EventBus> communicationServiceProvider;

  private final javax.inject.Provider<CategoryApi> categoryServiceProvider;

  public CategoryInteractorFactory(DbModule2 module,
      javax.inject.Provider<DbSession> cartDbProvider,
      javax.inject.Provider<EventBus> communicationServiceProvider,
      javax.inject.Provider<CategoryApi> categoryServiceProvider) {
    this.module = module;
    this.cartDbProvider = cartDbProvider;
    this.communicationServiceProvider = communicationServiceProvider;
    this.categoryServiceProvider = categoryServiceProvider;
  }

  @Override
  public CategoryRepository get() {
    // Each call hits all three providers once, in the parameter order the module method expects,
    // so this factory never caches a result.
    return provide(
        module,
        cartDbProvider.get(),
        communicationServiceProvider.get(),
        categoryServiceProvider.get());
  }

  public static CategoryInteractorFactory create(
      DbModule2 module,
      javax.inject.Provider<DbSession> cartDbProvider,
      javax.inject.Provider<EventBus> communicationServiceProvider,
      javax.inject.Provider<CategoryApi> categoryServiceProvider) {
    return new CategoryInteractorFactory(
        module, cartDbProvider, communicationServiceProvider, categoryServiceProvider);
  }

  public static CategoryRepository provide(DbModule2 module, DbSession cartDb,
      EventBus communicationService, CategoryApi categoryService) {
    // A null from the module makes checkNotNullFromProvides throw rather than hand null to an
    // injection site.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.categoryRepository(cartDb,  communicationService,  categoryService));
  }
}
