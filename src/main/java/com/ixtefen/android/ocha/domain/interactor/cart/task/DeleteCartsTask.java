/*
 * Checks with the cart interactor whether the given carts can check out, then loads carts by the
 * client ids of the current list and keeps only the first loaded result. The Boolean emitted by
 * canCheckout is not read; every emission leads to a load. All three setters replace the list; two
 * of them then subscribe or execute through the base class.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.thread.UiExecutor;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DeleteCartsTask extends CommunicationTask<List<Cart>> {

  private CartInteractor cartRepository;

  private List<Cart> carts;

  protected DeleteCartsTask(CartInteractor cartRepository, EventBus communication,
      UiExecutor executor, SchedulerProvider postExecutionThread) {
    super(communication, executor, postExecutionThread);
    this.cartRepository = cartRepository;
  }

  public void setCarts(List<Cart> carts) {
    this.carts = carts;
  }

  public void setCartsWithSubscriber(List<Cart> carts, rx.Subscriber subscriber) {
    this.carts = carts;
    super.subscribe(subscriber);
  }

  public void executeWithCarts(List<Cart> carts) {
    this.carts = carts;
    super.execute();
  }

  @Override
  protected Observable<List<Cart>> createObservable() {
    // concatMap runs the loads one after another in emission order, and take(1) ends the stream
    // after the first loaded list.
    return this.cartRepository.canCheckout(carts).concatMap(new Func1<Boolean, Observable<List<Cart>>>() {
      @Override
      public Observable<List<Cart>> call(Boolean allowed) {
        List<String> cartIds = new ArrayList<>();
        // The carts field is read when the function runs, not when the observable is built, so it
        // uses the latest list set on the task.
        for (Cart cart : carts) {
          cartIds.add(cart.clientId);
        }
        return cartRepository.loadCartsByNames(cartIds);
      }
    }).take(1);
  }
}
