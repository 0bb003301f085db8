package com.ixtefen.android.ocha.presentation.view.now.bill;

import com.ixtefen.android.ocha.domain.interactor.delivery.account.model.RestaurantAccount;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderFilterParams;
import com.ixtefen.android.ocha.presentation.view.base.LoadingView;

import java.util.List;

/**
 * View contract for the delivery order list, covering filter, search, auto-accept and time range.
 */
public interface NowBillMvpView extends LoadingView<OrderFilterParams> {

    void clearSearch();

    boolean isSameOrder(OrderCart first, OrderCart second);

    void refreshOrders();

    void refreshAll();

    void setAutoAcceptSwitch(boolean checked);

    void showStatusFilter(RestaurantAccount account);

    /**
     * requestCode is the one sent back to the time-range screen's result handler.
     */
    void showTimeRange(int statusType, int requestCode, long startTime, long endTime);

    boolean canAcceptOrder(OrderCart order);

    void hideEmptyView();

    void showEmptyView();

    void showLoading(boolean show);

    void showOrders(List<OrderCart> orders);

    void showPendingRedDot(boolean show);

    void showSearch();

    void hideSearch();
}
