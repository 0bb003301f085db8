/*
 * Builds DeleteCartsTask from four dependency providers. The instance newInstance() takes a fresh
 * value from every provider on each call and constructs a new task. The static newInstance
 * constructs one from dependencies the caller already holds. The task's constructor is protected,
 * so this factory in the same package is the way code outside the package and its subclasses can
 * obtain one.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.thread.UiExecutor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeleteCartsTaskFactory implements Factory {
  private Provider<CartInteractor> cartRepositoryProvider;
  private Provider<EventBus> communicationProvider;
  private Provider<UiExecutor> executorProvider;
  private Provider<SchedulerProvider> postExecutionThreadProvider;

  public DeleteCartsTaskFactory(Provider<CartInteractor> cartRepositoryProvider, Provider<EventBus> communicationProvider, Provider<UiExecutor> executorProvider, Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.communicationProvider = communicationProvider;
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public Object get() {
    return this.newInstance();
  }

  public DeleteCartsTask newInstance() {
    // Provider values are passed in the constructor's order: interactor, event bus, executor,
    // scheduler provider.
    return newInstance(this.cartRepositoryProvider.get(), this.communicationProvider.get(), this.executorProvider.get(), this.postExecutionThreadProvider.get());
  }

  public static DeleteCartsTask newInstance(CartInteractor cartRepository, EventBus communication, UiExecutor executor, SchedulerProvider postExecutionThread) {
    return new DeleteCartsTask(cartRepository, communication, executor, postExecutionThread);
  }
}
