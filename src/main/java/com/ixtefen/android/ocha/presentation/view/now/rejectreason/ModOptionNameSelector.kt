/*
 * Returns a cart modifier option's option name as the secondary sort key when price rows are
 * ordered.
 */
package com.ixtefen.android.ocha.presentation.view.now.rejectreason

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption

internal object ModOptionNameSelector : (CartModifierOption) -> Comparable<*>? {

    override fun invoke(cartModifierOption: CartModifierOption): Comparable<*>? {
        return cartModifierOption.modOptionName
    }
}
