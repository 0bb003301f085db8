/*
 * Shows a list of orders in a RecyclerView, switching between two data sources through the public
 * orderType field: OrderListItem rows when it equals the OCHA order type id, and OrderSummary rows
 * otherwise. getItemCount, getItem, setItem and onBindViewHolder all branch on that same field, so
 * it must match the list that was set before the view redraws. onBindViewHolder tags each row view
 * with its item and position and marks the selected row. It then hands off to bindOrder or
 * bindOtherOrder, which fill one shared row layout. The click listener made in onCreateViewHolder
 * reads those tags back and forwards them to the item click listener.
 */
package com.ixtefen.android.ocha.presentation.view.order.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.drag.BaseRecyclerAdapter;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.PaymentTagView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderType;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.order.summary.OrderListItem;
import com.ixtefen.android.ocha.presentation.view.order.summary.OrderSummary;
import com.ochapos.vn.R;

import java.util.Date;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {

    /**
     * Both lists are kept by reference and only one is read at a time, chosen by orderType;
     * getItemCount and getItem treat a null list as empty.
     */
    private List<OrderListItem> orders;
    private List<OrderSummary> otherOrders;

    /**
     * Index of the highlighted row; it starts at 0, so the first row counts as selected until
     * setSelectedPosition changes it.
     */
    private int selectedPosition;
    public int orderType = OrderType.ORDER_TYPE_OCHA.id;
    private String refundingTitle;
    private String manyPaymentsLabel;
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener;

    /**
     * Both format strings are read once from resources here; bindOrder fills them with a formatted
     * amount or a payment count.
     */
    public OrderListAdapter(Context context) {
        refundingTitle = context.getString(R.string.oc_title_sale_refunding);
        manyPaymentsLabel = context.getString(R.string.oc_label_many_payments);
    }

    public void setItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * Returns null when the active list is unset; an index outside the list makes List.get throw.
     */
    public Object getItem(int position) {
        if (orderType == OrderType.ORDER_TYPE_OCHA.id) {
            return (orders != null ? orders.get(position) : null);
        } else {
            return (otherOrders != null ? otherOrders.get(position) : null);
        }
    }

    /**
     * Replaces one row in the active list and redraws only that row. Positions outside 0..size-1
     * are ignored. The item must be an OrderListItem or an OrderSummary to match orderType, or the
     * cast fails.
     */
    public void setItem(int position, Object item) {
        if (orderType == OrderType.ORDER_TYPE_OCHA.id) {
            if (position >= 0 && position < orders.size()) {
                orders.set(position, (OrderListItem) item);
                notifyItemChanged(position);
            }
        } else {
            if (position >= 0 && position < otherOrders.size()) {
                otherOrders.set(position, (OrderSummary) item);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Only stores the list; no rows redraw until the adapter is notified.
     */
    public void setOrders(List<OrderListItem> orders) {
        this.orders = orders;
    }

    public void setOtherOrders(List<OrderSummary> otherOrders) {
        this.otherOrders = otherOrders;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_order,
                parent, false);
        // One listener per created view; it reads the item and position tags that onBindViewHolder
        // last stored, so a recycled view reports its current row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view.getTag(R.id.oc_tag_data),
                            (Integer) view.getTag(R.id.oc_tag_position));
                }
            }
        });

        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // The tags are set before binding so a click always sees this row's data. Selection state
        // is set before the bind call because bindOrder and bindOtherOrder choose fonts from
        // itemView.isSelected().
        holder.itemView.setTag(R.id.oc_tag_position, position);
        holder.itemView.setSelected(position == selectedPosition);
        holder.paymentTagsView.setIsSelected(position == selectedPosition);
        if (orderType == OrderType.ORDER_TYPE_OCHA.id) {
            holder.itemView.setTag(R.id.oc_tag_data, orders.get(position));
            bindOrder(holder, orders.get(position));
        } else {
            holder.itemView.setTag(R.id.oc_tag_data, otherOrders.get(position));
            bindOtherOrder(holder, otherOrders.get(position));
        }

        // Runs after the bind methods, which may make divider1 visible, so the first row never
        // shows the top divider; for other positions the bind methods reset divider1.
        if (position == 0) {
            holder.divider1.setVisibility(View.GONE);
        }
    }

    /**
     * Requests at or beyond the item count are ignored. Otherwise the old row is redrawn to drop
     * its highlight, when it is still in range, and the new row is redrawn to gain it. For
     * example, moving from 2 to 1 in a list of 4 redraws rows 2 and 1, while asking for 5 changes
     * nothing.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition < getItemCount()) {
            if (this.selectedPosition > -1 && this.selectedPosition < getItemCount()) {
                notifyItemChanged(this.selectedPosition);
            }

            this.selectedPosition = selectedPosition;
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        if (orderType == OrderType.ORDER_TYPE_OCHA.id) {
            return orders != null ? orders.size() : 0;
        } else {
            return otherOrders != null ? otherOrders.size() : 0;
        }
    }

    /**
     * Bind order to view
     *
     * @param holder view holder
     * @param order  order
     */
    public void bindOrder(OrderViewHolder holder, OrderListItem order) {
        // Header text and divider visibility are all reset because the holder may have been
        // recycled from another row.
        holder.divider2.setVisibility(View.VISIBLE);
        holder.headerView.setText("");
        // divider3 is hidden for orders still waiting to sync.
        if (order.isPendingSync) {
            holder.divider3.setVisibility(View.GONE);
        } else {
            holder.divider3.setVisibility(View.VISIBLE);
        }
        holder.contentView.setVisibility(View.VISIBLE);
        // With no summary text, the header and both of its dividers are hidden; otherwise the text
        // becomes the row's header.
        if (StringUtils.isEmpty(order.summaryText)) {
            holder.headerView.setVisibility(View.GONE);
            holder.divider1.setVisibility(View.GONE);
            holder.divider2.setVisibility(View.GONE);
        } else {
            holder.divider1.setVisibility(View.VISIBLE);
            holder.divider2.setVisibility(View.VISIBLE);
            holder.headerView.setVisibility(View.VISIBLE);
            holder.headerView.setText(order.summaryText);
        }

        final Context context = holder.itemView.getContext();
        // Orders with an invoice show the amount inside the refunding title format rather than the
        // bare amount.
        if (order.hasInvoice) {
            holder.totalView.setText(String.format(refundingTitle,
                    CurrencyFormatter.formatGroupedAmount(order.totalToPay)));
        } else {
            holder.totalView.setText(CurrencyFormatter.formatGroupedAmount(order.totalToPay));
        }
        // clientTime is in seconds and Date takes milliseconds; the long literal keeps the
        // multiplication in long arithmetic.
        holder.timeView.setText(MessageHelper.timeAmPm.format(new Date(order.clientTime * 1000L)));
        // With more than one payment, the count label replaces the receipt number; for example, 3
        // payments fills manyPaymentsLabel with 3.
        if (order.paymentCount > 1) {
            holder.receiptNumberView.setText(String.format(manyPaymentsLabel, order.paymentCount));
        } else {
            holder.receiptNumberView.setText(order.receiptNumber);
        }

        // Selected rows get heavier fonts, medium for the total and regular for time and receipt,
        // against light for all three when not selected.
        Typeface titleTypeFace = ResourcesCompat.getFont(context,
                holder.itemView.isSelected() ? R.font.roboto_medium : R.font.roboto_light);
        Typeface contentTypeFace = ResourcesCompat.getFont(context,
                holder.itemView.isSelected() ? R.font.roboto_regular : R.font.roboto_light);

        holder.timeView.setTypeface(contentTypeFace);
        holder.totalView.setTypeface(titleTypeFace);
        holder.receiptNumberView.setTypeface(contentTypeFace);

        // Voided wins over refunded when both flags are set; any other order gets the cash icon.
        if (order.isVoided) {
            holder.image.setImageResource(R.drawable.oc_order_void_selector);
        } else if (order.isRefunded) {
            holder.image.setImageResource(R.drawable.oc_order_refund_selector);
        } else {
            holder.image.setImageResource(R.drawable.oc_order_cash_selector);
        }

        // Show tags
        if (order.paymentLabels == null || order.paymentLabels.isEmpty()) {
            // The tag view is hidden for a null or an empty label list alike.
            holder.paymentTagsView.setVisibility(View.GONE);
        } else {
            holder.paymentTagsView.setVisibility(View.VISIBLE);
            holder.paymentTagsView.setPaymentTags(order.paymentLabels);
        }
    }

    /**
     * Bind other order summary to view
     *
     * @param holder view holder
     * @param order  order
     */
    public void bindOtherOrder(OrderViewHolder holder, OrderSummary order) {
        // Follows the same reset pattern as bindOrder, except that divider3 hides for a selected
        // summary and the remark fills the header.
        holder.divider2.setVisibility(View.VISIBLE);
        holder.contentView.setVisibility(View.VISIBLE);
        if (order.selected) {
            holder.divider3.setVisibility(View.GONE);
        } else {
            holder.divider3.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(order.remark)) {
            holder.headerView.setVisibility(View.GONE);
            holder.divider1.setVisibility(View.GONE);
            holder.divider2.setVisibility(View.GONE);
        } else {
            holder.divider1.setVisibility(View.VISIBLE);
            holder.divider2.setVisibility(View.VISIBLE);
            holder.headerView.setVisibility(View.VISIBLE);
            holder.headerView.setText(order.remark);
        }

        final Context context = holder.itemView.getContext();
        holder.totalView.setText(CurrencyFormatter.formatGroupedAmount(order.total));
        // createdTime is passed to Date unchanged, so it is taken as milliseconds, unlike
        // clientTime in bindOrder.
        holder.timeView.setText(MessageHelper
                .timeAmPm.format(new Date(order.createdTime)));
        holder.receiptNumberView.setText(order.orderId);

        // Same font choice as bindOrder, except that a selected total uses the bold font.
        Typeface titleTypeFace = ResourcesCompat.getFont(context,
                holder.itemView.isSelected() ? R.font.roboto_bold : R.font.roboto_light);
        Typeface contentTypeFace = ResourcesCompat.getFont(context,
                holder.itemView.isSelected() ? R.font.roboto_regular : R.font.roboto_light);

        holder.timeView.setTypeface(contentTypeFace);
        holder.totalView.setTypeface(titleTypeFace);
        holder.receiptNumberView.setTypeface(contentTypeFace);

        // The alternate icon is used only when guestCount equals the PAY_FOODY_SETTLEMENT id;
        // every other value gets the cash icon.
        holder.image.setImageResource(order.guestCount == OrderPaymentType.PAY_FOODY_SETTLEMENT.id
                ? R.drawable.oc_order_airpay_selector
                : R.drawable.oc_order_cash_selector);

        // Show tags
        if (order.paymentTypes == null || order.paymentTypes.isEmpty()) {
            holder.paymentTagsView.setVisibility(View.GONE);
        } else {
            holder.paymentTagsView.setVisibility(View.VISIBLE);
            holder.paymentTagsView.setPaymentTags(order.paymentTypes);
        }
    }


    // -------
    // View Holder
    // -------

    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private OcTextView totalView;
        private OcTextView receiptNumberView;
        private OcTextView timeView;
        private PaymentTagView paymentTagsView;
        private View divider1, divider2, divider3;
        private OcTextView headerView;
        private View contentView;

        /**
         * Looks up each child of the row layout once so binding can reuse the references; the
         * casts assume the layout's views have these types.
         */
        public OrderViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.oc_image_money);
            totalView = (OcTextView) view.findViewById(R.id.oc_text_order_total);
            receiptNumberView = (OcTextView) view
                    .findViewById(R.id.oc_text_order_receipt_number);
            timeView = (OcTextView) view.findViewById(R.id.oc_text_order_time);
            divider1 = view.findViewById(R.id.oc_order_item_divider_1);
            divider2 = view.findViewById(R.id.oc_order_item_divider_2);
            divider3 = view.findViewById(R.id.oc_order_item_divider_3);
            paymentTagsView = (PaymentTagView) view.findViewById(R.id.payment_tags);
            headerView = (OcTextView) view.findViewById(R.id.order_item_header);
            contentView = view.findViewById(R.id.order_content);
        }
    }
}
