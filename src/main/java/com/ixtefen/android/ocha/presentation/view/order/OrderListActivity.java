package com.ixtefen.android.ocha.presentation.view.order;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentMultipleRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig.EnumValue;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodRefundStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderType;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentMethod;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRequestInfo;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.RetryView;
import com.ixtefen.android.ocha.presentation.view.order.summary.OrderListItem;
import com.ixtefen.android.ocha.presentation.view.order.summary.OrderPaymentSummary;
import com.ixtefen.android.ocha.presentation.view.order.summary.RefundInfo;
import com.ixtefen.android.ocha.presentation.view.order.view.BoundOrderPaymentSectionView;
import com.ixtefen.android.ocha.presentation.view.order.view.NowOrderPaymentView;
import com.ixtefen.android.ocha.presentation.view.order.view.OrderListAdapter;
import com.ixtefen.android.ocha.presentation.view.order.view.OrderPaymentSectionView;
import com.ixtefen.android.ocha.presentation.widget.SearchBar;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Transaction history: the orders of the shop, newest first and pending uploads on top, with the
 * details of the selected one. From here an order's receipt is printed again, a payment refunded,
 * a tax invoice issued or the order voided. The list is searched by receipt number and filtered
 * to one day.
 */
public class OrderListActivity extends KeyboardDismissActivity implements OrderHistoryView, RetryView {

    static final int REQUEST_TAX_INVOICE = 5091;
    static final int REQUEST_REPRINT = 4835;
    static final int REQUEST_REFUND = 5603;

    OcTextView totalAmountText;
    View refreshButton;
    View moreButton;
    View searchLayout;
    SearchBar searchView;
    RecyclerView orderList;
    OcTextView listDateLabel;
    View stickyHeaderDivider;
    View orderContent;
    OcSectionView sectionView;
    OcTitleContentRowView orderTypeRow;
    OcTitleContentRowView providerRow;
    OcTitleContentRowView dineTypeRow;
    OcTitleContentRowView cashierRow;
    OcTitleContentRowView timeInRow;
    OcTitleContentRowView deliveryRow;
    OcTitleContentRowView deliveryTimeRow;
    OcTitleContentRowView noOfCustomerRow;
    View memberRow;
    OcTextView memberNameText;
    OcTextView memberPhoneText;
    RecyclerView paymentList;
    OcTitleContentRowView subtotalRow;
    OcTitleContentRowView voidRow;
    OcTitleContentRowView refundedRow;
    OcTitleContentRowView taxRow;
    View noActivityLayout;
    View noActivityTitleLayout;
    View noOrderMatchingLayout;
    View noActivityDescriptionLayout;
    View activityContentLayout;
    View loadingSpinner;
    OcSectionView paymentSection;
    OcTitleContentRowView orderNumberRow;
    OcTitleContentRowView nowCustomerNameRow;
    OcTitleContentMultipleRowView addressRow;
    OcTitleContentRowView orderTimeRow;
    OcTitleContentRowView pickedTimeRow;
    OcTitleContentRowView deliveredTimeRow;
    OcTitleContentRowView customerNoteRow;
    OcTextView customerNoteText;
    OcTitleContentRowView foodyNoteRow;
    OcTextView foodyNoteText;
    OcTitleContentRowView operatorRow;
    NowOrderPaymentView paymentView;
    OcTextView ochaTab;
    OcTextView deliveryTab;
    View loadMoreView;
    ImageView calendarIcon;
    SearchBar searchFilterView;

    /**
     * Receipt number to look for when the screen opens (for example from a notification).
     */
    String orderId;

    private OrderListPresenter presenter;
    private OrderListAdapter adapter;
    private List<OrderListItem> items = new ArrayList<>();
    private Order selectedOrder;
    private boolean printerAvailable;

    void setupViews() {
        if (getActivityComponent() == null) {
            return;
        }
        presenter = new OrderListPresenter(this);
        getActivityComponent().inject(presenter);

        adapter = new OrderListAdapter(this);
        adapter.orderType = OrderType.ORDER_TYPE_OCHA.id;
        adapter.setOrders(items);
        adapter.setItemClickListener((item, position) -> {
            if (item instanceof OrderListItem) {
                adapter.setSelectedPosition(position);
                showOrderDetail(((OrderListItem) item).order);
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        orderList.setLayoutManager(layoutManager);
        orderList.setAdapter(adapter);
        orderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The next page is asked for when the last row comes into view, once at a time.
                if (!presenter.isLoadingPage && presenter.hasMorePages && !presenter.isSearchMode
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    presenter.loadOrdersInRange(0, 0);
                }
            }
        });
        paymentList.setLayoutManager(new LinearLayoutManager(this));

        searchView.setOnKeywordChangeListener(keyword -> {
            if (StringUtils.isEmpty(keyword)) {
                presenter.isSearchMode = false;
                presenter.restoreCachedOrders();
            } else {
                presenter.searchOrders(keyword);
            }
        }, 500);

        deliveryTab.setVisibility(View.GONE);
        ochaTab.setSelected(true);
        orderContent.setVisibility(View.GONE);

        presenter.loadVatInfo();
        presenter.loadOrderCount();
        presenter.loadProductCategories();
        presenter.checkPrinterAvailable();
        presenter.loadClientOrders();
        if (!StringUtils.isEmpty(orderId)) {
            searchView.setKeyword(orderId);
        } else {
            presenter.loadOrdersInRangeFiltered(0, 0);
        }
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    //=============================================================
    // Clicks
    //=============================================================

    void showOchaOrders() {
        ochaTab.setSelected(true);
        deliveryTab.setSelected(false);
        adapter.orderType = OrderType.ORDER_TYPE_OCHA.id;
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * Delivery orders come from the delivery partner's screens; this tab only leaves the shop's
     * own orders out of the list.
     */
    void showDeliveryOrders() {
        ochaTab.setSelected(false);
        deliveryTab.setSelected(true);
        adapter.orderType = OrderType.ORDER_TYPE_DELIVERY.id;
        adapter.setOtherOrders(new ArrayList<>());
        adapter.notifyDataSetChanged();
        orderContent.setVisibility(View.GONE);
        updateEmptyState();
    }

    void finishPage() {
        finish();
    }

    void goBack() {
        finish();
    }

    void toggleDetailsSection() {
        customerNoteText.setVisibility(customerNoteText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void toggleRefundSection() {
        foodyNoteText.setVisibility(foodyNoteText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Actions on the selected order: print its receipt again, refund a payment, issue a tax
     * invoice, void it. A voided order offers none but the receipt.
     */
    void showMenuAt(View anchor) {
        if (selectedOrder == null) {
            return;
        }
        final boolean voided = selectedOrder.hasStatus(OrderStatus.ORDER_STATUS_VOIDED);
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.getMenu().add(0, 1, 0, R.string.oc_button_issue_receipt).setEnabled(printerAvailable);
        if (!voided) {
            menu.getMenu().add(0, 2, 1, R.string.oc_title_issue_refund);
            menu.getMenu().add(0, 3, 2, R.string.oc_label_tax_invoice);
            if (selectedOrder.content.refunds == null || selectedOrder.content.refunds.isEmpty()) {
                menu.getMenu().add(0, 4, 3, R.string.oc_label_report_void);
            }
        }
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case 1:
                    reprintReceipt();
                    return true;
                case 2:
                    refundSelectedPayment();
                    return true;
                case 3:
                    PrintTaxInvoiceActivity_.intentBuilder(this)
                            .mOrderId(selectedOrder.clientId)
                            .memberId(selectedOrder.hasMember() ? selectedOrder.getMemberId() : 0L)
                            .startForResult(REQUEST_TAX_INVOICE);
                    return true;
                case 4:
                    confirmVoid();
                    return true;
                default:
                    return false;
            }
        });
        menu.show();
    }

    private void reprintReceipt() {
        List<OrderPayment> payments = selectedOrder.content.payments;
        if (payments == null || payments.isEmpty()) {
            return;
        }
        if (payments.size() == 1) {
            presenter.printReceipt(selectedOrder, 0, true);
        } else {
            PaymentSelectionActivity_.intent(this)
                    .withPayments(buildRefundInfos(selectedOrder))
                    .withRefund(false)
                    .startForResult(REQUEST_REPRINT);
        }
    }

    void refundSelectedPayment() {
        if (selectedOrder == null) {
            return;
        }
        ArrayList<RefundInfo> refundInfos = buildRefundInfos(selectedOrder);
        if (refundInfos.isEmpty()) {
            return;
        }
        if (refundInfos.size() == 1) {
            RefundActivity_.intentBuilder(this)
                    .refundData(refundInfos.get(0))
                    .isSecondary(false)
                    .startForResult(REQUEST_REFUND);
        } else {
            PaymentSelectionActivity_.intent(this)
                    .withPayments(refundInfos)
                    .withRefund(true)
                    .startForResult(REQUEST_REFUND);
        }
    }

    private void confirmVoid() {
        final Order order = selectedOrder;
        MessageHelper.showConfirmDialog(this, R.string.oc_label_report_void, R.string.oc_button_ok,
                R.string.oc_button_cancel, v -> voidOrder(order), null);
    }

    /**
     * Marks the order and its payments voided, with who voided it and when, and saves it.
     */
    private void voidOrder(Order order) {
        OrderRequestInfo voided = new OrderRequestInfo();
        voided.orderId = order.clientId;
        voided.uid = LoginSession.getExpiresAt();
        voided.deviceId = LoginSession.getValidUntil();
        voided.clientTime = TimeUtils.nowSeconds();
        order.content.voided = voided;
        order.addStatus(OrderStatus.ORDER_STATUS_VOIDED);
        order.content.order.addStatus(OrderStatus.ORDER_STATUS_VOIDED);
        for (OrderPayment payment : order.content.payments) {
            payment.addStatus(OrderStatus.ORDER_STATUS_VOIDED);
        }
        presenter.saveOrder(order);
    }

    /**
     * One entry per enabled payment, with what is left of it after its refunds.
     */
    private ArrayList<RefundInfo> buildRefundInfos(Order order) {
        ArrayList<RefundInfo> result = new ArrayList<>();
        if (order == null || order.content == null || order.content.payments == null) {
            return result;
        }
        for (OrderPayment payment : order.content.payments) {
            if (!payment.enabled) {
                continue;
            }
            RefundInfo info = new RefundInfo();
            info.paymentId = payment.clientId;
            OrderPaymentMethod method = payment.method != null ? payment.method
                    : (payment.methods != null && !payment.methods.isEmpty() ? payment.methods.get(0) : null);
            info.paymentMethodId = method != null ? method.clientId : null;
            info.paymentMethods = payment.methods;
            info.paymentType = payment.type;
            info.paymentValue = nonNull(payment.moneyToPay).add(nonNull(payment.moneyTips));
            info.refundableValue = info.paymentValue.subtract(order.content.getRefundedTotalForPayment(payment.clientId));
            info.sequence = payment.sequence;
            info.name = getString(R.string.oc_label_payment_x, payment.sequence + 1);
            info.customerRef = payment.receiptNumberV2;
            info.isAllowSelectingRefundType = !OrderGenerator.isAirpayType(payment.type);
            result.add(info);
        }
        return result;
    }

    private static BigDecimal nonNull(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    //=============================================================
    // Results of the screens started from here
    //=============================================================

    void onRefundResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK && selectedOrder != null) {
            presenter.loadOrderByReceipt(selectedOrder.clientId);
        }
    }

    void onPaymentRefundResult(int resultCode, RefundInfo refundInfo, Integer sequence) {
        if (resultCode != Activity.RESULT_OK || selectedOrder == null || sequence == null) {
            return;
        }
        List<OrderPayment> payments = selectedOrder.content.payments;
        for (int i = 0; i < payments.size(); i++) {
            if (payments.get(i).sequence == sequence) {
                presenter.printReceipt(selectedOrder, i, true);
                return;
            }
        }
    }

    /**
     * A wallet payment is refunded through the wallet's server; any other refund is recorded on
     * the order and saved.
     */
    void onOrderRefundResult(int resultCode, RefundInfo refundInfo) {
        if (resultCode != Activity.RESULT_OK || selectedOrder == null || refundInfo == null) {
            return;
        }
        OrderRefund refund = new OrderRefund();
        refund.uid = LoginSession.getExpiresAt();
        refund.deviceId = LoginSession.getValidUntil();
        refund.orderId = selectedOrder.clientId;
        refund.paymentId = refundInfo.paymentId;
        refund.methodCid = refundInfo.paymentMethodId;
        refund.reason = refundInfo.reason;
        refund.type = refundInfo.refundType;
        refund.paymentType = refundInfo.refundPaymentType;
        refund.refundedValue = refundInfo.refundValue;
        refund.clientTime = TimeUtils.nowSeconds();
        if (OrderGenerator.isAirpayType(refundInfo.paymentType) && refundInfo.refundPaymentType == refundInfo.paymentType) {
            refund.status = OrderPaymentMethodRefundStatus.STATUS_PENDING.id;
            presenter.refundOrderPayment(selectedOrder, refund);
        } else {
            refund.status = OrderPaymentMethodRefundStatus.STATUS_NA.id;
            presenter.applyOrderPayment(selectedOrder, refund);
        }
    }

    //=============================================================
    // OrderHistoryView
    //=============================================================

    @Override
    public void setData(List<Order> data) {
        List<OrderListItem> list = new ArrayList<>();
        if (data != null) {
            for (Order order : data) {
                list.add(new OrderListItem(order));
            }
        }
        showOrders(list, true);
    }

    @Override
    public void showLoading(boolean loading) {
        loadingSpinner.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        showLoading(visible);
    }

    @Override
    public void showPageLoading(boolean loading) {
        loadMoreView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateOrderCount(int count) {
        int start = adapter.getItemCount() - count;
        adapter.notifyItemRangeInserted(Math.max(start, 0), count);
        updateEmptyState();
    }

    @Override
    public void selectOrder(int position) {
        adapter.setSelectedPosition(position);
        if (position >= 0 && position < items.size()) {
            showOrderDetail(items.get(position).order);
        }
    }

    @Override
    public void updateVatInfo() {
        if (selectedOrder != null) {
            showOrderDetail(selectedOrder);
        }
    }

    @Override
    public void setFoodyOrderingReady(boolean ready) {
        deliveryTab.setVisibility(ready ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPrinterAvailable(boolean available) {
        this.printerAvailable = available;
    }

    @Override
    public void showPrintLimitReached() {
        MessageHelper.showToast(R.string.oc_error_out_of_limit_printing_time);
    }

    @Override
    public void updateOrder(Order order, Integer position) {
        if (position != null && position >= 0 && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (order != null && selectedOrder != null && order.clientId.equals(selectedOrder.clientId)) {
            showOrderDetail(order);
        }
    }

    @Override
    public void showOrders(List<OrderListItem> orders, boolean reset) {
        items = orders != null ? orders : new ArrayList<>();
        adapter.setOrders(items);
        adapter.notifyDataSetChanged();
        updateEmptyState();
        if (reset) {
            if (!items.isEmpty()) {
                selectOrder(0);
            } else {
                selectedOrder = null;
                orderContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showProductCategories(List<EnumValue> productCategories) {
        // The delivery partners are shown on the delivery partners' own screens.
    }

    @Override
    public void showMember(MemberAccountInfo memberAccountInfo) {
        if (memberAccountInfo == null) {
            memberRow.setVisibility(View.GONE);
            return;
        }
        memberRow.setVisibility(View.VISIBLE);
        memberNameText.setText(memberAccountInfo.getName());
        memberPhoneText.setText(memberAccountInfo.getPhoneNumber());
    }

    @Override
    public void showError(Throwable e) {
        MessageHelper.showErrorDialog(this, e);
    }

    //=============================================================
    // RetryView: while a refund runs the details are hidden, and they come back when it fails.
    //=============================================================

    @Override
    public void onRetry() {
        if (selectedOrder != null) {
            showOrderDetail(selectedOrder);
        }
    }

    @Override
    public void showEmptyState() {
        orderContent.setVisibility(View.GONE);
    }

    //=============================================================
    // Details of the selected order
    //=============================================================

    private void updateEmptyState() {
        boolean empty = adapter.getItemCount() == 0;
        boolean searching = presenter != null && presenter.isSearchMode;
        noActivityLayout.setVisibility(empty && !searching ? View.VISIBLE : View.GONE);
        noOrderMatchingLayout.setVisibility(empty && searching ? View.VISIBLE : View.GONE);
        activityContentLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void showOrderDetail(Order order) {
        selectedOrder = order;
        if (order == null || order.content == null) {
            orderContent.setVisibility(View.GONE);
            return;
        }
        orderContent.setVisibility(View.VISIBLE);
        List<OrderPayment> payments = order.content.payments != null ? order.content.payments : new ArrayList<>();
        String receipt = payments.isEmpty() ? "" : payments.get(0).receiptNumberV2;
        sectionView.setTitle(receipt == null ? "" : receipt);
        totalAmountText.setText(CurrencyFormatter.formatGroupedAmount(order.moneyPayable));

        int dineType = order.content.detail != null ? order.content.detail.dineType : DineType.DINE_NA.id;
        orderTypeRow.setContent(getString(dineType == DineType.TAKE_AWAY.id ? R.string.oc_label_take_away : R.string.oc_label_dine_in));
        cashierRow.setContent(order.cashierName == null ? "" : order.cashierName);
        timeInRow.setContent(DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, order.clientTime * 1000L));
        noOfCustomerRow.setContent(order.content.detail != null ? String.valueOf(order.content.detail.customerCount) : "");

        BigDecimal subtotal = BigDecimal.ZERO;
        for (OrderPayment payment : payments) {
            subtotal = subtotal.add(nonNull(payment.moneyToPay));
        }
        subtotalRow.setContent(CurrencyFormatter.formatGroupedAmount(subtotal));
        taxRow.setContent(CurrencyFormatter.formatGroupedAmount(order.content.getTipsTotal()));
        BigDecimal refunded = order.content.getRefundedTotal();
        refundedRow.setVisibility(refunded.compareTo(BigDecimal.ZERO) > 0 ? View.VISIBLE : View.GONE);
        refundedRow.setContent(CurrencyFormatter.formatGroupedAmount(refunded.negate()));
        boolean voided = order.hasStatus(OrderStatus.ORDER_STATUS_VOIDED);
        voidRow.setVisibility(voided ? View.VISIBLE : View.GONE);
        voidRow.setContent(voided && order.content.voided != null
                ? DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, order.content.voided.clientTime * 1000L) : "");

        // The delivery rows belong to delivery orders only.
        for (View row : new View[]{providerRow, dineTypeRow, deliveryRow, deliveryTimeRow, orderNumberRow,
                nowCustomerNameRow, addressRow, orderTimeRow, pickedTimeRow, deliveredTimeRow, foodyNoteRow,
                foodyNoteText, operatorRow, paymentView}) {
            row.setVisibility(View.GONE);
        }
        String note = order.content.detail != null ? order.content.detail.note : null;
        customerNoteRow.setVisibility(StringUtils.isEmpty(note) ? View.GONE : View.VISIBLE);
        customerNoteText.setText(note == null ? "" : note);

        paymentList.setAdapter(new PaymentSectionAdapter(order));

        memberRow.setVisibility(View.GONE);
        if (order.hasMember()) {
            presenter.loadMembership(order.getMemberId());
        }
    }

    /**
     * One section per payment of the order, with its items, discounts, taxes and refunds.
     */
    private class PaymentSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Order order;
        private final List<OrderPaymentSummary> summaries = new ArrayList<>();

        PaymentSectionAdapter(Order order) {
            this.order = order;
            if (order.content.payments != null) {
                for (OrderPayment payment : order.content.payments) {
                    if (payment.enabled) {
                        summaries.add(new OrderPaymentSummary(order.content, payment));
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            OrderPaymentSectionView view = BoundOrderPaymentSectionView.create(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((OrderPaymentSectionView) holder.itemView).bind(summaries.get(position), position);
        }

        @Override
        public int getItemCount() {
            return summaries.size();
        }
    }
}
