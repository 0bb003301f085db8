/*
 * Turns grid bus events into a stream of object lists for the selected grid page. Each
 * subscription registers three bus subscribers. Item-change events are forwarded as they are,
 * while selected-key and pending-key events update the shared gridLayout and trigger a rebuild
 * through GridPageHelper.getPageItems. LATEST backpressure means a slow consumer gets only the
 * most recent list, and unsubscribing removes all three bus subscriptions.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.GridItemsChangedEvent;
import com.ixtefen.android.ocha.domain.communication.event.PendingKeysChangedEvent;
import com.ixtefen.android.ocha.domain.communication.event.SelectedKeysChangedEvent;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.thread.ThreadExecutor;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridObject;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;

import java.util.List;
import java.util.Set;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.Subscriber;
import rx.Subscription;

public class GridUpdateObservable extends GridUseCase<List<GridObject>> {
    public GridUpdateObservable(GridState grid,
                                EventBus eventBus,
                                ThreadExecutor executor,
                                SchedulerProvider uiScheduler) {
        super(grid, eventBus, executor, uiScheduler);
    }

    @Override
    protected Observable<List<GridObject>> createObservable() {
        // Each subscriber to this observable gets its own three bus subscriptions, and all of them
        // write to the same gridLayout.
        return Observable.create(new Action1<Emitter<List<GridObject>>>() {
            @Override
            public void call(Emitter<List<GridObject>> listEmitter) {
                subscribeEvents(listEmitter);
            }

            public void subscribeEvents(final Emitter<List<GridObject>> emitter) {
                // Errors and completion from the bus are ignored, so the stream never ends on its
                // own and runs until it is cancelled.
                final Subscription itemsSubscription = getCommunication().subscribe(GridItemsChangedEvent.class, new Subscriber<GridItemsChangedEvent>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(GridItemsChangedEvent eventUpdateItems) {
                        handleItems(eventUpdateItems);
                    }

                    public void handleItems(GridItemsChangedEvent eventUpdateItems) {
                        // The event payload is emitted as the list through an unchecked cast,
                        // without touching gridLayout or rebuilding items.
                        emitter.onNext((List) eventUpdateItems.data);
                    }
                });
                final Subscription selectedSubscription = getCommunication().subscribe(SelectedKeysChangedEvent.class, new Subscriber<SelectedKeysChangedEvent>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(SelectedKeysChangedEvent eventSelectedKeys) {
                        handleSelectedKeys(eventSelectedKeys);
                    }

                    public void handleSelectedKeys(SelectedKeysChangedEvent eventSelectedKeys) {
                        if (eventSelectedKeys != null) {
                            // Keys count as unchanged when both refer to the same set, or when
                            // both are non-null, equal in size, and the current set contains every
                            // new key. For example, {a,b} then {b,a} emits nothing, while {a,b}
                            // then {a} stores {a} and re-emits, so the discount with clientId b
                            // shows again.
                            Set<String> selected = gridLayout.selectedKeys;
                            Set<String> update = (Set) eventSelectedKeys.data;
                            // only re-emit when the key set actually changed
                            if (selected == update || (selected != null && update != null && selected.size() == update.size() && selected.containsAll(update))) {
                            } else {
                                // The new set is stored before the rebuild because getPageItems
                                // reads selectedKeys from gridLayout. A null set replacing a
                                // non-null one counts as a change, and the rebuild then hides no
                                // discounts.
                                gridLayout.selectedKeys = (Set) eventSelectedKeys.data;
                                emitter.onNext(GridPageHelper.getPageItems(gridLayout));
                            }
                        }
                    }
                });
                final Subscription pendingSubscription = getCommunication().subscribe(PendingKeysChangedEvent.class, new Subscriber<PendingKeysChangedEvent>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(PendingKeysChangedEvent eventPendingKeys) {
                        handlePendingKeys(eventPendingKeys);
                    }

                    public void handlePendingKeys(PendingKeysChangedEvent eventPendingKeys) {
                        if (eventPendingKeys != null) {
                            Set<String> pending = gridLayout.pendingKeys;
                            Set<String> update = (Set) eventPendingKeys.data;
                            // Uses the same change test as for selected keys, but these keys
                            // decide which extra fees are hidden. For example, {x} then {x,y}
                            // re-emits with the extra fee whose clientId is y hidden.
                            if (pending == update || (pending != null && update != null && pending.size() == update.size() && pending.containsAll(update))) {
                            } else {
                                gridLayout.pendingKeys = (Set) eventPendingKeys.data;
                                emitter.onNext(GridPageHelper.getPageItems(gridLayout));
                            }
                        }
                    }
                });

                // Runs when the downstream unsubscribes and removes each bus subscription under
                // its event class, so the handlers stop updating gridLayout and emitting.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        getCommunication().unsubscribe(GridItemsChangedEvent.class, itemsSubscription);
                        getCommunication().unsubscribe(SelectedKeysChangedEvent.class, selectedSubscription);
                        getCommunication().unsubscribe(PendingKeysChangedEvent.class, pendingSubscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.LATEST);
    }
}
