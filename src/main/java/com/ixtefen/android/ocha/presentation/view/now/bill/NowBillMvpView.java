/*
 * Contract that the order-list screen implements for its presenter. It covers showing and
 * filtering orders, empty and search states, the pending red dot, the auto-accept switch and the
 * planned service range.
 */
package com.ixtefen.android.ocha.presentation.view.now.bill;

import com.ixtefen.android.ocha.domain.interactor.delivery.account.model.RestaurantAccount;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderFilterParams;
import com.ixtefen.android.ocha.presentation.view.base.LoadingView;

import java.util.List;

public interface NowBillMvpView extends LoadingView<OrderFilterParams> {

    void clearSearch();

    /**
     * The presenter asks the view whether two carts are the same; the comparison rule belongs to
     * the implementer.
     */
    boolean isSameOrder(OrderCart first, OrderCart second);

    void onRefresh2();

    void refreshAll();

    void setAutoAcceptSwitch(boolean checked);

    void showStatusFilter(RestaurantAccount account);

    /**
     * The shop's service status and its planned status with the planned time range (seconds).
     */
    void updatePlanRange(int serviceStatus, int planStatus, long startTime, long endTime);

    boolean canAcceptOrder(OrderCart order);

    void hideEmptyView();

    void showEmptyView();

    void showDeliveryFilter(boolean show);

    void showOrders(List<OrderCart> orders);

    void showPendingRedDot(boolean show);

    void showSearch();

    void hideSearch();

    void hideSearch2();

    void showSearchPlaceholder();
}
