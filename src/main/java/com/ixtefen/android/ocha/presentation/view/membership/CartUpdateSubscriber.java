/*
 * Reacts to cart-change events for one cart by choosing a message for the membership view. Each
 * event carries a list of carts, and only the first cart whose clientId equals the cartId given at
 * construction is examined. A disabled cart wins over a cart with a zero-weight item, which wins
 * over a plain update notice.
 */
package com.ixtefen.android.ocha.presentation.view.membership;

import com.ixtefen.android.ocha.domain.communication.event.CartEvent;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ochapos.vn.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscriber;

public final class CartUpdateSubscriber extends Subscriber {
    final String cartId;
    final MembershipPresenter presenter;
    CartUpdateSubscriber(String cartId, MembershipPresenter membershipPresenter) {
        super();
        this.cartId = cartId;
        this.presenter = membershipPresenter;
    }

    /**
     * A null event or null data does nothing. Each branch returns, so later carts in the list are
     * never checked. An event with no matching cart leaves the view unchanged.
     */
    public void handleCartEvent(CartEvent cartEvent) {
        if ((cartEvent == null ? null : (List) cartEvent.data) != null) {
            for (Cart cart : (List<Cart>) cartEvent.data) {
                if (Intrinsics.areEqual(cart.clientId, cartId)) {
                    if (!cart.enabled) {
                        ((MembershipView) MembershipPresenter.getView(presenter)).selectTab(R.string.oc_label_no_item_checking);
                        return;
                    }
                    if (cart.hasZeroWeightItem()) {
                        ((MembershipView) MembershipPresenter.getView(presenter)).selectTab(R.string.oc_label_unweight_item_checking);
                        return;
                    }
                    ((MembershipView) MembershipPresenter.getView(presenter)).selectTab(R.string.oc_label_cart_updated_from_another_device);
                    return;
                }
            }
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
    }

    @Override
    public void onNext(Object obj) {
        // Each item the task emits must be a CartEvent; any other type fails this cast.
        handleCartEvent((CartEvent) obj);
    }
}
