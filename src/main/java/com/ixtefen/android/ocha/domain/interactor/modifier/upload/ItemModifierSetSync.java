/*
 * Turns each item list carried by a ModItemSetEvent on the bus into an upload of the modifier set
 * those items belong to. createObservable opens a buffered emitter that subscribes to the bus and
 * pushes each event's list. concatMap then handles the lists one at a time: it reads the set id
 * from the first item, loads that set, replaces its items with the list, saves it through the data
 * store and emits the first set returned. An empty list, a set that cannot be found and an empty
 * save result each emit null instead of an error. Cancelling the stream unsubscribes from the bus.
 */
package com.ixtefen.android.ocha.domain.interactor.modifier.upload;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ModItemSetEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSetItem;
import com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.List;

import kotlin.collections.CollectionsKt;
import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class ItemModifierSetSync extends CommunicationTask<ModifierSet> {
    /**
     * Source of the modifier sets that are loaded and saved; the whole upload goes through it.
     */
    private final ModifierDataStore modifierDataStore;
    private final Scheduler scheduler;

    public ItemModifierSetSync(EventBus eventBus, ModifierDataStore modifierDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(eventBus, batchExecutor, postExecutionThread);
        // Built on the same batch executor given to the superclass, and passed as both scheduler
        // arguments of the bus subscription, so event delivery runs on that executor.
        Scheduler scheduler = Schedulers.from(batchExecutor);
        this.scheduler = scheduler;
        this.modifierDataStore = modifierDataStore;
    }

    @Override
    public Observable<ModifierSet> createObservable() {
        // BUFFER queues event lists that arrive while an earlier upload is still running, so none
        // are dropped. concatMap then runs one upload at a time, in arrival order.
        return Observable.create(emitter -> subscribeModItemSetEvents(this, emitter), Emitter.BackpressureMode.BUFFER)
                .concatMap((Func1) (Func1<List, Observable>) list -> uploadItemSet(this, list));
    }

    private static final void subscribeModItemSetEvents(ItemModifierSetSync sync, Emitter emitter) {
        Subscription subscription = sync.getCommunication().subscribe(ModItemSetEvent.class, sync.scheduler, sync.scheduler, new Subscriber<ModItemSetEvent>() {
            @Override
            public void onNext(ModItemSetEvent event) {
                // Once this subscriber is unsubscribed, later events are ignored. Events with a
                // null payload are skipped, so downstream never receives a null list from here.
                if (!isUnsubscribed() && (event == null ? null : (List) event.data) != null) {
                    AppLog.logDebug("ItemModifier Event ModItemSet size: %s", ((List) event.data).size());
                    emitter.onNext(event.data);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null error is dropped rather than forwarded, so the emitter stays open.
                if (e != null) {
                    emitter.onError(e);
                }
            }

            @Override
            public void onCompleted() {
                emitter.onCompleted();
            }
        });
        // Ties the bus subscription to the downstream subscription: unsubscribing from the stream
        // removes this subscriber from the bus.
        emitter.setCancellation(() -> unsubscribeModItemSetEvents(sync, subscription));
    }

    private static final void unsubscribeModItemSetEvents(ItemModifierSetSync sync, Subscription subscription) {
        sync.getCommunication().unsubscribe(ModItemSetEvent.class, subscription);
    }

    private static final Observable uploadItemSet(ItemModifierSetSync sync, List list) {
        // Only the first element is checked. A null list, an empty list or a list whose first
        // element is null emits a single null and makes no data-store call.
        if ((list == null ? null : (ModifierSetItem) CollectionsKt.firstOrNull(list)) == null) {
            AppLog.logDebug("ItemModifier Event ItemSet can't execute cause this item set binding list is NULL!!! ", new Object[0]);
            return Observable.just(null);
        }
        // The whole list is attached to the set of the first item. For example, with items a(set
        // X) and b(set Y), both are saved under X.
        String modSetClientId = ((ModifierSetItem) CollectionsKt.first(list)).modSetClientId;
        return sync.modifierDataStore.loadModifierSet(modSetClientId, false)
                .concatMap((Func1) (Func1<ModifierSet, Observable>) modifierSet -> saveModSetWithItemSets(modSetClientId, list, sync, modifierSet));
    }

    private static final Observable saveModSetWithItemSets(String modSetClientId, List setItems, ItemModifierSetSync sync, ModifierSet modifierSet) {
        if ((modifierSet == null ? null : modifierSet.clientId) == null) {
            AppLog.logDebug("ItemModifier Event ItemSet can't execute cause this mod set can't find!!! set id: %s", modSetClientId);
            return Observable.just(null);
        }
        // Replaces the loaded set's items with the incoming list instead of merging them.
        modifierSet.items = setItems;
        // The set is saved as a one-element list, and the response list is reduced to its first
        // set.
        return sync.modifierDataStore.saveModifierSets(CollectionsKt.listOf(modifierSet)).map(list -> extractUploadedModSet(modSetClientId, list));
    }

    private static final ModifierSet extractUploadedModSet(String modSetClientId, List list) {
        // A null or empty response is logged and mapped to null. Otherwise the first returned set
        // is emitted.
        if ((list == null ? null : (ModifierSet) CollectionsKt.firstOrNull(list)) == null) {
            AppLog.logDebug("ItemModifier Event ItemSet upload to server but get NULL response list! set id: %s", modSetClientId);
            return null;
        }
        AppLog.logDebug("ItemModifier Event ItemSet upload to server success! set id: %s", modSetClientId);
        return (ModifierSet) CollectionsKt.firstOrNull(list);
    }
}
