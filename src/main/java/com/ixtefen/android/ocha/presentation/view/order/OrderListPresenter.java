/*
 * Shows a paged, date-grouped list of orders in an OrderHistoryView and carries out actions on
 * single orders: refunds, saves, receipt printing, member lookups and printer checks. Page loads,
 * searches and pushed order updates all go through mergeOrders. It builds OrderListItem rows with
 * date headers and an unsynced count, keeps clientIdToPosition aligned with the shown rows, and
 * hands the rows to the view. Results for a single order go through replaceOrderInList, which
 * swaps that row in place. The shared flags isSearchMode, isFiltered and isDateFiltered decide
 * which list is shown, whether rows are sorted and what reloadOrders does. The interactor fields
 * must be set by OrderListPresenterInjector before any method runs, and unsubscribeAll releases
 * them.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.view.View;

import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.communication.event.CommunicationEvent;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerRefund;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerVoid;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig;
import com.ixtefen.android.ocha.domain.interactor.config.task.LoadDeliveryProviderTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodRefundStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderByClientIdTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderPageLoader;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderWithIngredientsTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PrintLogOrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PrintOrdersInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.RefundAndSyncOrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.RefundPaymentInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderListUpdateInteractor;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTabReceiptTask;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.TaxInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadVatStatusTask;
import com.ixtefen.android.ocha.domain.util.CollectionUtils;
import com.ixtefen.android.ocha.domain.util.FoodyPermissions;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.BillStreamWithCountFunc;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.RetryView;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSessionPresenter;
import com.ixtefen.android.ocha.presentation.view.order.summary.OrderListItem;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListPresenter extends DrawerSessionPresenter<OrderHistoryView> {

    /**
     * All sixteen interactor fields are package-private so OrderListPresenterInjector can assign
     * them; nothing here checks them for null before use.
     */
    OrderPageLoader orderListInteractor;
    OrderWithIngredientsTask orderVoidInteractor;
    OrderListUpdateInteractor orderFetchInteractor;
    PrintTabReceiptTask printReceiptInteractor;
    PrinterLoadUseCase printingInteractor;
    CashDrawerRefund orderStoreInteractor;
    LoadVatStatusTask vatInfoInteractor;
    LoadDeliveryProviderTask productCategoryInteractor;
    RefundPaymentInteractor orderRefundInteractor;
    CashDrawerVoid orderUpdateInteractor;
    OrderByClientIdTask orderSearchInteractor;
    PrintOrdersInteractor orderPagedInteractor;
    LoadSettingWithNotifyTask orderCountInteractor;
    PrintLogOrderInteractor orderChangedInteractor;
    RefundAndSyncOrderInteractor orderPaymentInteractor;
    GetMemberTask membershipInteractor;

    /**
     * Null until loadVatInfo delivers; while null, isVatInclusive returns false.
     */
    private TaxInfo vatInfo;
    private boolean isVatIncluded;
    /**
     * Holds the shop's print-times limit from loadOrderCount. A value of 0 lifts the limit in
     * canPrintAtIndex and makes onSyncEvent ignore print-log events.
     */
    private int orderCount;
    /**
     * When true, mergeOrders re-sorts and re-heads the whole list even for load-more pages; it is
     * also passed to the page loader and to setSyncMessage.
     */
    private boolean isFiltered;
    /**
     * The first printReceipt call subscribes to printReceiptInteractor, and later calls only
     * triggerPrint on that subscription. It is reset to true on a print error so that the next
     * call subscribes again.
     */
    private boolean isFirstPrint = true;
    /**
     * Arguments of the latest printReceipt call; the retry popups read them so a retry repeats the
     * latest request, not the first one.
     */
    private Order lastPrintOrder;
    private int lastPrintPosition;
    private boolean lastPrintTax;
    /**
     * isLoadingPage is true from the start of a page load until its onNext or onError.
     * hasMorePages turns false once a page arrives with a null PageBegin.
     */
    public boolean isLoadingPage = false;
    public boolean hasMorePages = true;
    public boolean isSearchMode = false;
    public boolean isDateFiltered = false;


    /**
     * Number of rows with serverId 0. It is recounted whenever the list is rebuilt and summed
     * across load-more pages otherwise.
     */
    private int unsyncedCount = 0;
    /**
     * Maps an order client id to its row index in the list last shown. After a search, it indexes
     * the search results, not orderItems.
     */
    private Map<String, Integer> clientIdToPosition = new HashMap<>();
    /**
     * Cached non-search list; searches build a separate list, so restoreCachedOrders can show this
     * one again.
     */
    private List<OrderListItem> orderItems = new ArrayList<>();

    /**
     * Cursor for the next page. A new PageBegin starts from the first page, and each page result
     * supplies the next cursor.
     */
    private PageBegin pageBegin = new PageBegin();

    public OrderListPresenter(OrderHistoryView view) {
        super(view);
    }

    /**
     * Required by DrawerSessionPresenter; does nothing here.
     */
    @Override
    protected void onAmountConfirmed(BigDecimal amount) {
    }

    /**
     * The loaders call setFirstPage(isFiltered) again on every load, so this value also governs
     * later page loads.
     */
    public void setFiltered(boolean filtered) {
        this.isFiltered = filtered;
        orderListInteractor.setFirstPage(isFiltered);
    }

    /**
     * All three conditions must hold: VAT info loaded, the shop VAT-registered, and the loaded
     * inclusive flag true.
     */
    public boolean isVatInclusive() {
        return vatInfo != null && vatInfo.vatRegistered && isVatIncluded;
    }

    public TaxInfo getVatInfo() {
        return vatInfo;
    }

    public void loadVatInfo() {
        // The result pair carries the TaxInfo first and the inclusive flag second. The flag is
        // stored even when TaxInfo is null, but the view is only told to refresh when TaxInfo is
        // present.
        vatInfoInteractor.subscribe(new ViewSubscriber() {

            @Override
            public void onNext(Object o) {
                onVatInfoLoaded((FirstSecondPair) o);
            }

            @Override
            public void onError(Throwable e) {
              MessageHelper.showToast(OchaApp.getInstance().getString(R.string.oc_error_load_vat_info_failed));
            }

            public void onVatInfoLoaded(FirstSecondPair<TaxInfo, Boolean> firstSecondPair) {
                isVatIncluded = firstSecondPair.second;
                vatInfo = firstSecondPair.first;
                if (vatInfo != null) {
                    view.updateVatInfo();
                }
            }
        });
    }

    public void loadOrderCount() {
        // Loads shop settings, not a count. They decide whether the ordering option is shown and
        // set orderCount, the receipt print limit.
        orderCountInteractor.subscribe(new ViewSubscriber() {
            @Override
            public void onNext(Object o) {
                onSettingsLoaded((ShopSettings) o);
            }

            public void onSettingsLoaded(ShopSettings settings) {
                boolean shouldShowEnabled = FoodyPermissions
                    .isFoodyOrderingReady(settings);
                view.setFoodyOrderingReady(shouldShowEnabled);
                orderCount = settings.getPrintTimesLimit();
            }
        });

    }

    public void loadProductCategories() {
        productCategoryInteractor.subscribe(new ViewSubscriber() {
            @Override
            public void onNext(Object o) {
                onProductCategoriesLoaded((List<EnumConfig.EnumValue>) o);
            }

            public void onProductCategoriesLoaded(List<EnumConfig.EnumValue> enumValues) {
                // A null list is ignored, so the view keeps whatever categories it showed before.
                if (enumValues != null) {
                    view.showProductCategories(enumValues);
                }


            }
        });
    }

    public void loadClientOrders() {
        // Pushed order updates replace matching rows by client id; orders not in the list are
        // ignored.
        orderFetchInteractor.subscribe(new ViewSubscriber() {
            @Override
            public void onNext(Object o) {
                onOrdersFetched((List<Order>) o);
            }

            public void onOrdersFetched(List<Order> orders) {
                if (CollectionUtils.isNotEmpty(orders)) {
                    Map<String, Integer> idToPos = new HashMap<>();
                    // In search mode clientIdToPosition indexes the search results, so a fresh
                    // index over orderItems is built here so updates land in the cached list.
                    if (isSearchMode) {
                        int pos = 0;
                        for (OrderListItem item : orderItems) {
                            idToPos.put(item.orderClientId, pos);
                            pos++;
                        }
                    } else {
                        idToPos = clientIdToPosition;
                    }


                    for (Order order : orders) {
                        Integer position = idToPos.get(order.clientId);
                        if (position != null && position > -1) {
                            // The row is replaced with a new OrderListItem; outside search mode
                            // its header text is recomputed by the mergeOrders call below.
                            orderItems.set(position, new OrderListItem(order));
                        }
                    }

                    // An empty new list with forceSort re-sorts orderItems in place, rebuilds its
                    // headers and the position map, and shows the result. In search mode the
                    // search results stay shown.
                    if (!isSearchMode) {
                        mergeOrders(new ArrayList<>(), orderItems, true, true);
                    }

                }

            }
        });

        orderChangedInteractor.subscribe(new ViewSubscriber() {
            @Override
            public void onNext(Object o) {
                onSyncEvent((CommunicationEvent) o);
            }

            public void onSyncEvent(CommunicationEvent communicationEvent) {
                // With orderCount 0 there is no print limit to enforce, so printing-count events
                // are dropped.
                if (orderCount > 0) {
                    if (communicationEvent != null && communicationEvent.data != null) {
                        // The event data must be a FirstSecondPair whose first element is a List
                        // of Order; anything else fails the casts.
                        syncPrintingCounts((List<Order>) ((FirstSecondPair) communicationEvent.data).first);
                    }

                }
            }
        });
    }

    /**
     * Merges printing counts from the event into the payments of rows already loaded, then moves
     * the view's selection.
     */
    private void syncPrintingCounts(List<Order> orders) {
        //update currently loaded orders with their printing count
        if (CollectionUtils.isNotEmpty(orders)) {
            for (Order o : orders) {
                // A client id that is not in clientIdToPosition is skipped.
                Integer position = clientIdToPosition.get(o.clientId);
                if (position != null && position > -1 && position < orderItems.size()) {
                    Order local = orderItems.get(position).order;
                    if (local != null) {
                        // Local payments are indexed by client id so each incoming payment is
                        // matched with one map lookup.
                        Map<String, OrderPayment> indexedPayments = new HashMap<>();
                        //index payments
                        for (OrderPayment payment : local.content.payments) {
                            indexedPayments.put(payment.clientId, payment);
                        }
                        List<OrderPayment> updatedPayment = o.content.payments;
                        for (OrderPayment updated : updatedPayment) {
                            OrderPayment localPayment = indexedPayments.get(updated.clientId);
                            // Counts only go up. A local count of 2 with an incoming 3 becomes 3,
                            // while a local 3 with an incoming 2 stays 3. Incoming payments with
                            // no local match are ignored.
                            if (localPayment != null && localPayment.printingCount < updated.printingCount) {
                                localPayment.printingCount = updated.printingCount;
                            }
                        }
                    }
                }
            }

            // One changed order selects its row, or -1 if it is not loaded; several changed orders
            // clear the selection with -1.
            if (orders.size() == 1) {
                Integer position = clientIdToPosition.get(orders.get(0).clientId);
                view.selectOrder(position != null ? position : -1);
            } else {
                view.selectOrder(-1);
            }
        }
    }




    /**
     * Load-more for the current range. It continues from the stored pageBegin and appends to
     * orderItems without a full redraw, except when filtered or searching. Start and end are in
     * seconds.
     */
    public void loadOrdersInRange(long start, long end) {
        isLoadingPage = true;
        this.view.showPageLoading(true);

        // Cancelling first leaves at most one page request in flight, so a late page cannot be
        // appended after a newer one.
        orderListInteractor.cancel();
        orderListInteractor.setFirstPage(isFiltered);
        orderListInteractor.setRangeStart(start);
        // range end covers the last second of the end day
        orderListInteractor.setRangeEnd(end + android.text.format.DateUtils.DAY_IN_MILLIS / 1000L - 1L);
        orderListInteractor.setPageBegin(pageBegin);
        orderListInteractor.subscribeReplacing(new ViewSubscriber() {

            @Override
            public void onNext(Object o) {
                onPageLoaded((FirstSecondPair<List<Order>, PageBegin>) o);
            }

            // Unlike the filtered load, a failed load-more shows no error; it only clears the
            // loading state.
            @Override
            public void onError(Throwable e) {
                view.showPageLoading(false);
                isLoadingPage = false;

            }

            public void onPageLoaded(
                FirstSecondPair<List<Order>, PageBegin> pair) {
                view.showPageLoading(false);
                isLoadingPage = false;
                if (pair != null) {
                    // Passing orderItems itself with reload false appends the page to the cached
                    // list and reports only the number added.
                    mergeOrders(pair.first, orderItems, false, false);
                    pageBegin = pair.second;
                    // A null cursor marks the last page.
                    hasMorePages = (pageBegin != null);
                }

            }
        },true);

    }

    /**
     * Load orders in date range.
     */
    public void loadOrdersInRangeFiltered(long start, long end) {
        // Starts from a fresh PageBegin and replaces the list rather than appending to it.
        isLoadingPage = true;
        this.view.showLoading(true);

        // Only set when both bounds are positive; it is cleared only by resetPagination.
        if (start > 0 && end > 0) {
            isDateFiltered = true;
        }
        orderListInteractor.cancel();
        orderListInteractor.setFirstPage(isFiltered);
        orderListInteractor.setRangeStart(start);
        // range end covers the last second of the end day
        orderListInteractor.setRangeEnd(end + android.text.format.DateUtils.DAY_IN_MILLIS / 1000L - 1L);
        pageBegin = new PageBegin();
        orderListInteractor.setPageBegin(pageBegin);
        orderListInteractor.subscribeReplacing(new ViewSubscriber() {

            @Override
            public void onNext(Object o) {
                onPageLoaded((FirstSecondPair<List<Order>, PageBegin>) o);
            }

            @Override
            public void onError(Throwable e) {
                view.showLoading(false);
                view.showError(e);
                isLoadingPage = false;
            }

            public void onPageLoaded(
                FirstSecondPair<List<Order>, PageBegin> pair) {
                view.showLoading(false);
                isLoadingPage = false;
                if (pair != null) {
                    // A new empty list with reload true becomes the new orderItems outside search
                    // mode, and the view is redrawn from it.
                    mergeOrders(pair.first, new ArrayList<>(), true, false);
                    hasMorePages = pair.second != null;
                    pageBegin = pair.second;
                }

            }
        },true);
    }


    /**
     * Adds newOrders as rows to prev. When filtered, searching or forceSort is set, the whole list
     * is sorted, and headers, positions and the unsynced count are recomputed for every row before
     * all rows are shown. Otherwise positions and headers are computed only for the new rows,
     * chained from the last old row. With reload set, prev becomes orderItems (outside search
     * mode) and the view is redrawn; without it, the view only receives the count added.
     */
    public void mergeOrders(List<Order> newOrders, List<OrderListItem> prev, boolean reload, boolean forceSort) {

        // When newOrders is empty and forceSort is not set, the view is cleared only in search
        // mode or when there is nothing to show. A load-more that returns nothing leaves the list as it is.
        if (newOrders == null || (newOrders.isEmpty() && !forceSort)) {
            if (isSearchMode || prev == null || prev.isEmpty()) {
                List<OrderListItem> emptyItems = new ArrayList<>();
                // In search mode an empty result does not wipe orderItems, so the cached list
                // survives the search.
                if (reload && !isSearchMode) {
                    unsyncedCount = 0;
                    clientIdToPosition.clear();
                    orderItems = emptyItems;
                }
                view.showOrders(emptyItems, reload);
            }
            return;
        }

        //use the last item in old list to get header for newOrder[0]
        OrderListItem lastInOld = prev.isEmpty() ? null : prev.get(prev.size()-1);

        if (isFiltered || isSearchMode || forceSort) {
            unsyncedCount = 0;
            clientIdToPosition.clear();
            if (reload && !isSearchMode) {
                // Search results never replace orderItems.
                this.orderItems = prev;
            }
            for (Order newOrder : newOrders) {
                prev.add(new OrderListItem(newOrder));
            }
            // Unsynced orders (serverId 0) sort first, then newer clientTime first. For times 100
            // and 200, compare(100-item, 200-item) returns 100, so the 200 row comes first.
            Collections.sort(prev, new Comparator<OrderListItem>() {
                @Override
                public int compare(OrderListItem o1, OrderListItem o2) {
                    if (o1.order.serverId == 0) {
                        if (o2.order.serverId > 0) {
                            return -1;
                        }
                    } else if (o2.order.serverId == 0) {
                        return 1;
                    }
                    return (int) (o2.order.clientTime - o1.order.clientTime);
                }
            });

            //insert headers
            OrderListItem previous = null;
            int position = 0;
            for (OrderListItem o : prev) {
                clientIdToPosition.put(o.orderClientId, position);
                position++;
                // Only synced orders get a date header. One is added when there is no previous
                // row, the previous row is offline, or the previous row falls on another day.
                // Times are in seconds, so they are multiplied by 1000 for the date helpers.
                boolean headerMatch =
                    o.order.serverId != 0 && (previous == null || previous.isOffline || !DateTimeUtils
                        .isSameDay(previous.clientTime * 1000, o.clientTime * 1000));
                if (headerMatch) {
                    o.summaryText = DateTimeUtils
                        .formatDate(MessageHelper.dateDashed, o.clientTime * 1000);
                    if (previous != null) {
                        // The row just before each new header gets isPendingSync set.
                        previous.isPendingSync = true;
                    }
                } else {
                    // Rows can be reused here on forceSort, so a stale header must be cleared
                    // explicitly.
                    o.summaryText = "";
                }

                if (o.order.serverId == 0) {
                    unsyncedCount++;
                }


                previous = o;
            }

            if (unsyncedCount > 0) {
                // After sorting, the first row is always an unsynced order when unsyncedCount is
                // positive, so the sync message sits on one.
                prev.get(0).setSyncMessage(unsyncedCount, isFiltered);
            }

            view.showOrders(prev, reload);

        } else {
            if (reload) {
                unsyncedCount = 0;
                clientIdToPosition.clear();
                orderItems = prev;
            }

            // New rows continue the old numbering: with 20 existing rows, three new orders map to
            // 20, 21 and 22.
            int position = prev.size();

            for (Order newOrder : newOrders) {
                clientIdToPosition.put(newOrder.clientId, position);
                position++;
                OrderListItem newListItem = new OrderListItem(newOrder);
                prev.add(newListItem);

                boolean needsHeader =
                    newOrder.serverId != 0 && (lastInOld == null || lastInOld.isOffline || !DateTimeUtils
                        .isSameDay(lastInOld.clientTime * 1000, newListItem.clientTime * 1000));
                if (needsHeader) {
                    newListItem.summaryText = DateTimeUtils
                        .formatDate(MessageHelper.dateDashed, newListItem.clientTime * 1000);
                    if (lastInOld != null) {
                        lastInOld.isPendingSync = true;
                    }
                }

                if (newOrder.serverId == 0) {
                    // Not reset on load-more, so the count sums the unsynced orders across all
                    // pages since the last reload.
                    unsyncedCount++;
                }
                lastInOld = newListItem;

            }

            // The sync message is only placed on a reload; load-more leaves the first row as it
            // is.
            if (unsyncedCount > 0 && reload) {
                prev.get(0).setSyncMessage(unsyncedCount, isFiltered);
            }

            if (reload) {
                view.showOrders(prev, true);
            } else {
                //load more only add new items
                view.updateOrderCount(newOrders.size());
            }

        }
    }

    /**
     * Applies a refund-style payment change to an order. On success, the result is handed to
     * orderStoreInteractor and the row is replaced; on error, the view's retry state is shown.
     */
    public void applyOrderPayment(Order order, OrderRefund amount) {
        view.showLoading(true);
        ((RetryView) view).showEmptyState();

        // prepare must run before subscribe so the interactor has the order and amount it works
        // on.
        orderRefundInteractor.prepare(order, amount);

        orderRefundInteractor.subscribe(new ViewSubscriber() {

            @Override
            public void onNext(Object o) {
                onPaymentApplied((Order) o);
            }

            @Override
            public void onError(Throwable e) {
                (view).showLoading(false);
                ((RetryView) view).onRetry();
            }

            public void onPaymentApplied(Order updatedOrder) {
                // The updated order is passed to orderStoreInteractor before the row is replaced
                // in the list.
                orderStoreInteractor.setOrder(updatedOrder);
                orderStoreInteractor.execute();

                (view).showLoading(false);
                replaceOrderInList(updatedOrder);
            }
        });
    }

    /**
     * Swaps in a new row for the order while keeping the old row's status through copyStatusFrom.
     * A null order does nothing.
     */
    private void replaceOrderInList(Order updatedOrder) {
        if (updatedOrder != null) {
            //update order in global list
            int position = -1;
            int current = 0;
            for (OrderListItem item : orderItems) {
                // Scans orderItems rather than using clientIdToPosition, which after a search
                // indexes the search results. The view call below takes the map's position in the
                // shown list, which is null when the id is not mapped.
                if (item.order != null && item.order.clientId.equals(updatedOrder.clientId)) {
                    position = current;
                    break;
                }
                current++;
            }
            if (position > -1 && position < orderItems.size()) {
                OrderListItem oldItem = orderItems.get(position);
                OrderListItem newItem = new OrderListItem(updatedOrder);
                newItem.copyStatusFrom(oldItem);
                orderItems.set(position, newItem);
            }

            view.updateOrder(updatedOrder, clientIdToPosition.get(updatedOrder.clientId));
        }
    }

    /**
     * Sends a refund and redraws the order's row. On failure, the row is redrawn from the order as
     * it was passed in.
     */
    public void refundOrderPayment(Order order, OrderRefund refund) {
        view.showLoading(true);
        ((RetryView) view).showEmptyState();

        orderPaymentInteractor.setOriginalOrder(order);
        orderPaymentInteractor.setRefund(refund);

        orderPaymentInteractor.subscribeReplacing(new ViewSubscriber() {

            @Override
            public void onNext(Object o) {
                onRefundLoaded((Order) o);
            }

            @Override
            public void onError(Throwable e) {
                (view).showLoading(false);
                ((RetryView) view).onRetry();
                // Network-level failures get a fixed network-error dialog. Other errors show their
                // message from ErrorMessages, or the generic refund-failed toast when that message
                // is empty.
                if (e instanceof SocketTimeoutException
                    || e instanceof UnknownHostException || e instanceof SocketException
                    || e instanceof ConnectException) {
                    MessageHelper.showDialog(view.getContext(), R.string.oc_error_network);

                } else {
                    String genericError = ErrorMessages.getErrorMessage(e);
                    if (!StringUtils.isEmpty(genericError)) {
                        MessageHelper.showDialog(view.getContext(), genericError);
                    } else {
                        MessageHelper.showToast(R.string.oc_error_refund_fail);
                    }
                }
                replaceOrderInList(order);

            }

            public void onRefundLoaded(Order updatedOrder) {
                (view).showLoading(false);
                // A null result, or an order marked refunded that has no refunds list, counts as a
                // failed refund.
                if (updatedOrder == null ||
                    (updatedOrder.hasStatus(OrderStatus.ORDER_STATUS_REFUNDED) && updatedOrder
                        .content.refunds == null)) {
                    MessageHelper.showToast(R.string.oc_error_refund_fail);
                }

                if (updatedOrder != null && updatedOrder.content != null) {
                    // Looks up the refund just sent by its client id; a failed status on it also
                    // shows the failure toast.
                    OrderRefund refundStatus = updatedOrder.content.findRefundByClientId(refund.clientId);
                    if (refundStatus != null && refundStatus.status == OrderPaymentMethodRefundStatus.STATUS_FAILED.id) {
                        MessageHelper.showToast(R.string.oc_error_refund_fail);
                    }
                }
                // replaceOrderInList ignores a null result, so a failed null response leaves the
                // row unchanged.
                replaceOrderInList(updatedOrder);


            }
        },true);
    }

    /**
     * Saves the order through orderVoidInteractor. On success, the result is passed to
     * orderUpdateInteractor and its row is replaced; on error, only the loading indicator is
     * hidden.
     */
    public void saveOrder(Order order) {
        view.showLoading(true);

        orderVoidInteractor.setOrder(order);
        orderVoidInteractor.subscribe(new ViewSubscriber() {
            @Override
            public void onNext(Object o) {
                onOrderSaved((Order) o);
            }

            @Override
            public void onError(Throwable e) {
                view.showLoading(false);

            }

            public void onOrderSaved(Order result) {
                orderUpdateInteractor.setOrder(result);
                orderUpdateInteractor.execute();
                replaceOrderInList(result);

                (view).showLoading(false);
            }
        });

    }

    /**
     * The printer counts as available only when a connection exists with a non-empty connection
     * id; any error marks it unavailable.
     */
    public void checkPrinterAvailable() {
        printingInteractor.subscribe(new ViewSubscriber() {
            @Override
            public void onNext(Object o) {
                onPrinterConnectionLoaded((PrinterConnection) o);
            }

            @Override
            public void onError(Throwable e) {
               view.setPrinterAvailable(false);
            }

            public void onPrinterConnectionLoaded(PrinterConnection connection) {
                boolean isPrinterAvailable = connection != null && !StringUtils.isEmpty(connection
                    .connectionId);
                view.setPrinterAvailable(isPrinterAvailable);
            }
        });
    }


    /**
     * Owners may always print, and a limit of 0 means no limit. Otherwise the count must stay
     * below the limit: with a limit of 2, counts 0 and 1 may print and 2 may not.
     */
    private boolean canPrintAtIndex(int printingCount) {
        if (!LoginSession.getRoleType().isOwner() && orderCount != 0 && printingCount >= orderCount) {
            return false;
        }
        return true;
    }

    /**
     * position indexes order.content.payments and must be in range for that list. A null payment
     * skips the limit check.
     */
    public void printReceipt(final Order order, final int position, final boolean tax) {
        OrderPayment payment = order.content.payments.get(position);
        if (payment == null || canPrintAtIndex(payment.printingCount)) {
            view.showLoading(true);
            // The task is configured before subscribing or triggering, so both paths print with
            // these settings.
            printReceiptInteractor.buildObservable();
            printReceiptInteractor.setClientId(order.clientId);
            printReceiptInteractor.setOrderNo(OchaApp.getInstance().getLanguage());
            printReceiptInteractor.setPrintCount(position);
            // Receipt type 1 is used only when the shop is VAT-inclusive and tax was requested;
            // otherwise 0.
            printReceiptInteractor.setReceiptType(this.isVatInclusive() && tax ? 1 : 0);
            printReceiptInteractor.setPrintDataSupplier(new BillStreamWithCountFunc(position, 1));
            printReceiptInteractor.setTaxInvoice(true);
            lastPrintOrder = order;
            lastPrintPosition = position;
            lastPrintTax = tax;
            // Only the first call subscribes. Later calls reuse that subscriber through
            // triggerPrint, which is why the retry handlers read the lastPrint fields instead of
            // this call's arguments.
            if (isFirstPrint) {
                isFirstPrint = false;
                printReceiptInteractor.subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {
                        view.showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resetting lets the next printReceipt subscribe again after a failed
                        // subscription.
                        isFirstPrint = true;
                        view.showLoading(false);
                        MessageHelper
                            .showPrintingErrorPopup(view.getContext(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    printReceipt(lastPrintOrder, lastPrintPosition, lastPrintTax);
                                }
                            }, null);

                    }

                    @Override
                    public void onNext(Object o) {
                        onPrintEvent((PrinterEvent) o);

                    }

                    public void onPrintEvent(PrinterEvent printerEvent) {
                        view.showLoading(false);
                        // Any state other than PRINT_SUCCEED, or a null event, offers a retry. A
                        // retry calls printReceipt again, so the print limit is checked again.
                        if (printerEvent == null
                            || printerEvent.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
                            MessageHelper.showPrintingErrorPopup(view.getContext(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    printReceipt(lastPrintOrder, lastPrintPosition, lastPrintTax);
                                }
                            }, null);
                        }
                    }

                });
            } else {
                printReceiptInteractor.triggerPrint();
            }

        } else {
            view.showPrintLimitReached();
        }
    }

    /**
     * Fetches one order by its client id and swaps it into the list; an error only hides the
     * loading indicator.
     */
    public void loadOrderByReceipt(String orderId) {
        view.showLoading(true);
        orderSearchInteractor.subscribeByClientId(orderId, new ViewSubscriber() {
            @Override
            public void onNext(Object o) {
                onOrderLoaded((Order) o);
            }

            @Override
            public void onError(Throwable e) {
                view.showLoading(false);
            }

            public void onOrderLoaded(Order result) {
                view.showLoading(false);
                replaceOrderInList(result);
            }
        });
    }

    /**
     * Switches to search mode and cancels any earlier search. The query is upper-cased and used as
     * a client-id filter, and results go into a new list so orderItems is left intact.
     */
    public void searchOrders(String query) {
        this.view.showLoading(true);
        this.isSearchMode = true;

        orderPagedInteractor.cancel();
        orderPagedInteractor.setClientIdFilter(query.toUpperCase());
        orderPagedInteractor.setIncludePrintLogs(true);
        orderPagedInteractor.setFilterType(0);
        orderPagedInteractor.subscribeReplacing(new ViewSubscriber() {

            @Override
            public void onNext(Object o) {
                onSearchResult((List<Order>) o);
            }

            @Override
            public void onError(Throwable e) {
                view.showLoading(false);
            }

            public void onSearchResult(List<Order> results) {
                view.showLoading(false);
                // Results arriving after restoreCachedOrders has left search mode are dropped.
                if (isSearchMode) {
                    mergeOrders(results, new ArrayList<>(), true, false);
                }
            }
        },true);
    }

    /**
     * Leaves search mode. The position map and unsynced count are rebuilt from orderItems because
     * the search replaced them.
     */
    public void restoreCachedOrders() {
        this.isSearchMode = false;
        this.view.showLoading(false);
        unsyncedCount = 0;
        if (orderItems != null && !orderItems.isEmpty()) {
            clientIdToPosition.clear();
            int position = 0;
            for (OrderListItem item : orderItems) {
                clientIdToPosition.put(item.orderClientId, position);
                position++;
                if (item.order.serverId == 0) {
                    unsyncedCount++;
                }
            }

            view.showOrders(orderItems, true);
        } else {
            // isSearchMode is already false here, so reloadOrders either resets a date filter or
            // loads the first page; it cannot come back here.
            reloadOrders();
        }
    }

    /**
     * Clears the date filter and loads the first page again with both bounds 0.
     */
    public void resetPagination() {
        isDateFiltered = false;
        this.pageBegin = new PageBegin();
        view.showLoading(false);
        loadOrdersInRangeFiltered(0, 0);
    }

    /**
     * Cancels only the page and search loads; other requests keep running.
     */
    public void unsubscribeOrderLoads() {
        orderListInteractor.cancel();
        orderPagedInteractor.cancel();
    }



    /**
     * Both a null member and an error show an empty member via showMember(null).
     */
    public void loadMembership(Long accountId) {
        membershipInteractor.setMemberId(accountId);
        membershipInteractor.subscribeReplacing(new ViewSubscriber() {

            @Override
            public void onNext(Object o) {
                onMemberLoaded((MemberAccountInfo) o);
            }

            @Override
            public void onError(Throwable e) {
                // The default ViewSubscriber error handling runs before the view is cleared.
                super.onError(e);
                view.showMember(null);
            }

            public void onMemberLoaded(MemberAccountInfo loaded) {
                if (loaded != null) {
                    view.showMember(loaded);
                } else {
                    view.showMember(null);
                }
            }
        },true);

    }

    /**
     * Precedence: an active date filter is reset first, then a search is left, then a cached list
     * is redrawn, and only an empty cache triggers a fresh first-page load.
     */
    public void reloadOrders() {
        if (isDateFiltered) {
            resetPagination();
        } else {
            if (isSearchMode) {
                restoreCachedOrders();
            } else {
                if (orderItems != null && !orderItems.isEmpty()) {
                    view.showOrders(orderItems, true);
                } else {
                    loadOrdersInRangeFiltered(0, 0);
                }
            }
        }
    }

    /**
     * Every interactor field is released here. orderStoreInteractor and orderUpdateInteractor are
     * set to null rather than cancelled, so they must be injected again before the presenter is
     * reused.
     */
    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        orderListInteractor.cancel();
        orderVoidInteractor.cancel();
        printReceiptInteractor.cancel();
        printingInteractor.cancel();
        orderFetchInteractor.cancel();
        vatInfoInteractor.cancel();
        orderStoreInteractor = null;
        orderUpdateInteractor = null;
        orderSearchInteractor.cancel();
        orderPagedInteractor.cancel();
        orderCountInteractor.cancel();
        orderChangedInteractor.cancel();
        orderPaymentInteractor.cancel();
        membershipInteractor.cancel();
        productCategoryInteractor.cancel();
        orderRefundInteractor.cancel();

    }
}
