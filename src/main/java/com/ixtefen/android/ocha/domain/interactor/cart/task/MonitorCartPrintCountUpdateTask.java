/*
 * Watches the event bus for print-count updates. Each UPDATE_PRINT_COUNT CartEvent is forwarded to
 * the subscriber, and its carts' printing counts are written to the slave cart repository. The
 * stream starts with a null item and stays open until unsubscribed, which removes the bus
 * listener. updatePrintingCounts can also be used on its own; it emits false without writing when
 * the cart store is not a SlaveCartRepository.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.Subscriber;

public final class MonitorCartPrintCountUpdateTask extends BaseTask<CartEvent> {
    /**
     * Empty holder; nothing is declared on it apart from its constructors.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final CartInteractor cartDataStore;
    private final EventBus eventBus;

    public MonitorCartPrintCountUpdateTask(CartInteractor cartInteractor, EventBus eventBus, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.cartDataStore = cartInteractor;
        this.eventBus = eventBus;
    }

    @Override
    protected Observable<CartEvent> createObservable() {
        // BUFFER mode keeps events that arrive faster than the subscriber consumes them, with no
        // upper bound.
        return Observable.create(emitter -> subscribeToCartEvents(this, emitter), Emitter.BackpressureMode.BUFFER);
    }

    private static final void subscribeToCartEvents(MonitorCartPrintCountUpdateTask monitorCartPrintCountUpdateTask, Emitter emitter) {
        // Emitted before the listener is registered, so every subscriber sees one null item first
        // and must tolerate it.
        emitter.onNext(null);
        Subscription subscription = monitorCartPrintCountUpdateTask.eventBus.subscribe(CartEvent.class, new Subscriber<CartEvent>() {
            @Override
            public void onNext(CartEvent event) {
                // Logs every CartEvent with its action's ordinal, including the events filtered
                // out below.
                AppLog.logInfo("[Cart]MonitorCartPrintCountUpdateTask buildUseCaseObservable " + event.action.ordinal());
                if (event.action == CartEvent.CartAction.UPDATE_PRINT_COUNT) {
                    emitter.onNext(event);
                    // The event is forwarded before the write starts. The write is subscribed
                    // separately, its result is only logged, and forwarding does not wait for it.
                    monitorCartPrintCountUpdateTask.updatePrintingCounts(event.carts).take(1).subscribe(BaseTask.LOGGING_OBSERVER);
                }
            }

            @Override
            public void onCompleted() {
            }

            // Bus errors and completion are ignored, so the outer stream never ends from the bus
            // side.
            @Override
            public void onError(Throwable e) {
            }
        });
        // Unsubscribing from the returned observable removes this listener from the bus.
        emitter.setCancellation(() -> unregisterCartListener(monitorCartPrintCountUpdateTask, subscription));
    }

    private static final void unregisterCartListener(MonitorCartPrintCountUpdateTask monitorCartPrintCountUpdateTask, Subscription subscription) {
        monitorCartPrintCountUpdateTask.eventBus.unsubscribe(CartEvent.class, subscription);
    }

    public final Observable<Boolean> updatePrintingCounts(List<? extends Cart> list) {
        // Wrapping the list in a one-item stream delays the writes until subscription, not until
        // the method is called.
        return Observable.just(list).flatMap(carts -> applyPrintingCounts(this, carts));
    }

    /**
     * Writes each cart's printingCount under its clientId and emits true. When the store is not a
     * slave repository it emits false without writing. A null list writes nothing and still emits
     * true.
     */
    private static final Observable<Boolean> applyPrintingCounts(MonitorCartPrintCountUpdateTask monitorCartPrintCountUpdateTask, List<? extends Cart> list) {
        // Printing counts are only stored locally when the cart store is the slave repository
        if (!(monitorCartPrintCountUpdateTask.cartDataStore instanceof SlaveCartRepository)) {
            return Observable.just(false);
        }
        if (list != null) {
            Iterator<? extends Cart> it = list.iterator();
            while (it.hasNext()) {
                Cart cart = (Cart) it.next();
                ((SlaveCartRepository) monitorCartPrintCountUpdateTask.cartDataStore).updateItemQuantity(cart.clientId, cart.printingCount);
            }
        }
        return Observable.just(true);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
