package com.ixtefen.android.ocha.domain.interactor.item.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ItemPrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;

/**
 * Loads one item with everything attached to it; with observeChanges it emits the item again each
 * time the items are posted as changed.
 */
public class GetItemUseCase extends CommunicationTask<Item> {

    private final IngredientRepository itemRepository;
    private String itemCid;
    private boolean observeChanges;

    public GetItemUseCase(IngredientRepository itemRepository, EventBus eventBus, JobExecutor batchExecutor,
                          SchedulerProvider postExecutionThread) {
        super(eventBus, batchExecutor, postExecutionThread);
        this.itemRepository = itemRepository;
    }

    public void setObserveChanges(boolean observeChanges) {
        this.observeChanges = observeChanges;
    }

    public void load(String itemCid, Subscriber<Item> subscriber) {
        this.itemCid = itemCid;
        subscribe(subscriber);
    }

    @Override
    protected Observable<Item> createObservable() {
        final String cid = itemCid;
        Observable<Item> item = itemRepository.getById(cid);
        if (!observeChanges) {
            return item;
        }
        Observable<Item> changes = Observable.create(new Action1<Emitter<Item>>() {
            @Override
            public void call(final Emitter<Item> emitter) {
                final Subscription subscription = getCommunication().subscribe(ItemPrinterEvent.class, new Subscriber<ItemPrinterEvent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ItemPrinterEvent event) {
                        if (event.items == null) {
                            return;
                        }
                        for (Item changed : event.items) {
                            if (changed != null && cid != null && cid.equals(changed.clientId)) {
                                emitter.onNext(changed);
                            }
                        }
                    }
                });
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() {
                        getCommunication().unsubscribe(ItemPrinterEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.LATEST);
        return Observable.concat(item, changes);
    }
}
