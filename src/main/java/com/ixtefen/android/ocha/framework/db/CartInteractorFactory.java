/*
 * Supplies a CartInteractor to Dagger by gathering five dependencies from their providers and
 * passing them to the DbModule2 module, which builds the object. The static create method wraps
 * the module and providers in a factory. Each get call pulls one value from every provider and
 * routes them through the static provide method. provide can also be called directly with ready
 * values. If the module returns null, provide throws instead of returning it.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;

/**
 * The only state is the module and providers passed in, so each get call asks every provider
 * again. Whether that yields fresh or shared objects depends on how those providers are scoped.
 */
public final class CartInteractorFactory implements dagger.internal.Factory<CartInteractor> {
  private final DbModule2 module;

  private final javax.inject.Provider<DbSession> cartDbProvider;

  private final javax.inject.Provider<CriticalDBManager> dbHelperProvider;

  private final javax.inject.Provider<EventBus> communicationServiceProvider;

  private final javax.inject.Provider<CartRepository> cartServiceProvider;

  private final javax.inject.Provider<SlaveRepository> slaveRepositoryProvider;

  public CartInteractorFactory(DbModule2 module,
      javax.inject.Provider<DbSession> cartDbProvider,
      javax.inject.Provider<CriticalDBManager> dbHelperProvider,
      javax.inject.Provider<EventBus> communicationServiceProvider,
      javax.inject.Provider<CartRepository> cartServiceProvider,
      javax.inject.Provider<SlaveRepository> slaveRepositoryProvider) {
    this.module = module;
    this.cartDbProvider = cartDbProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.communicationServiceProvider = communicationServiceProvider;
    this.cartServiceProvider = cartServiceProvider;
    this.slaveRepositoryProvider = slaveRepositoryProvider;
  }

  @Override
  public CartInteractor get() {
    // Providers are queried in the same order as the module method's parameters, and nothing is
    // cached by this factory.
    return provide(
        module,
        cartDbProvider.get(),
        dbHelperProvider.get(),
        communicationServiceProvider.get(),
        cartServiceProvider.get(),
        slaveRepositoryProvider.get());
  }

  public static CartInteractorFactory create(
      DbModule2 module,
      javax.inject.Provider<DbSession> cartDbProvider,
      javax.inject.Provider<CriticalDBManager> dbHelperProvider,
      javax.inject.Provider<EventBus> communicationServiceProvider,
      javax.inject.Provider<CartRepository> cartServiceProvider,
      javax.inject.Provider<SlaveRepository> slaveRepositoryProvider) {
    return new CartInteractorFactory(
        module,
        cartDbProvider,
        dbHelperProvider,
        communicationServiceProvider,
        cartServiceProvider,
        slaveRepositoryProvider);
  }

  public static CartInteractor provide(DbModule2 module, DbSession cartDb, CriticalDBManager dbHelper,
      EventBus communicationService, CartRepository cartService, SlaveRepository mSlaveRepository) {
    // checkNotNullFromProvides throws a NullPointerException if cartInteractor returns null, so a
    // failed build stops here instead of injecting null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.cartInteractor(
             cartDb,  dbHelper,  communicationService,  cartService,  mSlaveRepository));
  }
}
