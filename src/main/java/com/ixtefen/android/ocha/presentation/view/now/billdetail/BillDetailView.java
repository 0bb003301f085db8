/*
 * Callbacks the presenter drives: loading state from LoadingView, a cash-drawer button refresh,
 * cart updates after confirm, cancel and print, a status-based refresh request, and a Context for
 * popups.
 */
package com.ixtefen.android.ocha.presentation.view.now.billdetail;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.presentation.view.base.LoadingView;

interface BillDetailView extends LoadingView {

    void updateCashDrawerButton();

    void onRefreshRequested(int transition);

    void onBillChanged(OrderCart orderCart);

    void onBillRefreshed(OrderCart orderCart);

    void onBillLoaded(OrderCart orderCart);

    Context getContext();
}
