/*
 * Callback that hands the selected OrderCart to its listener.
 */
package com.ixtefen.android.ocha.presentation.view.now.bill;

import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;

public interface NowBillOrderListener {
    void onOrderSelected(OrderCart orderCart);
}
