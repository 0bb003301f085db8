/*
 * Watches two event-bus streams, cart item changes and announced auto-accept client ids, and emits
 * the carts whose ids were announced. An AutoAcceptCartEvent adds its ids to the pending set
 * newCartClientIds, and the combiner removes each id once a cart with that id is found.
 * combineLatest starts combining only after both streams have emitted once, then reruns on every
 * new event of either, so ids that arrive after the carts still match the latest cart event. When
 * a match is found, a DeliveryState flagged as auto-accept is posted to the bus before the list is
 * emitted.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.AutoAcceptCartEvent;
import com.ixtefen.android.ocha.domain.communication.event.CartItemsEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.DeliveryState;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func2;

/**
 * Emits null while no ids are pending and possibly empty lists when nothing matches, so
 * subscribers must allow for both.
 */
public class AutoAcceptCartMonitoringTask extends CommunicationTask<List<OrderCart>> {

    // Client ids announced for auto-accept that have not been matched with a cart yet
    private Set<String> newCartClientIds = new HashSet<>();

    public AutoAcceptCartMonitoringTask(EventBus eventBus, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(eventBus, jobExecutor, schedulerProvider);
    }

    @Override
    protected Observable<List<OrderCart>> createObservable() {
        // The pending set is reset when the Observable is built, not when it is subscribed, so ids
        // announced to an earlier stream from this instance are dropped.
        newCartClientIds.clear();
        return Observable.combineLatest(
                Observable.create(new Action1<Emitter<CartItemsEvent>>() {
                    @Override
                    public void call(Emitter<CartItemsEvent> emitter) {
                        // onCompleted and onError are empty, so the bus never completes or fails
                        // this stream; only downstream unsubscription ends it.
                        rx.Subscription subscription = getCommunication().subscribe(CartItemsEvent.class, new rx.Subscriber<CartItemsEvent>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(CartItemsEvent cartItemsEvent) {
                                // When item is null this reads items.size(), or logs 0 when
                                // neither item nor items is present.
                                AppLog.logInfo("[AutoAcceptCart] DeliveryCartEvent " + (cartItemsEvent.item != null ? 1 : (cartItemsEvent.items != null ? cartItemsEvent.items.size() : 0)));
                                emitter.onNext(cartItemsEvent);
                            }
                        });

                        // Removes the bus subscription when downstream unsubscribes, so the bus
                        // stops delivering to a dead emitter.
                        emitter.setCancellation(new Cancellable() {
                            @Override
                            public void cancel() {
                                getCommunication().unsubscribe(CartItemsEvent.class, subscription);
                            }
                        });
                    }
                }, Emitter.BackpressureMode.BUFFER),
                Observable.create(new Action1<Emitter<AutoAcceptCartEvent>>() {
                    @Override
                    public void call(Emitter<AutoAcceptCartEvent> emitter) {
                        // Same bus bridge as the cart stream above, with its own cancellation.
                        rx.Subscription subscription = getCommunication().subscribe(AutoAcceptCartEvent.class, new rx.Subscriber<AutoAcceptCartEvent>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(AutoAcceptCartEvent autoAcceptCartEvent) {
                                AppLog.logInfo("[AutoAcceptCart] get AutoAcceptCartEvent ");
                                // Null or empty id lists are dropped here and not forwarded, so
                                // they never wake the combiner.
                                if (autoAcceptCartEvent.clientIds == null || autoAcceptCartEvent.clientIds.isEmpty()) {
                                    return;
                                }
                                // Ids go into the set before the event is emitted, so the combiner
                                // run triggered by this event already sees them; duplicate ids
                                // collapse in the set.
                                newCartClientIds.addAll(autoAcceptCartEvent.clientIds);
                                emitter.onNext(autoAcceptCartEvent);
                            }
                        });

                        emitter.setCancellation(new Cancellable() {
                            @Override
                            public void cancel() {
                                getCommunication().unsubscribe(AutoAcceptCartEvent.class, subscription);
                            }
                        });
                    }
                }, Emitter.BackpressureMode.BUFFER),
                new Func2<CartItemsEvent, AutoAcceptCartEvent, List<OrderCart>>() {
                    // Picks the carts whose client ids were announced for auto-accept
                    @Override
                    public List<OrderCart> call(CartItemsEvent cartItemsEvent, AutoAcceptCartEvent autoAcceptCartEvent) {
                        // Example: after all announced ids were matched, a later cart event
                        // reaches here and the combiner returns null rather than an empty list.
                        if (newCartClientIds.isEmpty()) {
                            AppLog.logVerbose("[AutoAcceptCart] newCarts is empty");
                            return null;
                        }
                        List<OrderCart> carts = new ArrayList<>();
                        // A single item takes priority; when item is set, the items list is not
                        // examined at all.
                        if (cartItemsEvent.item != null) {
                            if (newCartClientIds.contains(cartItemsEvent.item.clientId)) {
                                newCartClientIds.remove(cartItemsEvent.item.clientId);
                                carts.add(cartItemsEvent.item);
                            }
                        } else if (cartItemsEvent.items != null && !cartItemsEvent.items.isEmpty()) {
                            // Example: pending {A, B} and items [A, C] give the result [A] and
                            // leave {B} pending for a later cart event.
                            for (OrderCart item : cartItemsEvent.items) {
                                if (newCartClientIds.contains(item.clientId)) {
                                    newCartClientIds.remove(item.clientId);
                                    carts.add(item);
                                    // Stops scanning once every pending id has been matched; later
                                    // items could not match anything.
                                    if (newCartClientIds.isEmpty()) {
                                        break;
                                    }
                                }
                            }
                        }

                        AppLog.logInfo("[AutoAcceptCart] carts " + carts.size());

                        if(!carts.isEmpty()){
                            AppLog.logInfo("[NowDelivery] sendDeliveryStateChange in [AutoAcceptCartMonitoringTask]");

                            // The second argument is the number of matched carts; the state is
                            // posted only when at least one cart matched.
                            DeliveryState state = new DeliveryState(0, carts.size(), null);
                            state.isAutoAccept = true;
                            getCommunication().post(state);
                        }
                        return carts;
                    }
                }
        );
    }
}
