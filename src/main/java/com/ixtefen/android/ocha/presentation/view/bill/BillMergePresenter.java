/*
 * Loads the discounts for the merge screen and applies edits to them through two tasks that must
 * be set before use. loadBills subscribes to the cart-observing task and hands each emitted value
 * to the view's setData as a list of CartDiscount. updateCart sets the order item on the apply
 * task and executes it. unsubscribeAll cancels both tasks after the base cleanup.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.text.TextUtils;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ApplyOrderItemTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ObserveCartTask;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

public class BillMergePresenter extends BasePresenter<BillMergeView> {

    ObserveCartTask loadBillsTask;

    ApplyOrderItemTask updateCartTask;

    public BillMergePresenter(BillMergeView view) {
        super(view);
    }

    /**
     * A null or empty clientId returns before subscribing, so the view never receives setData.
     */
    public void loadBills(String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        loadBillsTask.subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object cartDiscounts) {
                // The emitted value is cast unchecked; a value of any other type fails here with a
                // ClassCastException.
                onBillsLoaded((List<CartDiscount>) cartDiscounts);
            }

            public void onBillsLoaded(List<CartDiscount> cartDiscounts) {
                view.setData(cartDiscounts);
            }
        });
    }

    /**
     * The discount is set on the shared task right before execute, so one task instance serves
     * every row.
     */
    public void updateCart(CartDiscount discount) {
        updateCartTask.setOrderItem(discount);
        updateCartTask.execute();
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();

        loadBillsTask.cancel();
        updateCartTask.cancel();
    }
}
