/*
 * Saves each modifier set announced by a ModSetEvent on the bus. createObservable subscribes to
 * the bus through a buffered emitter and forwards only sets whose event says they should sync.
 * concatMap then saves them one at a time, in order, each as a one-element list, and emits the
 * saved list. A set without a clientId emits null instead. Cancelling the stream unsubscribes from
 * the bus.
 */
package com.ixtefen.android.ocha.domain.interactor.modifier.upload;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ModSetEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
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

public class ModSetSync extends CommunicationTask<List<? extends ModifierSet>> {
    private final ModifierDataStore modifierDataStore;
    /**
     * Built on the batch executor and passed as both schedulers of the bus subscription.
     */
    private final Scheduler scheduler;

    public ModSetSync(EventBus eventBus, ModifierDataStore modifierDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(eventBus, batchExecutor, postExecutionThread);
        Scheduler scheduler = Schedulers.from(batchExecutor);
        this.scheduler = scheduler;
        this.modifierDataStore = modifierDataStore;
    }

    @Override
    public Observable<List<? extends ModifierSet>> createObservable() {
        // BUFFER keeps sets that arrive during an ongoing save, and concatMap stops saves from
        // overlapping or changing order.
        return Observable.create(emitter -> subscribeModSetEvents(this, emitter), Emitter.BackpressureMode.BUFFER)
                .concatMap((Func1) (Func1<ModifierSet, Observable>) modifierSet -> saveModSet(this, modifierSet));
    }

    private static final void subscribeModSetEvents(ModSetSync sync, Emitter emitter) {
        EventBus eventBus = sync.getCommunication();
        Subscription subscription = eventBus.subscribe(ModSetEvent.class, sync.scheduler, sync.scheduler, new Subscriber<ModSetEvent>() {
            @Override
            public void onNext(ModSetEvent event) {
                // All three conditions must hold: the subscriber must still be subscribed, the
                // payload must be non-null, and the event's shouldSync must be true. Any other
                // event is dropped silently.
                if (!isUnsubscribed()
                        && (event == null ? null : (ModifierSet) event.data) != null
                        && event.shouldSync()) {
                    AppLog.logDebug("ItemModifier Event ModSet id: %s", ((ModifierSet) event.data).clientId);
                    emitter.onNext(event.data);
                }
            }

            @Override
            public void onCompleted() {
                emitter.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // Any error, including a null one, is forwarded and ends the stream.
                emitter.onError(e);
            }
        });
        // Removing the bus subscriber on cancel keeps events from reaching an emitter that no
        // longer has a consumer.
        emitter.setCancellation(() -> unsubscribeModSetEvents(sync, subscription));
    }

    private static final void unsubscribeModSetEvents(ModSetSync sync, Subscription subscription) {
        EventBus eventBus = sync.getCommunication();
        // With no bus there is nothing to unsubscribe from, so the call returns quietly.
        if (eventBus == null) {
            return;
        }
        eventBus.unsubscribe(ModSetEvent.class, subscription);
    }

    private static final Observable saveModSet(ModSetSync sync, ModifierSet modifierSet) {
        // Checks the clientId as well as the set itself; if either is null, the result is a single
        // null and nothing is saved.
        if ((modifierSet == null ? null : modifierSet.clientId) == null) {
            return Observable.just(null);
        }
        // The set is wrapped in a one-element list for the data store, and the saved list is
        // passed through logSavedModSet.
        return sync.modifierDataStore.saveModifierSets((List) CollectionsKt.listOf(new ModifierSet[]{modifierSet})).map(list -> logSavedModSet((List) list));
    }

    private static final List logSavedModSet(List list) {
        ModifierSet modifierSet;
        // Logs only when the list has a non-null first element. The list is returned unchanged
        // either way, including when it is null or empty.
        if (list != null && (modifierSet = (ModifierSet) CollectionsKt.firstOrNull(list)) != null) {
            AppLog.logDebug("ItemModifier Event ModSet Finish with id: %s", modifierSet.clientId);
        }
        return list;
    }
}
