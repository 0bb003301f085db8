/*
 * Drives the order list. It loads pages of delivery orders through the paged-grid load use case
 * and runs keyword searches through the items use case. Each result becomes OrderSummary rows
 * grouped by day before the view gets them. The orders field holds the paged list that survives a
 * search, pageBegin holds the cursor for the next page, and the isSearching and isDateFiltered
 * flags tell restoreView which mode to leave. Receipt printing and employee lookup run through
 * their own use cases, and unsubscribeAll cancels all four.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.view.View;

import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.order.response.DeliveryOrder;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.usecase.PageGridItemsUseCase;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.usecase.PageGridLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTicketReceiptInteractor;
import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.ixtefen.android.ocha.domain.interactor.user.usecase.GetUserById;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.PrintModeStreamFunc;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;
import com.ixtefen.android.ocha.presentation.view.order.summary.OrderSummary;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

public class OrderPresenter extends BasePresenter<OrderListView>
{

    /**
     * The four use cases are package-private and set through OrderPresenterInjector; any load,
     * search, print or lookup made before injection dereferences null.
     */
    PageGridLoadUseCase pageLoadUseCase;

    PageGridItemsUseCase pageItemsUseCase;

    PrintTicketReceiptInteractor printUseCase;

    GetUserById employeeUseCase;

    /**
     * The first print subscribes; later prints only call triggerPrint on the same subscription.
     */
    private boolean isFirstPrint = true;

    /**
     * Set true when a page load starts and false when it returns or fails, whatever the outcome.
     */
    public boolean isLoading = false;
    /**
     * Becomes false once a page load returns no next PageBegin.
     */
    public boolean hasMorePages = true;

    /**
     * True from the start of a search until clearSearch; restoreView checks it only after
     * isDateFiltered.
     */
    public boolean isSearching = false;
    /**
     * Set only when loadFilteredOrders gets both dates above zero; resetFilter clears it.
     */
    public boolean isDateFiltered = false;

    /**
     * Cursor that loadOrdersInRange continues from, replaced by the second value of each page
     * result.
     */
    private PageBegin pageBegin = new PageBegin();

    /**
     * The list handed to the view by a full load; later pages are appended to this same list and
     * only their count is reported.
     */
    private List<OrderSummary> orders = new ArrayList<>();

    public OrderPresenter(OrderListView view)
    {
        super(view);
    }

    /**
     * Wraps each DeliveryOrder in an OrderSummary and appends it to existing. A new day group
     * starts whenever a row's created time falls on a different day from the row before it. The
     * first row of each day gets its formatted date as remark, and the row closing the previous
     * day gets selected = true. Example with existing empty and results dated D1, D1, D2: the
     * first row gets remark D1, the second joins it, and the third gets remark D2 while the second
     * is marked selected.
     */
    private void appendOrders(List<DeliveryOrder> results, List<OrderSummary> existing, boolean initial)
    {
        // A null result shows an empty list only while searching or when nothing is loaded yet;
        // otherwise the rows on screen stay.
        if (results == null)
        {
            if (isSearching || existing == null || existing.isEmpty()) {
                view.showOrders(new ArrayList<>(), initial);
            }
            return;
        }

        // A full load adopts the new list as the presenter's list; searchOrders puts the old
        // reference back right after.
        if (initial) {
            orders = existing;
        }

        OrderSummary last = null;
        // Starting from the last existing row lets the first appended row continue that row's day
        // instead of always opening a new group.
        if (existing.isEmpty()) {
            last = null;
        } else {
            last = existing.get(existing.size() - 1);
        }

        OrderSummary orderSummary;
        for (DeliveryOrder order : results) {
            orderSummary = new OrderSummary(order);
            existing.add(orderSummary);

            if (last != null && DateTimeUtils.isSameDay(last.createdTime, orderSummary.createdTime))
            {
                last = orderSummary;
            }
            else
            {
                orderSummary.remark = DateTimeUtils.formatDate(MessageHelper.dateDashed, orderSummary.createdTime);
                if (last != null) {
                    last.selected = true;
                }

                last = orderSummary;
            }
        }


        // A full load hands over the whole list; an appended page only reports how many rows were
        // added at the end of existing.
        if (initial)
        {
            view.showOrders(existing, true);
        }
        else
        {
            view.showItemsInserted(results.size());
        }
    }

    /**
     * Leaves search mode by reshowing the saved paged list without reloading it.
     */
    public void clearSearch()
    {
        isSearching = false;
        view.setLoading(false);
        view.showOrders(orders, true);
    }

    /**
     * Drops the date filter and the page cursor, then reloads the first page; passing 0, 0 keeps
     * isDateFiltered false.
     */
    public void resetFilter()
    {
        isDateFiltered = false;
        pageBegin = new PageBegin();
        view.setLoading(false);
        loadFilteredOrders(0, 0);
    }

    /**
     * Requests the page after pageBegin for the range and appends it to orders.
     */
    public void loadOrdersInRange(long startDate, long endDate)
    {
        isLoading = true;
        view.setLoadingMore(true);

        pageLoadUseCase.cancel();

        pageLoadUseCase.setStoreId(startDate);
        // last second of the end date
        pageLoadUseCase.setLimit(endDate + 86400 - 1);

        pageLoadUseCase.setPageBegin(pageBegin);

        pageLoadUseCase.subscribeReplacing(new ViewSubscriber<FirstSecondPair<List<DeliveryOrder>, PageBegin>>()
        {
            @Override
            public void onNext(FirstSecondPair<List<DeliveryOrder>, PageBegin> result) {
                OrderListView v = view;
                v.setLoadingMore(false);
                isLoading = false;

                if (result == null) {
                    return;
                }

                // Passes orders itself, not a copy, so the rows land in the list the presenter
                // keeps.
                appendOrders(result.first, orders, false);

                // A null next cursor marks the last page and stops further paging through
                // hasMorePages.
                pageBegin = result.second;
                hasMorePages = pageBegin != null;
            }

            // A failure only clears the paging spinner; pageBegin and hasMorePages keep their
            // values, so the same page can be requested again.
            @Override
            public void onError(Throwable t) {
                view.setLoadingMore(false);
                isLoading = false;
            }
        }, true);
    }

    /**
     * Shows the keyword matches in place of the paged list, which stays in orders for clearSearch.
     */
    public void searchOrders(String keyword)
    {
        view.setLoading(true);
        isSearching = true;

        pageItemsUseCase.setPageKey(keyword);
        pageItemsUseCase.setType(4);
        pageItemsUseCase.subscribeReplacing(new ViewSubscriber<List<DeliveryOrder>>()
        {
            @Override
            public void onNext(List<DeliveryOrder> searchResult)
            {
                view.setLoading(false);
                // appendOrders with initial true would replace orders with the search results;
                // saving and restoring the reference keeps the paged list intact.
                List<OrderSummary> kept = orders;
                appendOrders(searchResult, new ArrayList<>(), true);
                orders = kept;
            }

            @Override
            public void onError(Throwable e)
            {
                // Error code 7 gets the not-found toast and a NetworkException gets a dialog with
                // its message; every error then clears the shown list.
                if (e instanceof BaseRuntimeException && ((BaseRuntimeException) e).getErrorCode() == 7)
                {
                    MessageHelper.showCustomToast(R.string.oc_order_not_found,
                            R.drawable.oc_ele_popup_notification);
                }
                else if (e instanceof NetworkException)
                {
                    MessageHelper.showDialog(((OrderHistoryView) view).getContext(), ErrorMessages.getErrorMessage(e));
                }

                view.showOrders(new ArrayList<>(), true);
                view.setLoading(false);
            }
        }, true);
    }

    /**
     * Loads the first page for the range into a new list and replaces what the view shows.
     */
    public void loadFilteredOrders(long startDate, long endDate)
    {
        isLoading = true;
        view.setLoading(true);

        if (startDate > 0 && endDate > 0) {
            isDateFiltered = true;
        }

        pageLoadUseCase.cancel();

        pageLoadUseCase.setStoreId(startDate);
        // Adds one day of seconds minus one, as in loadOrdersInRange; for the 0, 0 call from
        // resetFilter the limit is 86399.
        pageLoadUseCase.setLimit(endDate + 86400 - 1);
        // Always starts from a fresh cursor, unlike loadOrdersInRange, which continues from
        // pageBegin.
        pageLoadUseCase.setPageBegin(new PageBegin());

        pageLoadUseCase.subscribeReplacing(new ViewSubscriber<FirstSecondPair<List<DeliveryOrder>, PageBegin>>()
        {
            @Override
            public void onNext(FirstSecondPair<List<DeliveryOrder>, PageBegin> result) {
                OrderListView v = view;
                v.setLoading(false);
                isLoading = false;

                if (result == null) {
                    return;
                }

                appendOrders(result.first, new ArrayList<>(), true);

                hasMorePages = result.second != null;
                pageBegin = result.second;
            }

            @Override
            public void onError(Throwable t) {
                view.setLoading(false);
                isLoading = false;
            }
        }, true);
    }

    /**
     * Sets the order, copy count, current language as request id and a PrintModeStreamFunc stream
     * factory on the print observable before every print.
     */
    public void printReceipt(DeliveryOrder order, int count)
    {
        ((OrderHistoryView) view).setProgressVisible(true);

        printUseCase.buildPrintObservable()
                .withTicketRequest(order)
                .withTicketCount(count)
                .withRequestId(OchaApp.getInstance().getLanguage())
                .withStreamFactory(new PrintModeStreamFunc(0));

        // Later prints reuse the subscription made on the first one, so its callbacks also handle
        // their results.
        if (!isFirstPrint)
        {
            printUseCase.triggerPrint();
        }
        else
        {
            isFirstPrint = false;
            printUseCase.subscribe(new ViewSubscriber<PrinterEvent>()
            {
                @Override
                public void onCompleted()
                {
                    ((OrderHistoryView) view).setProgressVisible(false);
                }

                @Override
                public void onError(Throwable e)
                {
                    ((OrderHistoryView) view).setProgressVisible(false);
                    // The retry button triggers the print again on the existing subscription.
                    MessageHelper.showPrintingErrorPopup(((OrderHistoryView) view).getContext(), new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            printUseCase.triggerPrint();
                        }
                    }, null);
                }

                @Override
                public void onNext(PrinterEvent result)
                {
                    ((OrderHistoryView) view).setProgressVisible(false);
                    // A null event or any state other than PRINT_SUCCEED counts as a failure and
                    // offers a retry.
                    if (result == null || result.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED)
                    {
                        MessageHelper.showPrintingErrorPopup(((OrderHistoryView) view).getContext(),
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        printUseCase.triggerPrint();
                                    }
                                }, null);
                    }
                }
            });
        }
    }

    /**
     * Looks up an employee by id and passes the result to the view.
     */
    public void loadUser(long userId)
    {
        employeeUseCase.setUserId(userId);
        employeeUseCase.subscribe(new ViewSubscriber<Employee>()
        {
            @Override
            public void onNext(Employee result)
            {
                view.showUser(result);
            }
        });
    }

    /**
     * Stops paging and search only; printing and employee lookup keep running.
     */
    public void cancelPageLoads() {
        pageLoadUseCase.cancel();
        pageItemsUseCase.cancel();
    }

    /**
     * When the screen comes back, a date filter wins over a search; with neither, it reshows the
     * cached orders or loads the first page if none are cached.
     */
    public void restoreView() {
        if (isDateFiltered) {
            resetFilter();
        } else if (isSearching) {
            clearSearch();
        } else {
            if (orders != null && !orders.isEmpty()) {
                view.showOrders(orders, true);
            } else {
                loadFilteredOrders(0, 0);
            }
        }
    }

    /**
     * Cancels all four use cases after the base class unsubscribes.
     */
    @Override
    public void unsubscribeAll()
    {
        super.unsubscribeAll();

        pageLoadUseCase.cancel();
        pageItemsUseCase.cancel();
        printUseCase.cancel();
        employeeUseCase.cancel();
    }
}
