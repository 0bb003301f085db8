/*
 * Presenter base that keeps its view and subscribes tasks to subscribers, collecting the stored
 * subscriptions so unsubscribeAll can cancel them together, for example when the view goes away.
 * onShow and onHide are empty hooks for subclasses.
 */
package com.ixtefen.android.ocha.presentation.view.base;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<V extends BaseView> {

  protected V view = null;
  private CompositeSubscription subscriptions = new CompositeSubscription();

  public BasePresenter(V view) {
    this.view = view;
  }

  protected <T> Subscription execute(BaseTask<T> task, Subscriber<T> subscriber) {
    return executeAndTrack(task, subscriber, true);
  }

  /**
   * A null subscriber subscribes nothing and returns null. When store is false the subscription is
   * returned but not tracked, so unsubscribeAll will not cancel it.
   */
  protected Subscription executeAndTrack(BaseTask task, Subscriber subscriber,
      boolean store) {
    Subscription subscription = null;
    if (subscriber != null) {
      subscription = task.subscribe(subscriber);
    }
    if (store && subscription != null) {
      subscriptions.add(subscription);
    }
    return subscription;
  }

  public void unsubscribeAll() {
    // Unsubscribes and removes every tracked subscription, but the composite stays usable for
    // later calls to execute.
    subscriptions.clear();
  }

  public void onShow() {
  }

  public void onHide() {
  }
}
