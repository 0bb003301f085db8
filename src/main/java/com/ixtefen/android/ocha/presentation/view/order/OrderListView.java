/*
 * Defines what the order list screen shows for its presenter: pages of order summaries, full-load
 * and paging indicators, a count of inserted rows, and a loaded employee.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.ixtefen.android.ocha.presentation.view.order.summary.OrderSummary;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface OrderListView extends BaseView
{

    void showOrders(List<OrderSummary> orders, boolean reset);

    void setLoading(boolean loading);
    void setLoadingMore(boolean loadingMore);

    void showItemsInserted(int count);
    void showUser(Employee user);
}
