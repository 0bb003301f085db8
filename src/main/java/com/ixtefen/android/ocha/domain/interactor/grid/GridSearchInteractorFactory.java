/*
 * Builds GridSearchInteractor instances for Dagger. The factory holds one Provider per constructor
 * dependency. Each get() calls every provider once, in constructor order, and passes the results
 * to newInstance, so each call returns a new interactor and the factory caches nothing.
 * newInstance is static and lets code in this package build an interactor directly from ready
 * values, which matters because the interactor's constructor is protected.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.extrafee.repository.ExtraFeeRepository;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GridSearchInteractorFactory implements Factory<GridSearchInteractor> {
  /**
   * Provider fields are kept rather than resolved values, so each interactor receives whatever the
   * providers return at creation time.
   */
  private Provider<IngredientRepository> itemRepositoryProvider;
  private Provider<DiscountRepository> modifierRepositoryProvider;
  private Provider<ExtraFeeRepository> ingredientRepositoryProvider;
  private Provider<JobExecutor> threadExecutorProvider;
  private Provider<SchedulerProvider> postExecutionThreadProvider;
  private Provider<EventBus> eventBusProvider;

  public GridSearchInteractorFactory(Provider<IngredientRepository> itemRepositoryProvider,
      Provider<DiscountRepository> modifierRepositoryProvider,
      Provider<ExtraFeeRepository> ingredientRepositoryProvider,
      Provider<JobExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider,
      Provider<EventBus> eventBusProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.modifierRepositoryProvider = modifierRepositoryProvider;
    this.ingredientRepositoryProvider = ingredientRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public GridSearchInteractor get() {
    return createInstance();
  }

  public GridSearchInteractor createInstance() {
    // The argument order must match the parameter order of newInstance and of the interactor's
    // constructor. The three repository types are distinct, so a swap would fail to compile, but
    // it is easy to misread because the parameter names differ from the type names.
    return newInstance(itemRepositoryProvider.get(),
        modifierRepositoryProvider.get(),
        ingredientRepositoryProvider.get(),
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        eventBusProvider.get());
  }

  /**
   * Takes resolved dependencies instead of providers. The postExecutionThread argument goes to the
   * constructor's SchedulerProvider parameter.
   */
  public static GridSearchInteractor newInstance(
      IngredientRepository itemRepository,
      DiscountRepository modifierRepository,
      ExtraFeeRepository ingredientRepository,
      JobExecutor threadExecutor,
      SchedulerProvider postExecutionThread,
      EventBus eventBus) {
    return new GridSearchInteractor(itemRepository,
            modifierRepository,
            ingredientRepository,
            threadExecutor,
            postExecutionThread,
            eventBus);
  }
}
