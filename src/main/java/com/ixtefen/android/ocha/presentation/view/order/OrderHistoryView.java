package com.ixtefen.android.ocha.presentation.view.order;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig.EnumValue;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.presentation.view.base.DataView;
import com.ixtefen.android.ocha.presentation.view.order.summary.OrderListItem;

import java.util.List;

/**
 * Order history screen. OrderPresenter casts its view to this type for printing and dialogs, so
 * its views must implement both.
 */
public interface OrderHistoryView extends DataView<List<Order>>
{

    Context getContext();

    void setRefreshing(boolean refreshing);
    /**
     * Toggles the progress indicator shown while a receipt prints.
     */
    void setProgressVisible(boolean refreshing);

    void setOrderCount(int total);
    void setUnsyncedCount(int total);
    void setSyncing(boolean syncing);

    void setEmptyVisible(boolean visible);

    void clearOrders();
    /**
     * The status value is forwarded as given.
     */
    void showOrder(Order order, int status);

    void showOrderList(List<OrderListItem> orders, boolean reset);

    void showPaymentTypes(List<EnumValue> paymentTypeList);
    void showMembership(MemberAccountInfo memberAccountInfo);

    void onLoadComplete();

    void showError(Throwable e);
}
