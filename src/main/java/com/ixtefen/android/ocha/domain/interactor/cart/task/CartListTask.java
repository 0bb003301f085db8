/*
 * Builds a one-shot refresh for a list of carts. When fresh is set, createObservable asks the cart
 * interactor to update the carts; otherwise it asks it to recalculate their totals. Each setter
 * calls reset first, so a fresh flag left from an earlier use never carries over. Only
 * setCartsAndFresh can turn fresh off.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;

public class CartListTask extends CommunicationTask<List<Cart>> {

  private CartInteractor cartRepository;

  private boolean fresh = true;// by default, all carts are fresh when submitting to CartListTask
  private List<Cart> carts;

  public CartListTask(CartInteractor cartRepository, EventBus communication,
      JobExecutor executor, SchedulerProvider postExecutionThread) {
    super(communication, executor, postExecutionThread);
    this.cartRepository = cartRepository;
  }

  public void reset() {
    carts = null;
    fresh = true;
  }

  public void setCarts(List<Cart> carts) {
    reset();
    this.carts = carts;
  }

  public void setCartsAndFresh(List<Cart> carts, boolean fresh) {
    reset();
    this.carts = carts;
    this.fresh = fresh;
  }

  /**
   * Because reset sets fresh back to true, carts passed here always take the updateCarts path.
   */
  public void setCartsWithSubscriber(List<Cart> carts, rx.Subscriber subscriber) {
    reset();
    this.carts = carts;
    super.subscribe(subscriber);
  }

  @Override
  protected Observable<List<Cart>> createObservable() {
    // take(1) completes the task after the interactor's first emission, even if the interactor
    // would keep emitting.
    return !fresh ? cartRepository.calculateCartTotals(carts).take(1)
        : cartRepository.updateCarts(carts).take(1);
  }
}
