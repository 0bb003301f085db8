/*
 * Tracks whether an offline order or an offline cart is still waiting to be uploaded, and
 * publishes that state as a Boolean stream. The constructor subscribes to VisibleEvent for orders
 * and EnabledEvent for carts. Each event carries a boolean, which the matching handler stores in
 * an AtomicBoolean flag. A true value starts a 90-second timer that is set up to post an
 * EmptyEvent when it completes, and a false value cancels the timer and posts an EmptyEvent at
 * once. The stream from createObservable seeds both flags from the data stores, emits their OR,
 * and emits the OR again on every EmptyEvent.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.EmptyEvent;
import com.ixtefen.android.ocha.domain.communication.event.EnabledEvent;
import com.ixtefen.android.ocha.domain.communication.event.VisibleEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OfflineTransactionInteractor extends CommunicationTask<Boolean> {

    private Scheduler scheduler;

    /**
     * Pending 90-second timers. Each is null until the first true event, and a new timer is made
     * only when the field is null or already unsubscribed.
     */
    private Subscription orderTimeoutSubscription;
    private Subscription cartTimeoutSubscription;

    /**
     * Written by the event handlers and read by the emitter callbacks in createObservable. Every
     * value the stream emits is the OR of the two flags.
     */
    private AtomicBoolean hasOfflineOrders = new AtomicBoolean();
    private AtomicBoolean hasOfflineCart = new AtomicBoolean();

    /**
     * Event-bus subscriptions keyed by event class, so clearSubscriptions can hand each one back
     * to the bus together with its class. The map is sized for the two events.
     */
    private Map<Class<?>, Subscription> subscriptionsByEvent;
    /**
     * Holds the running timers so that clearSubscriptions can cancel them all at once.
     */
    private CompositeSubscription compositeSubscription;

    private OrderDataStore orderDataStore;
    private CartInteractor cartDataStore;

    protected OfflineTransactionInteractor(OrderDataStore orderDataStore, CartInteractor cartDataStore, EventBus eventBus, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(eventBus, jobExecutor, schedulerProvider);
        scheduler = Schedulers.from(jobExecutor);
        this.orderDataStore = orderDataStore;
        this.cartDataStore = cartDataStore;
        // Listening starts at construction, before any caller subscribes to the stream, so events
        // that arrive earlier still update the flags.
        subscribeToEvents();
    }

    /**
     * Cancels every timer in the composite and unsubscribes both event-bus subscriptions. The null
     * checks cover a call made before subscribeToEvents has run. The flags keep their last values.
     */
    public void clearSubscriptions() {
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }

        if (subscriptionsByEvent != null) {
            for (Map.Entry<Class<?>, Subscription> entry : subscriptionsByEvent.entrySet()) {
                getCommunication().unsubscribe(entry.getKey(), entry.getValue());
            }
            subscriptionsByEvent.clear();
        }
    }

    public void subscribeToEvents() {
        // Clearing first means a repeated call replaces the event handlers and timers instead of
        // adding a second set.
        clearSubscriptions();
        compositeSubscription = new CompositeSubscription();
        subscriptionsByEvent = new HashMap<>(2);

        final Subscription visibleSubscription = getCommunication().subscribe(VisibleEvent.class, scheduler, scheduler, new Subscriber<VisibleEvent>() {
            @Override
            public void onNext(VisibleEvent visibleEvent) {
                handleVisibleEvent(visibleEvent);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            public void handleVisibleEvent(VisibleEvent visibleEvent) {
                handleOfflineOrder(visibleEvent.data);
            }
        });
        subscriptionsByEvent.put(VisibleEvent.class, visibleSubscription);

        final Subscription enabledSubscription = getCommunication().subscribe(EnabledEvent.class, scheduler, scheduler, new Subscriber<EnabledEvent>() {
            @Override
            public void onNext(EnabledEvent enabledEvent) {
                handleEnabledEvent(enabledEvent);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            public void handleEnabledEvent(EnabledEvent enabledEvent) {
                handleOfflineCart(enabledEvent.data);
            }
        });
        subscriptionsByEvent.put(EnabledEvent.class, enabledSubscription);
    }

    /**
     * Stores the order flag. A true value makes sure a timer is running; a false value stops the
     * timer and posts an EmptyEvent. Example: true at 0 s starts the timer, true again at 30 s
     * leaves that timer running, and false at 40 s cancels it, so the stream emits the OR with the
     * order flag now false.
     */
    private void handleOfflineOrder(boolean show) {
        hasOfflineOrders.set(show);

        if (show) {
            AppLog.logDebug("[offline transactions] got new offline order");
            if (orderTimeoutSubscription == null || orderTimeoutSubscription.isUnsubscribed()) {
                // doOnCompleted posts an EmptyEvent when the timer finishes, which makes the
                // createObservable stream emit the flags again without changing them.
                orderTimeoutSubscription = Observable.timer(90, TimeUnit.SECONDS).doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        getCommunication().post(new EmptyEvent());
                    }
                }).subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long throttleTimeout) {
                        onTimeout(throttleTimeout);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLog.logException(e);
                    }

                    // Runs on the timer's single tick. It unsubscribes the stored timer so the
                    // next true event can start a new one, and removes this subscriber from the
                    // composite.
                    public void onTimeout(Long tick) {
                        orderTimeoutSubscription.unsubscribe();
                        compositeSubscription.remove(this);
                    }
                });
                compositeSubscription.add(orderTimeoutSubscription);
            }
        } else {
            AppLog.logDebug("[offline transactions] local order uploaded");
            // Only a running timer is cancelled and dropped from the composite. The EmptyEvent
            // below is posted either way.
            if (orderTimeoutSubscription != null && !orderTimeoutSubscription.isUnsubscribed()) {
                orderTimeoutSubscription.unsubscribe();
                compositeSubscription.remove(orderTimeoutSubscription);
            }
            getCommunication().post(new EmptyEvent());
        }
    }

    /**
     * Same steps as handleOfflineOrder, applied to the cart flag and the cart timer. The two
     * timers run independently of each other.
     */
    private void handleOfflineCart(boolean show) {
        hasOfflineCart.set(show);

        if (show) {
            AppLog.logDebug("[offline transactions] got new offline cart");
            if (cartTimeoutSubscription == null || cartTimeoutSubscription.isUnsubscribed()) {
                cartTimeoutSubscription = Observable.timer(90, TimeUnit.SECONDS).doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        getCommunication().post(new EmptyEvent());
                    }
                }).subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long throttleTimeout) {
                        onTimeout(throttleTimeout);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLog.logException(e);
                    }

                    public void onTimeout(Long tick) {
                        cartTimeoutSubscription.unsubscribe();
                        compositeSubscription.remove(this);
                    }
                });
                compositeSubscription.add(cartTimeoutSubscription);
            }
        } else {
            AppLog.logDebug("[offline transactions] local cart uploaded");
            if (cartTimeoutSubscription != null && !cartTimeoutSubscription.isUnsubscribed()) {
                cartTimeoutSubscription.unsubscribe();
                compositeSubscription.remove(cartTimeoutSubscription);
            }
            getCommunication().post(new EmptyEvent());
        }
    }

    // Emits whether an offline order or cart is still waiting to be uploaded
    @Override
    protected Observable<Boolean> createObservable() {
        // LATEST backpressure keeps only the newest Boolean when the subscriber falls behind. This
        // fits because each value is a full snapshot of the state.
        return Observable.create(new Action1<Emitter<Boolean>>() {
            @Override
            public void call(final Emitter<Boolean> emitter) {
                // The flags are reset from storage on every subscription. A latest order id or
                // current cart id above zero counts as pending, so an id of 0 or below reads as
                // nothing pending.
                hasOfflineOrders.set(orderDataStore.getLatestOrderId() > 0);
                hasOfflineCart.set(cartDataStore.getCurrentCartId() > 0);
                emitter.onNext(hasOfflineCart.get() || hasOfflineOrders.get());

                // Each EmptyEvent, whether from a timer or from a false branch, triggers a fresh
                // emission of the OR. Completion or an error from the bus is passed on to the
                // emitter.
                final Subscription subscription = getCommunication().subscribe(EmptyEvent.class, new Subscriber<EmptyEvent>() {
                    @Override
                    public void onNext(EmptyEvent event) {
                        onEmptyEvent(event);
                    }

                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }

                    public void onEmptyEvent(EmptyEvent emptyEvent) {
                        emitter.onNext(hasOfflineCart.get() || hasOfflineOrders.get());
                    }
                });
                // Unsubscribing from the stream removes only this EmptyEvent listener. The
                // VisibleEvent and EnabledEvent handlers stay active until clearSubscriptions
                // runs.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() {
                        getCommunication().unsubscribe(EmptyEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.LATEST);
    }

}
