/*
 * Renders one saved bill (a Cart) as a card in a list and keeps its elapsed-time label and
 * staleness warning current while shown. bind picks one of three states: position 0 shows only the
 * add icon, a null cart just stops the ticker, and any other cart fills in the table or queue
 * label, amount, action buttons, duration and warning, then stores the cart as the view's tag. The
 * duration ticker and the warning timer are Rx subscriptions held in fields. bind and
 * onDetachedFromWindow cancel them, and onAttachedToWindow restarts the ticker from the tagged
 * cart. The three flags set by the setters are read only during bind, so they must be set before
 * bind.
 */
package com.ixtefen.android.ocha.presentation.view.table.view;

import android.content.Context;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder.ItemBinder;
import com.ochapos.vn.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SavedBillItemView extends CardView implements ItemBinder<Cart> {

    OcTextView tableNameView;

    OcTextView memberCountView;

    OcTextView durationView;

    OcTextView amountView;

    OcTextView deleteButton;

    OcTextView checkOutButton;

    OcTextView viewBillButton;

    View addView;

    View divider1;

    View divider2;

    View warningIcon;

    ConstraintLayout containerLayout;

    /**
     * When false, bind hides the duration label and starts no ticker.
     */
    private boolean showDuration;

    /**
     * When true, delete is the only action shown on a bill card, and the add slot at position 0 is
     * disabled.
     */
    private boolean disabled;

    private boolean showActions;

    public SavedBillItemView(Context context) {
        super(context);
    }

    public void setShowDuration(boolean showDuration) {
        this.showDuration = showDuration;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setShowActions(boolean showDeleteButton) {
        this.showActions = showDeleteButton;
    }

    /**
     * With isEnabled true, view bill is always shown, and check out with its divider follow
     * showActions; with false, only the delete button stays.
     */
    private void showActionButtons(boolean isEnabled) {
        if (isEnabled) {
            divider2.setVisibility(showActions ? VISIBLE : GONE);
            checkOutButton.setVisibility(showActions ?  VISIBLE : GONE);
            viewBillButton.setVisibility(VISIBLE);
            deleteButton.setVisibility(GONE);
        } else {
            divider2.setVisibility(GONE);
            checkOutButton.setVisibility(GONE);
            viewBillButton.setVisibility(GONE);
            deleteButton.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTicker();
        if (warningSubscription != null) warningSubscription.unsubscribe();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A ticker that is non-null but unsubscribed was cancelled by a detach, so it is restarted
        // here. bind sets the field to null when no ticker should run, which prevents a restart.
        if (getTag() instanceof Cart && showDuration) {
            if (tickerSubscription != null && tickerSubscription.isUnsubscribed()) {
                startDurationTicker(((Cart) getTag()).clientTime);
            }
        }
    }

    @Override
    public void bind(Cart cart, int position) {
        // Position 0 is the add-new-bill slot: the cart argument is ignored and no tag is set.
        if (position == 0) {
            cancelTicker();
            tickerSubscription = null;
            if (warningSubscription != null) warningSubscription.unsubscribe();
            warningIcon.setVisibility(GONE);
            // In disabled mode the whole card is disabled here.
            setEnabled(!disabled);
            divider1.setVisibility(GONE);
            divider2.setVisibility(GONE);
            durationView.setVisibility(GONE);
            amountView.setVisibility(GONE);
            checkOutButton.setVisibility(GONE);
            viewBillButton.setVisibility(GONE);
            memberCountView.setVisibility(GONE);
            addView.setVisibility(View.VISIBLE);
        } else if (cart == null) {
            AppLog.logInfo("BillItemView bind cartItem position " + position + " cart is null");
            cancelTicker();
            tickerSubscription = null;
        } else {
            //正常显示内容
            AppLog.logInfo("BillItemView bind cartItem position " + position + " cart clientId" + cart.clientId);
            setEnabled(true);
            divider1.setVisibility(VISIBLE);
            durationView.setVisibility(VISIBLE);
            amountView.setVisibility(VISIBLE);
            viewBillButton.setVisibility(VISIBLE);
            memberCountView.setVisibility(VISIBLE);
            addView.setVisibility(GONE);
            divider2.setVisibility(showActions ? VISIBLE : GONE);
            checkOutButton.setVisibility(showActions ?  VISIBLE : GONE);
            // Check out is enabled only when hasEnabledPromotion finds the cart current and
            // holding at least one enabled item.
            checkOutButton.setEnabled(hasEnabledPromotion(cart));
            // Runs after the showActions settings above, so in disabled mode it overrides them and
            // leaves only delete visible.
            showActionButtons(!disabled);
            tableNameView.setText("");

            // 桌名及员工
            if (cart.dineType == DineType.DINE_IN.id) {

                // by table
                if (cart.hasTableInfoWithoutNumber()) {
                    // Table info may still be null here, so the area and table names fall back to
                    // empty strings.
                    TableAreaOrderRecord order = cart.getActiveTableInfo();
                    tableNameView.setText(
                            getContext().getString(R.string.oc_label_table_name_w_area_x, 
                                    order != null ? order.areaName : "",
                                    order != null ? order.tableName: ""));
                } else {
                    // A table number of 0 means none, and the label stays blank as cleared above.
                    if (cart.tableNumber != 0)
                        tableNameView.setText(
                                getContext().getString(R.string.oc_label_table_x, cart.tableNumber));
                }
                memberCountView.setText(String.valueOf(cart.customerCount));
                memberCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.side_bar_staff_default, 0, 0, 0);

                // For dine-in, the table name takes width 0 so it stretches between its
                // constraints, and the member count wraps its content.
                ConstraintLayout.LayoutParams tableL = (ConstraintLayout.LayoutParams) tableNameView.getLayoutParams();
                tableL.width = 0;
                tableNameView.setLayoutParams(tableL);

                ConstraintLayout.LayoutParams memberL = (ConstraintLayout.LayoutParams) memberCountView.getLayoutParams();
                memberL.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                memberCountView.setLayoutParams(memberL);

                // Cloning copies the container's current constraints, so only the two links
                // changed below differ. The member count loses its start link and the table name
                // ends at the warning icon, so the name fills the row up to the icon.
                ConstraintSet set = new ConstraintSet();
                set.clone(containerLayout);


                set.clear(R.id.oc_text_member_count, ConstraintSet.START);
                set.connect(R.id.oc_text_table_name, ConstraintSet.END, R.id.oc_icon_warning, ConstraintSet.START);

                set.applyTo(containerLayout);
            } else {
                tableNameView.setText(CommonUtils.formatDisplayNumber(getContext(), cart.getQueueNumber(), true));
                memberCountView.setText(cart.name);
                memberCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                // Other dine types swap roles: the queue number wraps its content, and the
                // customer name stretches from the warning icon's end.
                ConstraintLayout.LayoutParams tableL = (ConstraintLayout.LayoutParams) tableNameView.getLayoutParams();
                tableL.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                tableNameView.setLayoutParams(tableL);

                ConstraintLayout.LayoutParams memberL = (ConstraintLayout.LayoutParams) memberCountView.getLayoutParams();
                memberL.width = 0;
                memberCountView.setLayoutParams(memberL);

                ConstraintSet set = new ConstraintSet();
                set.clone(containerLayout);

                set.clear(R.id.oc_text_table_name, ConstraintSet.END);
                set.connect(R.id.oc_text_member_count, ConstraintSet.START, R.id.oc_icon_warning, ConstraintSet.END);

                set.applyTo(containerLayout);
            }

            // The start icon tells dine-in from take-away. The end icon appears only once a bill
            // has been issued, meaning a first issue time above 0.
            tableNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    (cart.dineType == DineType.DINE_IN.id) ? R.drawable.icon_bill_dine : R.drawable.icon_bill_take_away,
                    0,
                    (cart.getFirstIssueBillTime() > 0) ? R.drawable.bills_ic_issued : 0, 0
            );

            amountView.setText(CurrencyFormatter.formatGroupedAmount(cart.totalPrice));

            // Cleared before any new ticker starts, so a recycled card never keeps the previous
            // cart's ticker. The field is left null when no ticker starts, so a later reattach
            // does not start one.
            cancelTicker();
            tickerSubscription = null;
            if (showDuration) {
                durationView.setVisibility(View.VISIBLE);
                long duration = TimeUtils.nowSeconds() - cart.clientTime;

                // Over one day the label shows whole days and is not refreshed. For example,
                // 200000 seconds gives 2 days with the plural string, while 86401 to 172799
                // seconds gives the singular.
                if (duration > 24 * 60 * 60) {
                    int days = (int) (duration / (24 * 60 * 60));
                    if (days == 1) {
                        durationView.setText(getContext().getString(R.string.oc_label_x_day_singular, 1));
                    } else {
                        durationView.setText(getContext().getString(R.string.oc_label_x_day_plural, days));
                    }
                } else {
                    startDurationTicker(cart.clientTime);
                }

            } else {
                durationView.setVisibility(View.GONE);
            }

            if (warningSubscription != null) warningSubscription.unsubscribe();
            // An updTime of 0 or less means there is no update time, so no warning shows. updTime
            // is compared in milliseconds, while clientTime is compared in seconds.
            if (cart.updTime > 0) {
                long life = TimeUtils.now() - cart.updTime;
                // The warning shows once 80 days have passed since the cart's last update.
                if (life >= 80 * 24 * 3600 * 1000L) {
                    warningIcon.setVisibility(View.VISIBLE);
                } else {
                    warningIcon.setVisibility(GONE);
                    // Time left until the 80-day mark. A timer is armed only when under 10 days
                    // remain; carts further away get no timer and show the icon only if bound
                    // again after the mark.
                    long warningDue = cart.updTime + (80 * 24 * 3600 * 1000L) - TimeUtils.now();
                    if (warningDue < 10 * 24 * 3600 * 1000L) {
                        // The result is moved to the main thread before it touches the view.
                        warningSubscription = Observable.timer(warningDue, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long unused) {
                                        warningIcon.setVisibility(VISIBLE);
                                    }
                                });
                    }
                }
            } else {
                warningIcon.setVisibility(GONE);
            }

            // The tag lets onAttachedToWindow read this cart's clientTime to restart the ticker.
            setTag(cart);
        }
    }

    /**
     * Kept so bind and detach can cancel them. For the ticker, null versus unsubscribed tells
     * onAttachedToWindow whether to restart it.
     */
    private Subscription tickerSubscription;
    private Subscription warningSubscription;

    private void cancelTicker() {
        if (tickerSubscription != null &&
                !tickerSubscription.isUnsubscribed()) {
            tickerSubscription.unsubscribe();
        }
    }

    /**
     * Reduces the elapsed seconds to the seconds into the current minute, so ticks land on
     * whole-minute boundaries. For example, 3725 seconds becomes 125, then 5, giving a first tick
     * after 55 seconds and one every 60 after that.
     */
    private void startDurationTicker(final long clientTime) {
        long duration = TimeUtils.nowSeconds() - clientTime;
        // Carts older than a day show the day count set in bind instead, so no ticker starts.
        if (duration > 24 * 60 * 60) {
            return;
        }

        if (duration >= 60 * 60) {
            duration = duration - (duration / (60 * 60)) * (60 * 60);
        }

        if (duration >= 60) {
            duration = duration - (duration / (60)) * (60);
        }

        // Cancels any running ticker so at most one updates this label.
        cancelTicker();

        durationView.setText(DateTimeUtils.formatElapsedTime(getContext(), clientTime));
        // The label is set now and again on each tick. Ticks dropped under backpressure only skip
        // a refresh, because each tick recomputes the text from clientTime.
        tickerSubscription = Observable.interval(60 - duration, 60L, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long elapseSeconds) {
                        durationView.setText(DateTimeUtils.formatElapsedTime(getContext(), clientTime));
                    }
                });
    }

    /**
     * Returns false for a null or outdated cart or one with no items; otherwise returns true as
     * soon as one item is enabled.
     */
    public boolean hasEnabledPromotion(Cart cart) {
        if ( cart == null) {
            return false;
        }

        if (cart.isOutdated()) {
            return false;
        }

        if (cart.cartItems == null || cart.cartItems.isEmpty()) {
            return false;
        }
            
        for (CartItem cartItem : cart.cartItems) {
            if (cartItem.enabled) {
                return true;
            }
        }
        
        return false;
    }

}
