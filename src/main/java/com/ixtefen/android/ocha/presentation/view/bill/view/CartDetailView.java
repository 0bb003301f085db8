package com.ixtefen.android.ocha.presentation.view.bill.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ochapos.vn.R;

/**
 * Row of the open bills page: table or queue name, dine type, customer count, the time the bill
 * has been open (when the shop shows durations) and its total. Outdated carts, which the page
 * does not open, are shown disabled with the warning icon.
 */
public class CartDetailView extends LinearLayout implements BaseViewHolder.ItemBinder<Cart> {
    OcTextView tableText;
    OcTextView dineTypeText;
    OcTextView customerCountText;
    OcTextView durationText;
    OcPriceTextView priceText;

    private boolean showDuration = false;

    public CartDetailView(Context context) {
        super(context);
    }

    /**
     * Applies from the next bind; the page sets it before each bind from the open bill settings.
     */
    public void setShowDuration(boolean showDuration) {
        this.showDuration = showDuration;
    }

    @Override
    public void bind(Cart cart, int pos) {
        if (cart.dineType == DineType.DINE_IN.id) {
            dineTypeText.setText(R.string.oc_label_dine_in);
            if (cart.tableNumber > 0) {
                tableText.setText(getContext().getString(R.string.oc_label_table_x, cart.tableNumber));
            } else if (cart.hasTableInfoWithoutNumber()) {
                tableText.setText(getContext().getString(R.string.oc_label_table_name_x, cart.getActiveTableInfo().tableName));
            } else {
                tableText.setText("");
            }
            customerCountText.setText(String.valueOf(cart.customerCount));
        } else {
            dineTypeText.setText(R.string.oc_label_take_away);
            String queueNumber = CommonUtils.formatTableNumber(getContext(), cart.getQueueNumber(), true);
            tableText.setText(String.format("%s (%s)", cart.name, queueNumber));
            customerCountText.setText("-");
        }
        priceText.setPrice(cart.totalPrice);

        if (showDuration) {
            durationText.setVisibility(VISIBLE);
            durationText.setText(DateTimeUtils.formatElapsedTime(getContext(), cart.clientTime));
        } else {
            durationText.setVisibility(GONE);
        }

        boolean outdated = cart.isOutdated();
        setEnabled(!outdated);
        tableText.setCompoundDrawablesWithIntrinsicBounds(outdated ? R.drawable.notificaiton_ic_triangle_orange : 0, 0, 0, 0);

        // Even positions get the highlight colour, as in the other bill lists.
        if (pos % 2 == 0) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oc_table_highlight));
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
