/*
 * Runs a live search over items, discounts and extra fees and emits lists of GridItem. Query
 * strings come from three sources merged into one stream: the query present at subscription, each
 * later setQuery call through a PublishSubject, and a re-send of the current query whenever the
 * event bus reports an item-printer, service-list or tax-list event. The merged stream is
 * debounced by 500 ms, and switchMap drops any earlier result stream when a new query passes. Each
 * query feeds three repository streams that are combined into one list of enabled entries, which
 * is then optionally filtered down.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ItemPrinterEvent;
import com.ixtefen.android.ocha.domain.communication.event.ServiceListEvent;
import com.ixtefen.android.ocha.domain.communication.event.TaxListEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.extrafee.repository.ExtraFeeRepository;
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
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.Subscription;

public class GridSearchInteractor extends BaseTask<List<GridItem>> {

    private IngredientRepository itemRepository;

    private DiscountRepository modifierRepository;

    private ExtraFeeRepository ingredientRepository;

    private EventBus eventBus;

    /**
     * Shared by setQuery, search, startWith and the event handlers; the handlers read the field at
     * event time, so they always re-send the latest query.
     */
    private String query;
    /**
     * A PublishSubject only delivers values pushed after subscription; a query set earlier reaches
     * the stream only through startWith(query) in createObservable.
     */
    private final rx.subjects.PublishSubject<String> queryRelay = rx.subjects.PublishSubject.create();

    /**
     * Copied into a local on each loadResults call, so a change applies from the next query onward
     * and not to a result stream that is already running.
     */
    private boolean showAllItems = true;

    protected GridSearchInteractor(IngredientRepository itemRepository,
            DiscountRepository modifierRepository,
            ExtraFeeRepository ingredientRepository,
            JobExecutor threadExecutor, SchedulerProvider schedulerProvider,
            EventBus eventBus) {
        super(threadExecutor, schedulerProvider);

        this.itemRepository = itemRepository;
        this.modifierRepository = modifierRepository;
        this.ingredientRepository = ingredientRepository;
        this.eventBus = eventBus;
    }

    public void setQuery(String query) {
        this.query = query;
        queryRelay.onNext(query);
    }

    /**
     * The query is stored before subscribing so that startWith picks it up as the first value.
     */
    public void search(String query, Subscriber<List<GridItem>> subscriber) {
        this.query = query;
        super.subscribe(subscriber);
    }

    public void setShowAllItems(boolean showAll) {
        this.showAllItems = showAll;
    }

    @Override
    protected Observable<List<GridItem>> createObservable() {
        // Example: if "t", "te" and "tea" arrive 200 ms apart, only "tea" passes, 500 ms after it
        // arrives. onBackpressureLatest keeps only the newest query when downstream is slow, and
        // switchMap unsubscribes the previous loadResults stream when a new query comes through.
        return Observable.merge(buildObservable(), queryRelay.startWith(query))
                .debounce(500L, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .switchMap(new Func1() {
                    @Override
                    public Object call(Object obj) {
                        String currentWord = (String) obj;
                        AppLog.logDebug("test query, current word: " + currentWord);

                        return loadResults(currentWord);
                    }
                });
    }

    // Re-emits the current query whenever item printers, services or taxes change
    private Observable<String> buildObservable() {

        // Emitter.BackpressureMode.LATEST keeps only the latest re-sent query if downstream cannot
        // keep up.
        return Observable.create(new Action1() {
            @Override
            public void call(Object obj) {
                Emitter<String> emitter = (Emitter<String>) obj;
                subscribeToEvents(emitter);
            }

            private void subscribeToEvents(final Emitter<String> emitter) {
                // Each handler ignores the event's contents and only re-sends the current query,
                // so any of the three event types triggers a fresh search with the same text.
                final Subscription itemPrinterSubscription =
                        eventBus.subscribe(ItemPrinterEvent.class, new Subscriber() {
                            @Override
                            public void onNext(Object obj) {
                                ItemPrinterEvent event = (ItemPrinterEvent) obj;
                                onItemPrinterEvent(event);
                            }

                            public void onItemPrinterEvent(ItemPrinterEvent event) {
                                emitter.onNext(query);
                            }

                            // Completion and errors from the bus are ignored, so a failing bus
                            // subscription does not end the search stream.
                            @Override
                            public void onCompleted() { }

                            @Override
                            public void onError(Throwable e) { }
                        });

                final Subscription serviceListSubscription =
                        eventBus.subscribe(ServiceListEvent.class, new Subscriber() {
                            @Override
                            public void onNext(Object obj) {
                                ServiceListEvent event = (ServiceListEvent) obj;
                                onServiceListEvent(event);
                            }

                            public void onServiceListEvent(ServiceListEvent event) {
                                emitter.onNext(query);
                            }

                            @Override
                            public void onCompleted() { }

                            @Override
                            public void onError(Throwable e) { }
                        });

                final Subscription taxListSubscription = eventBus.subscribe(TaxListEvent.class, new Subscriber() {
                            @Override
                            public void onNext(Object obj) {
                                TaxListEvent event = (TaxListEvent) obj;
                                onTaxListEvent(event);
                            }

                            public void onTaxListEvent(TaxListEvent event) {
                                emitter.onNext(query);
                            }

                            @Override
                            public void onCompleted() { }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });

                // Runs when the merged stream is unsubscribed and removes all three bus
                // subscriptions, so no handler keeps emitting into a finished search.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        eventBus.unsubscribe(ItemPrinterEvent.class, itemPrinterSubscription);
                        eventBus.unsubscribe(ServiceListEvent.class, serviceListSubscription);
                        eventBus.unsubscribe(TaxListEvent.class, taxListSubscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.LATEST);
    }

    private Observable<List<GridItem>> loadResults(final String query) {
        // Captured once here, so the filter below uses the setting in force when this query
        // started.
        final boolean showAll = showAllItems;
        // combineLatest emits nothing until each of the three repository streams has emitted at
        // least once; after that, it rebuilds the list whenever any one of them emits again.
        return Observable.combineLatest(
                itemRepository.findItemsByName(query),
                modifierRepository.getDiscountsByCategory(query),
                ingredientRepository.getExtraFeesByName(query),
                new Func3() {
                    @Override
                    public Object call(Object o, Object o2, Object o3) {
                        return combineItems((List<Item>) o, (List<Discount>) o2, (List<ExtraFee>) o3);
                    }

                    public List<GridItem> combineItems(
                            List<Item> itemList,
                            List<Discount> modifierList,
                            List<ExtraFee> ingredientList) {

                        // The list is always ordered discounts first, then items, then extra fees.
                        // A null list is skipped, and entries whose enabled flag is false are
                        // dropped.
                        List<GridItem> result = new ArrayList<>();

                        if (modifierList != null) {
                            for (Discount modifier : modifierList) {
                                if (modifier.enabled) {
                                    result.add(new GridItem(modifier, false));
                                }
                            }
                        }

                        if (itemList != null) {
                            for (Item item : itemList) {
                                if (item.enabled) {
                                    result.add(new GridItem(item, false));
                                }
                            }
                        }

                        if (ingredientList != null) {
                            for (ExtraFee ingredient : ingredientList) {
                                if (ingredient.enabled) {
                                    result.add(new GridItem(ingredient, false));
                                }
                            }
                        }
                        return result;
                    }
                }).map(new Func1() {
                    @Override
                    public Object call(Object obj) {
                        List<GridItem> list = (List<GridItem>) obj;
                        return filterItems(list);
                    }

                    public List<GridItem> filterItems(List<GridItem> list) {
                        // When showAll is true, the combined list passes through unchanged.
                        if (showAll) {
                            return list;
                        }

                        List<GridItem> filteredList = new ArrayList<>();
                        for (GridItem item : list) {
                            com.ixtefen.android.ocha.domain.interactor.item.model.Item i = item.getItem();
                            // Because && binds tighter than ||, an entry is kept if it wraps an
                            // item that has fixed or variable delivery, or if it wraps a discount
                            // or an extra fee. For example, [discount D, item A with delivery,
                            // item B without, fee F] becomes [D, A, F].
                            if (i != null && i.hasFixedOrVariableDelivery()
                                    || item.getModifier() != null
                                    || item.getIngredient() != null) {
                                filteredList.add(item);
                            }
                        }
                        return filteredList;
                    }
                });
    }
}
