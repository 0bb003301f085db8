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

    void showLoading(boolean loading);

    /**
     * Toggles the progress indicator shown while a receipt prints.
     */
    void setProgressVisible(boolean refreshing);

    /**
     * Shows the loading row under the list while a further page loads.
     */
    void showPageLoading(boolean loading);

    /**
     * count is the number of rows appended at the end of the current list.
     */
    void updateOrderCount(int count);

    /**
     * Selects the row at the position, or clears the selection for -1.
     */
    void selectOrder(int position);

    void updateVatInfo();

    void setFoodyOrderingReady(boolean ready);

    void setPrinterAvailable(boolean available);

    void showPrintLimitReached();

    /**
     * Replaces the order at the position (null when the order is not in the list).
     */
    void updateOrder(Order order, Integer position);

    void showOrders(List<OrderListItem> orders, boolean reset);

    void showProductCategories(List<EnumValue> productCategories);

    void showMember(MemberAccountInfo memberAccountInfo);

    void showError(Throwable e);
}
