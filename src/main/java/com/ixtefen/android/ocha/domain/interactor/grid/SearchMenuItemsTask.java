/*
 * Searches menu items by name and runs the search again when the query changes or an
 * ItemPrinterEvent arrives on the event bus. Query changes come through setQuery into a
 * BehaviorSubject, and each bus event re-emits the current query. The two streams are merged,
 * debounced and switched onto a repository lookup, so only the results for the latest word reach
 * the subscriber. search sets the starting query and subscribes through BaseTask.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ItemPrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class SearchMenuItemsTask extends BaseTask<List<GridItem>> {
    private IngredientRepository menuRepository;
    private EventBus eventBus;

    /**
     * The latest query; it is read when the observable is built and each time a bus event re-emits
     * it.
     */
    private String query;
    /**
     * Holds the last query passed to setQuery and replays it to each new subscription.
     */
    private final BehaviorSubject<String> queryRelay = BehaviorSubject.create();
    /**
     * Each search reads this flag when it starts; while it is true, every enabled item is
     * returned.
     */
    private boolean showAllItems = true;

    protected SearchMenuItemsTask(IngredientRepository menuRepository,
                                  JobExecutor threadExecutor,
                                  SchedulerProvider postExecutionThread,
                                  EventBus eventBus) {
        super(threadExecutor, postExecutionThread);

        this.menuRepository = menuRepository;
        this.eventBus = eventBus;
    }

    public void setQuery(String query) {
        this.query = query;
        this.queryRelay.onNext(query);
    }

    public void search(String query, Subscriber<List<GridItem>> subscriber) {
        // This must be set before subscribing, because createObservable reads it for startWith.
        this.query = query;
        super.subscribe(subscriber);
    }

    @Override
    protected Observable<List<GridItem>> createObservable() {
        // startWith(query) and the relay's replayed value can produce the same word twice, and
        // distinctUntilChanged drops the repeat, so setQuery("tea") followed by search("tea")
        // starts one lookup. That check covers only the relay branch, so a bus event that re-emits
        // the same word still passes. debounce waits for 500 ms of quiet: typing "t", "te", "tea"
        // within that window gives one search for "tea". switchMap drops the result of a lookup
        // still running when a newer word arrives.
        return Observable
                .merge(buildObservable(), queryRelay.startWith(query).distinctUntilChanged())
                .debounce(500, TimeUnit.MILLISECONDS)
                .switchMap(new Func1<String, Observable<? extends List<GridItem>>>() {
                    @Override
                    public Observable<? extends List<GridItem>> call(String word) {
                        AppLog.logDebug("test query, current word: " + word);
                        return searchMenuItems(word);
                    }
                });
    }

    /**
     * LATEST keeps only the newest pending word if downstream lags, which is enough for a trigger
     * that only repeats the query.
     */
    private Observable<String> buildObservable() {
        return Observable.create(
                new Action1<Emitter<String>>() {
                    @Override
                    public void call(Emitter<String> emitter) {
                        final Subscription subscription = eventBus.subscribe(
                                ItemPrinterEvent.class,
                                new Subscriber<ItemPrinterEvent>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                    }

                                    @Override
                                    public void onNext(ItemPrinterEvent itemPrinterEvent) {
                                        // Emits the query field as it is at event time, not a
                                        // value from the event, so the current search is repeated.
                                        emitter.onNext(query);
                                    }
                                }
                        );

                        // Cancelling the emitter removes the bus subscription.
                        emitter.setCancellation(new Cancellable() {
                            @Override
                            public void cancel() throws Exception {
                                eventBus.unsubscribe(ItemPrinterEvent.class, subscription);
                            }
                        });
                    }
                },
                Emitter.BackpressureMode.LATEST
        );
    }

    /**
     * Turns the repository result into GridItems. A null list gives an empty result and disabled
     * items are skipped. When showAllItems was false at the start of the search, only items with
     * fixed or variable delivery are kept.
     */
    private Observable<List<GridItem>> searchMenuItems(String query) {
        final boolean showDeliveryItem = showAllItems;
        return menuRepository.findItemsByName(query).map(new Func1<List<Item>, List<GridItem>>() {
            @Override
            public List<GridItem> call(List<Item> items) {
                final List<GridItem> result = new ArrayList<>();
                if (items != null) {
                    for (Item item : items) {
                        if (item.enabled) {
                            result.add(new GridItem(item, false));
                        }
                    }
                }

                return result;
            }
        }).map(new Func1<List<GridItem>, List<GridItem>>() {
            @Override
            public List<GridItem> call(List<GridItem> gridItems) {
                if (showDeliveryItem) {
                    return gridItems;
                }

                final List<GridItem> result = new ArrayList<>();
                for (GridItem gridItem : gridItems) {
                    final Item item = gridItem.getItem();
                    if (item != null && item.hasFixedOrVariableDelivery()) {
                        result.add(gridItem);
                    }
                }

                return result;
            }
        });

    }
}
