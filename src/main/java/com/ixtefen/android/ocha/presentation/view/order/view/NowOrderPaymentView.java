/*
 * Shows the payment breakdown of a delivery order as collapsible sections for items, extra fees,
 * discounts, commission and payments, plus a receipt number row. The constructor inflates
 * now_order_payment, looks up the headers and lists, makes each header tap toggle its list, and
 * then builds one adapter per list. bindOrder fills every section from the order, and the toggle
 * methods then swap each list's visibility together with its arrow icon. bindOrder must come after
 * construction, because it uses the adapters that initAdapters creates.
 */
package com.ixtefen.android.ocha.presentation.view.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.order.delivery.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.order.response.DeliveryOrder;
import com.ixtefen.android.ocha.domain.interactor.order.response.FoodyFee;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderCartDiscount;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.view.order.summary.ChargeDisplay;
import com.ixtefen.android.ocha.presentation.view.order.summary.DiscountDisplay;
import com.ixtefen.android.ocha.presentation.view.order.summary.DiscountRow;
import com.ixtefen.android.ocha.presentation.view.order.summary.OrderItemLine;
import com.ixtefen.android.ocha.presentation.view.order.summary.PaymentLine;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NowOrderPaymentView extends LinearLayout {

    /**
     * These are assigned by findViewById in the three-argument constructor and are null before
     * inflation.
     */
    OcSectionView titleSection;
    OcTitleContentRowView receiptNumberRow;
    OcTitleContentRowView itemsRow;
    RecyclerView itemsRecycler;
    OcTitleContentRowView extraFeesRow;
    RecyclerView extraFeesRecycler;
    OcTitleContentRowView discountsRow;
    RecyclerView discountsRecycler;
    OcTitleContentRowView commissionRow;
    RecyclerView commissionRecycler;
    OcTitleContentRowView paymentsRow;
    RecyclerView paymentsRecycler;

    /**
     * Each adapter belongs to one recycler and holds the lines that bindOrder adds; bindOrder
     * clears each one before refilling it.
     */
    private OrderItemAdapter orderItemAdapter;
    private ExtraFeeAdapter extraFeeAdapter;
    private DiscountAdapter discountAdapter;
    private CommissionAdapter commissionAdapter;
    private PaymentAdapter paymentAdapter;
    private Context context;

    public NowOrderPaymentView(Context context) {
        this(context, null);
    }

    public NowOrderPaymentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here, so inflation, lookups and listener
     * wiring happen exactly once whichever constructor is used.
     */
    public NowOrderPaymentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this view as the root, the layout's children are attached directly, which is why
        // the findViewById calls that follow can find them; they must stay after this line.
        inflate(context, R.layout.now_order_payment, this);
        titleSection = findViewById(R.id.oc_section_now_payment_title);
        receiptNumberRow = findViewById(R.id.oc_row_now_payment_receipt_number);
        itemsRow = findViewById(R.id.oc_row_now_order_items);
        itemsRecycler = findViewById(R.id.oc_rv_now_order_items);
        extraFeesRow = findViewById(R.id.oc_row_now_order_extra_fees);
        extraFeesRecycler = findViewById(R.id.oc_rv_now_order_extra_fees);
        discountsRow = findViewById(R.id.oc_row_now_order_discounts);
        discountsRecycler = findViewById(R.id.oc_rv_now_order_discounts);
        commissionRow = findViewById(R.id.oc_row_now_order_commission);
        commissionRecycler = findViewById(R.id.oc_rv_now_order_commission);
        paymentsRow = findViewById(R.id.oc_row_now_order_payments);
        paymentsRecycler = findViewById(R.id.oc_rv_now_order_payments);

        // Each header row toggles only its own list; the receipt number row and the title section
        // get no click handling.
        itemsRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleItemsList();
            }
        });

        discountsRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDiscountsList();
            }
        });

        commissionRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCommissionList();
            }
        });

        paymentsRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePaymentsList();
            }
        });

        extraFeesRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleExtraFeesList();
            }
        });

        // This runs last because it needs the recyclers found above.
        initAdapters();
    }

    void initAdapters() {
        context = getContext();
        // Every list stacks its rows vertically with its own LinearLayoutManager and its own
        // adapter instance.
        itemsRecycler.setLayoutManager(new LinearLayoutManager(context));
        orderItemAdapter = new OrderItemAdapter();
        itemsRecycler.setAdapter(orderItemAdapter);

        extraFeesRecycler.setLayoutManager(new LinearLayoutManager(context));
        extraFeeAdapter = new ExtraFeeAdapter();
        extraFeesRecycler.setAdapter(extraFeeAdapter);

        discountsRecycler.setLayoutManager(new LinearLayoutManager(context));
        discountAdapter = new DiscountAdapter();
        discountsRecycler.setAdapter(discountAdapter);

        commissionRecycler.setLayoutManager(new LinearLayoutManager(context));
        commissionAdapter = new CommissionAdapter();
        commissionRecycler.setAdapter(commissionAdapter);

        paymentsRecycler.setLayoutManager(new LinearLayoutManager(context));
        paymentAdapter = new PaymentAdapter();
        paymentsRecycler.setAdapter(paymentAdapter);
    }

    /**
     * Can be called again for a new order: each section clears its adapter and hides its list
     * first, so lines from an earlier order never remain. A section appears, expanded with an up
     * arrow, only when its source list is non-null and non-empty and, except for items, its total
     * is above zero.
     */
    public void bindOrder(DeliveryOrder order) {
        titleSection.setTitle(R.string.oc_label_payment);

        // The list is reset before the check below, so an order without items leaves nothing
        // visible from a previous bind.
        orderItemAdapter.clearItems();
        itemsRecycler.setVisibility(View.GONE);
        // The check is on the raw item list, so if every line is filtered out below, the header
        // still shows with its total above an empty list.
        if (order.getItems() != null && !order.getItems().isEmpty()) {
            List<OrderItemLine> items = new ArrayList<>();
            for (OrderItem orderItem : order.getItems()) {
                // Only lines that are enabled and do not carry the out-of-stock status are listed,
                // the same lines the items total counts.
                if (orderItem.enabled && !orderItem.hasStatus(OrderStatus.ORDER_STATUS_OUT_OF_STOCK)) {
                    items.add(new OrderItemLine(orderItem));
                }
            }

            // The header total is taken from the order and is not summed from the filtered lines.
            itemsRow.setContent(CurrencyFormatter.formatGroupedAmount(order.getItemsTotal()));
            orderItemAdapter.addItems(items);
            itemsRecycler.setVisibility(View.VISIBLE);
            itemsRow.setVisibility(View.VISIBLE);
            // An up arrow at the end of the content marks the list as expanded; the toggle methods
            // swap it for a down arrow.
            itemsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);

        } else {
            itemsRecycler.setVisibility(View.GONE);
            itemsRow.setVisibility(View.GONE);
        }

        // Extra fees
        extraFeeAdapter.clearItems();
        extraFeesRecycler.setVisibility(View.GONE);
        // compareTo(...) == 1 means strictly positive, so fees whose total is 0 hide the section
        // even when the fee list is non-empty. The list shown is getNonFoodyExtraFees, while the
        // total comes from getExtraFeesTotal.
        BigDecimal extraFeeTotal = order.getExtraFeesTotal();
        if (order.getNonFoodyExtraFees() != null && !order.getNonFoodyExtraFees().isEmpty() && extraFeeTotal.compareTo(BigDecimal.ZERO) == 1) {
            List<ChargeDisplay> extraFees = new ArrayList<>();
            for (ExtraFee extraFee : order.getNonFoodyExtraFees()) {
                // Each fee becomes a ChargeDisplay, which ExtraFeeRowView binds without a minus
                // sign.
                extraFees.add(new ChargeDisplay(extraFee));
            }
            extraFeesRow.setContent(CurrencyFormatter.formatGroupedAmount(extraFeeTotal));
            extraFeeAdapter.addItems(extraFees);
            extraFeesRecycler.setVisibility(View.VISIBLE);
            extraFeesRow.setVisibility(View.VISIBLE);
            extraFeesRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        } else {
            extraFeesRecycler.setVisibility(View.GONE);
            extraFeesRow.setVisibility(View.GONE);
        }

        // Discounts
        discountAdapter.clearItems();
        discountsRecycler.setVisibility(View.GONE);
        // Discounts also use the strictly-positive check, and each DiscountRow receives the
        // order's items total along with its discount.
        BigDecimal discountTotal = order.getDiscountsTotal();
        if (order.getDiscounts() != null && !order.getDiscounts().isEmpty() && discountTotal.compareTo(BigDecimal.ZERO) == 1) {
            List<DiscountRow> discounts = new ArrayList<>();
            for (OrderCartDiscount orderDiscount : order.getDiscounts()) {
                discounts.add(new DiscountRow(orderDiscount, order.getItemsTotal()));
            }
            // The header negates the total, so a total of 20000 shows as the formatted -20000,
            // while each line below shows a positive amount prefixed with "- ".
            discountsRow.setContent(CurrencyFormatter.formatGroupedAmount(discountTotal.negate()));
            discountAdapter.addItems(discounts);
            discountsRecycler.setVisibility(View.VISIBLE);
            discountsRow.setVisibility(View.VISIBLE);
            discountsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        } else {
            discountsRecycler.setVisibility(View.GONE);
            discountsRow.setVisibility(View.GONE);
        }

        // Commissions
        commissionAdapter.clearItems();
        commissionRecycler.setVisibility(View.GONE);
        // The commission header follows the same pattern as discounts: the fee total is shown
        // negated, and each fee becomes a DiscountDisplay that CommissionRowView binds with a "- "
        // prefix.
        BigDecimal commissionTotal = order.getFoodyFeesTotal();
        if (order.getFoodyFees() != null && !order.getFoodyFees().isEmpty() && commissionTotal.compareTo(BigDecimal.ZERO) == 1) {
            List<DiscountDisplay> discounts = new ArrayList<>();
            for (FoodyFee foodyFee : order.getFoodyFees()) {
                discounts.add(new DiscountDisplay(foodyFee));
            }
            commissionRow.setContent(CurrencyFormatter.formatGroupedAmount(commissionTotal.negate()));
            commissionAdapter.addItems(discounts);
            commissionRecycler.setVisibility(View.VISIBLE);
            commissionRow.setVisibility(View.VISIBLE);
            commissionRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        } else {
            commissionRecycler.setVisibility(View.GONE);
            commissionRow.setVisibility(View.GONE);
        }

        // Payments
        paymentAdapter.clearItems();
        paymentsRecycler.setVisibility(View.GONE);
        // Payments are handled differently from the other sections: their header row is not hidden
        // when there is nothing to show. Instead the list is hidden, the arrow points down and the
        // content is blanked.
        List<OrderPayment> payments = order.getPayments();
        BigDecimal paymentsTotal = order.getPaymentsTotal();
        if (payments != null && !payments.isEmpty() && paymentsTotal.compareTo(BigDecimal.ZERO) == 1) {
            List<PaymentLine> paymentDisplays = new ArrayList<>();
            for (OrderPayment orderPayment : payments) {
                // The reference number comes from the first payment method only; it falls back to
                // "" when the methods list is null or empty, or its first entry is null.
                String referenceNumber = orderPayment.methods != null && !orderPayment.methods.isEmpty() && orderPayment.methods.get(0) != null ? orderPayment.methods.get(0).referenceNumber : "";
                paymentDisplays.add(new PaymentLine(orderPayment.type, referenceNumber, orderPayment.moneyCollected));
            }
            // The header shows getPaymentsTotal from the order, and each line shows that payment's
            // moneyCollected.
            paymentsRow.setContent(CurrencyFormatter.formatGroupedAmount(paymentsTotal));
            paymentAdapter.addItems(paymentDisplays);
            paymentsRecycler.setVisibility(View.VISIBLE);
            paymentsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);

        } else {
            paymentsRecycler.setVisibility(View.GONE);
            // The arrow points down here because the list is hidden, so it matches what a tap on
            // the header would do.
            paymentsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
            paymentsRow.setContent("");
        }

        // The receipt row is shown only when StringUtils.isEmpty reports a number, and it is
        // hidden otherwise, so a rebind for an order without a receipt number clears it.
        if (!StringUtils.isEmpty(order.getReceiptNumber())) {
            receiptNumberRow.setVisibility(VISIBLE);
            receiptNumberRow.setContent(String.valueOf(order.getReceiptNumber()));
        } else {
            receiptNumberRow.setVisibility(GONE);
        }
    }

    /**
     * A VISIBLE list becomes GONE with a down arrow; any other state becomes VISIBLE with an up
     * arrow. The same pattern is repeated for each of the other sections, so the arrow always
     * follows the list.
     */
    void toggleItemsList() {
        if (itemsRecycler.getVisibility() == View.VISIBLE) {
            itemsRecycler.setVisibility(GONE);
            itemsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
        } else {
            itemsRecycler.setVisibility(View.VISIBLE);
            itemsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        }
    }

    void toggleDiscountsList() {
        if (discountsRecycler.getVisibility() == View.VISIBLE) {
            discountsRecycler.setVisibility(GONE);
            discountsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
        } else {
            discountsRecycler.setVisibility(View.VISIBLE);
            discountsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        }
    }

    void toggleCommissionList() {
        if (commissionRecycler.getVisibility() == View.VISIBLE) {
            commissionRecycler.setVisibility(GONE);
            commissionRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
        } else {
            commissionRecycler.setVisibility(View.VISIBLE);
            commissionRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        }
    }

    void togglePaymentsList() {
        if (paymentsRecycler.getVisibility() == View.VISIBLE) {
            paymentsRecycler.setVisibility(GONE);
            paymentsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
        } else {
            paymentsRecycler.setVisibility(View.VISIBLE);
            paymentsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        }
    }

    void toggleExtraFeesList() {
        if (extraFeesRecycler.getVisibility() == View.VISIBLE) {
            extraFeesRecycler.setVisibility(GONE);
            extraFeesRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
        } else {
            extraFeesRecycler.setVisibility(View.VISIBLE);
            extraFeesRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        }
    }

    /**
     * Each adapter creates the row view type whose ItemBinder matches its data, for example
     * OrderItemRowView for OrderItemLine lines.
     */
    private class OrderItemAdapter extends BaseListAdapter {

        @Override
        protected OrderItemRowView createItemView(ViewGroup parent, int viewType) {
            OrderItemRowView listItem = new OrderItemRowView(parent.getContext());
            listItem.setDividerVisible(true);
            // Every row uses the full width and a fixed height of six times DimenConstants.dp10,
            // with a divider and title padding from oc_margin_minor read through this outer view's
            // resources.
            listItem.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimenConstants.dp10 * 6));
            listItem.setTitlePadding(getResources().getDimensionPixelSize(R.dimen.oc_margin_minor));
            return listItem;
        }
    }

    private class ExtraFeeAdapter extends BaseListAdapter {

        @Override
        protected ExtraFeeRowView createItemView(ViewGroup parent, int i) {
            ExtraFeeRowView listItem = new ExtraFeeRowView(parent.getContext());
            listItem.setDividerVisible(true);
            listItem.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimenConstants.dp10 * 6));
            listItem.setTitlePadding(getResources().getDimensionPixelSize(R.dimen.oc_margin_minor));
            return listItem;
        }
    }

    private class DiscountAdapter extends BaseListAdapter {

        @Override
        protected DiscountRowView createItemView(ViewGroup parent, int i) {
            DiscountRowView listItem = new DiscountRowView(parent.getContext());
            listItem.setDividerVisible(true);
            listItem.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimenConstants.dp10 * 6));
            listItem.setTitlePadding(getResources().getDimensionPixelSize(R.dimen.oc_margin_minor));
            return listItem;
        }
    }

    private class CommissionAdapter extends BaseListAdapter {

        @Override
        protected CommissionRowView createItemView(ViewGroup parent, int i) {
            CommissionRowView listItem = new CommissionRowView(parent.getContext());
            listItem.setDividerVisible(true);
            listItem.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimenConstants.dp10 * 6));
            listItem.setTitlePadding(getResources().getDimensionPixelSize(R.dimen.oc_margin_minor));
            return listItem;
        }
    }

    private class PaymentAdapter extends BaseListAdapter {

        @Override
        protected PaymentRowView createItemView(ViewGroup parent, int i) {
            PaymentRowView listItem = new PaymentRowView(parent.getContext());
            listItem.setDividerVisible(true);
            listItem.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimenConstants.dp10 * 6));
            listItem.setTitlePadding(getResources().getDimensionPixelSize(R.dimen.oc_margin_minor));
            return listItem;
        }
    }

}
