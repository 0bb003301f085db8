package com.ixtefen.android.ocha.domain.interactor.modifier;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ModSetEvent;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierDataStore;

import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

/**
 * Loads the shop's modifier sets through the ModifierDataStore, for the screens and for the cart
 * tasks that resolve the sets of cart items while they build a cart.
 */
public class ModifierManager implements ModifierSetRepository {

    private final ModifierDataStore dataStore;
    private final EventBus eventBus;

    public ModifierManager(ModifierDataStore dataStore, EventBus eventBus) {
        this.dataStore = dataStore;
        this.eventBus = eventBus;
    }

    /**
     * Every modifier set with its options and items, enabled or not; read again on every
     * ModSetEvent, so a set saved later reaches the lists.
     */
    public Observable<List<ModifierSet>> getAllModifierSets() {
        return Observable.concat(dataStore.getModifierSets(false), Observable.create(new Action1<Emitter<ModSetEvent>>() {
            @Override
            public void call(final Emitter<ModSetEvent> emitter) {
                final Subscription subscription = eventBus.subscribe(ModSetEvent.class, new Subscriber<ModSetEvent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ModSetEvent event) {
                        emitter.onNext(event);
                    }
                });
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() {
                        eventBus.unsubscribe(ModSetEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.LATEST).concatMap(new Func1<ModSetEvent, Observable<List<ModifierSet>>>() {
            @Override
            public Observable<List<ModifierSet>> call(ModSetEvent event) {
                return dataStore.getModifierSets(false);
            }
        }));
    }

    public Observable<ModifierSet> getModifierSet(String clientId) {
        return dataStore.loadModifierSet(clientId, false);
    }

    /**
     * Reads the set from the store at once, on the calling thread.
     */
    @Override
    public ModifierSet getByClientId(String clientId) {
        if (clientId == null) {
            return null;
        }
        return dataStore.getModifierSetByClientId(clientId).toBlocking().firstOrDefault(null);
    }
}
