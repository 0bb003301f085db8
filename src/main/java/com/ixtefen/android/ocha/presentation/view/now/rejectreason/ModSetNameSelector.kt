/*
 * Returns a cart modifier option's set name as the primary sort key, so options are grouped by
 * modifier set.
 */
package com.ixtefen.android.ocha.presentation.view.now.rejectreason

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption

internal object ModSetNameSelector : (CartModifierOption) -> Comparable<*>? {

    override fun invoke(cartModifierOption: CartModifierOption): Comparable<*>? {
        return cartModifierOption.modSetName
    }
}
