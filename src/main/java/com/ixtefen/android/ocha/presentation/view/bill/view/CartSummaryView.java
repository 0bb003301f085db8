/*
 * A list row that summarises one cart: the dine type, a table or name-and-queue label, the
 * customer count, the total price and a stripe colour taken from the row position. It also puts a
 * warning triangle beside the table text once the cart's last update is 80 days old. If that point
 * is less than 10 days away at bind time, it schedules the triangle with an Rx timer instead. The
 * view fields are assigned by CartSummaryViewImpl after inflation, so bind must not run before
 * that. timerSubscription is shared by bind and onDetachedFromWindow, and each of them cancels a
 * pending timer.
 */
package com.ixtefen.android.ocha.presentation.view.bill.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ochapos.vn.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CartSummaryView extends LinearLayout implements BaseViewHolder.ItemBinder<Cart> {
    OcTextView tableText;
    OcTextView dineTypeText;
    OcTextView customerCountText;
    OcPriceTextView priceText;
    ImageView radioIcon;
    View bottomDivider;

    private Subscription timerSubscription;

    public CartSummaryView(Context context) {
        super(context);
    }

    @Override
    public void bind(final Cart cart, int pos) {
        // Any dine type other than the dine-in id is rendered as take-away.
        if (cart.dineType == DineType.DINE_IN.id) {
            dineTypeText.setText(R.string.oc_label_dine_in);
            // A dine-in cart with neither a table number nor table info shows empty table text.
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
            // A take-away row reads "<cart name> (<formatted queue number>)" and has no customer
            // count, so it shows a dash.
            String queueNumber = CommonUtils.formatTableNumber(getContext(), cart.getQueueNumber(), true);
            String tableNumberTxt = String.format("%s (%s)", cart.name, queueNumber);
            tableText.setText(tableNumberTxt);
            customerCountText.setText("-");
        }
        priceText.setPrice(cart.totalPrice);

        // Even positions (0, 2, 4…) get the highlight colour and odd ones stay transparent, which
        // stripes the list.
        if (pos % 2 == 0) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oc_table_highlight));
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }

        // Cancels the timer from an earlier bind so the previous cart cannot set the warning icon
        // on this row.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }

        // An updTime of zero or less means no age is known, so the icon is cleared.
        if (cart.updTime > 0) {
            // 80 days since the last update
            if ((TimeUtils.now() - cart.updTime) >= 6912000000L) {
                setWaringIcon(true);
            } else {
                setWaringIcon(false);
                // For example, a cart updated 75 days ago has 5 days left, so a timer fires in 5
                // days. A cart updated 60 days ago has 20 days left, gets no timer, and only shows
                // the icon if it is bound again after the deadline.
                long remainingTime = (cart.updTime + 6912000000L) - TimeUtils.now();

                // less than 10 days left
                if (remainingTime < 864000000L) {
                    // The timer result is observed on the main thread because the callback changes
                    // a view.
                    timerSubscription = Observable.timer(remainingTime, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    setWaringIcon(true);
                                }
                            });
                }
            }
        } else {
            setWaringIcon(false);
        }
        // The view held in bottomDivider is shown only when the cart has a first issue-bill time
        // above zero.
        bottomDivider.setVisibility(cart.getFirstIssueBillTime() > 0 ? VISIBLE : GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Keeps the radio icon in step with the view's own selected state.
        radioIcon.setImageResource(selected ? R.drawable.oc_element_ic_radio_button_selected : R.drawable.oc_element_ic_radio_button_unselected);
    }

    private void setWaringIcon(boolean show) {
        // Puts the triangle on the left of the table text. A resource id of 0 removes any
        // drawable.
        tableText.setCompoundDrawablesWithIntrinsicBounds(show ? R.drawable.notificaiton_ic_triangle_orange : 0, 0, 0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending timer so it does not fire on a row that is no longer attached.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }
}
