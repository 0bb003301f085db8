package com.ixtefen.android.ocha.domain.interactor.modifier;

import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierDataStore;

import java.util.List;

import rx.Observable;

/**
 * Loads the shop's modifier sets through the ModifierDataStore, for the screens and for the cart
 * tasks that resolve the sets of cart items while they build a cart.
 */
public class ModifierManager implements ModifierSetRepository {

    private final ModifierDataStore dataStore;

    public ModifierManager(ModifierDataStore dataStore) {
        this.dataStore = dataStore;
    }

    /**
     * Every modifier set with its options and items, enabled or not.
     */
    public Observable<List<ModifierSet>> getAllModifierSets() {
        return dataStore.getModifierSets(false);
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
