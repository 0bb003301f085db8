package com.ixtefen.android.ocha.domain.interactor.modifier;

import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;

/**
 * Synchronous look-up of modifier sets, for tasks that resolve the sets of cart items while they
 * build a cart.
 */
public interface ModifierSetRepository {

    /**
     * The modifier set with that client id, or null when there is none.
     */
    ModifierSet getByClientId(String clientId);
}
