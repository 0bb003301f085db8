/*
 * Card for one Cart in the bill list. bind fills the label, the guest count or name, the grouped
 * amount, the elapsed time and a stale-bill warning icon, then stores the Cart as the view tag.
 * Two RxJava timers keep the card current while it is on screen: a per-minute refresh of the
 * elapsed time and a one-shot that reveals the warning. onDetachedFromWindow cancels both, and
 * onAttachedToWindow restarts whichever was cancelled by reading the Cart back from the tag.
 * setShowDuration must be called before bind, because bind reads the flag.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ochapos.vn.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SelectBillItemView extends CardView implements BaseViewHolder.ItemBinder<Cart> {

    /**
     * Filled by BillItemViewInflated.onViewChanged once the layout is inflated and null until
     * then, so bind needs an inflated instance such as one from BillItemViewInflated.create.
     */
    TextView oc_text_table_name;
    TextView oc_text_member_count;
    TextView oc_text_bill_duration;
    TextView oc_text_bill_amount;
    View oc_icon_warning;
    ConstraintLayout oc_layout_container;

    /**
     * onAttachedToWindow treats a non-null but unsubscribed value as a timer to restart; null
     * means no timer is pending.
     */
    private Subscription durationSubscription;
    private Subscription warningSubscription;

    private boolean showDuration;

    public void setShowDuration(boolean showDuration) {
        this.showDuration = showDuration;
    }

    public SelectBillItemView(Context context) {
        super(context);

        initLayout();
    }

    /**
     * Stops both timers so a row that is off screen keeps no running subscription. The
     * subscriptions stay in their fields, unsubscribed, for onAttachedToWindow to find.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelDurationTimer();
        if (warningSubscription != null) {
            warningSubscription.unsubscribe();
        }
    }

    /**
     * Full width and wrapped height inside its parent, so each row spans the list.
     */
    private void initLayout() {
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getTag() instanceof Cart && showDuration) {
            // Only a timer that existed and was then stopped is restarted. bind leaves
            // durationSubscription null when it shows whole days, so those rows stay without a
            // timer.
            if (durationSubscription != null && durationSubscription.isUnsubscribed()) {
                startDurationTimer(((Cart) getTag()).clientTime);
            }
        }
        // A pending warning timer dropped by a detach is scheduled again for the remaining time.
        if (getTag() instanceof Cart && warningSubscription != null && warningSubscription.isUnsubscribed()
                && ((Cart) getTag()).updTime > 0) {
            startWarningTimer(((Cart) getTag()).updTime);
        }
    }

    /**
     * Time left until the 80-day mark. A one-shot timer is scheduled only when that is under
     * 864000000 ms (10 days); otherwise the warning waits for a later bind. A mark already passed
     * shows the warning at once.
     */
    private void startWarningTimer(long updTime) {
        long wranningTime = updTime + 6912000000L - TimeUtils.now();
        // Example: an updTime 75 days ago leaves 5 days, so the icon appears in 5 days; an updTime
        // 60 days ago leaves 20 days, so nothing is scheduled.
        if (wranningTime < 864000000L) {
            warningSubscription = Observable.timer(Math.max(0L, wranningTime), TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            oc_icon_warning.setVisibility(VISIBLE);
                        }
                    });
        }
    }

    @Override
    public void bind(final Cart cartItem, int position) {
        // A null cart clears the tag and the duration timer, so a later attach restarts neither
        // timer.
        if (cartItem == null) {
            AppLog.logInfo("SelectBillItemView bind cartItem position " + position + " cart is null");
            cancelDurationTimer();
            setTag(null);
            durationSubscription = null;
            return;
        } else {
            AppLog.logInfo("SelectBillItemViewbind cartItem position " + position + " cart clientId" + cartItem.clientId);
        }

        oc_text_member_count.setVisibility(VISIBLE);
        // Cleared first because this view is reused; without it, a dine-in cart with neither table
        // info nor a table number would keep the previous row's label.
        oc_text_table_name.setText("");
        if (cartItem.dineType == DineType.DINE_IN.id) {
            if (cartItem.hasTableInfoWithoutNumber()) {
                TableAreaOrderRecord tableAreaOrderRecord = cartItem.getActiveTableInfo();
                oc_text_table_name.setText(getContext().getString(R.string.oc_label_table_name_w_area_x, tableAreaOrderRecord != null ? tableAreaOrderRecord.areaName : "", tableAreaOrderRecord != null ? tableAreaOrderRecord.tableName : ""));
            } else if (cartItem.tableNumber != 0) {
                oc_text_table_name.setText(getContext().getString(R.string.oc_label_table_x, cartItem.tableNumber));
            }
            oc_text_member_count.setText(String.valueOf(cartItem.customerCount));
            oc_text_member_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.side_bar_staff_default, 0, 0, 0);

            // For dine-in, the label stretches up to the warning icon (width 0 means match
            // constraints) and the guest count wraps. Both widths and constraints are reset on
            // every bind because a recycled row may still have the other layout.
            ConstraintLayout.LayoutParams tableNameLayoutParam = (ConstraintLayout.LayoutParams) oc_text_table_name.getLayoutParams();
            tableNameLayoutParam.width = 0;
            oc_text_table_name.setLayoutParams(tableNameLayoutParam);

            ConstraintLayout.LayoutParams memberCountLayoutParam = (ConstraintLayout.LayoutParams) oc_text_member_count.getLayoutParams();
            memberCountLayoutParam.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            oc_text_member_count.setLayoutParams(memberCountLayoutParam);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(oc_layout_container);
            constraintSet.clear(R.id.oc_text_member_count, ConstraintSet.START);
            constraintSet.connect(R.id.oc_text_table_name, ConstraintSet.END, R.id.oc_icon_warning, ConstraintSet.START);
            constraintSet.applyTo(oc_layout_container);

        } else {
            oc_text_table_name.setText(CommonUtils.formatTableNumber(getContext(), cartItem.getQueueNumber(), true));
            oc_text_member_count.setText(cartItem.name);
            oc_text_member_count.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // For other dine types, the label wraps and the customer name stretches from the
            // warning icon's end instead.
            ConstraintLayout.LayoutParams tableNameLayoutParam = (ConstraintLayout.LayoutParams) oc_text_table_name.getLayoutParams();
            tableNameLayoutParam.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            oc_text_table_name.setLayoutParams(tableNameLayoutParam);

            ConstraintLayout.LayoutParams memberCountLayoutParam = (ConstraintLayout.LayoutParams) oc_text_member_count.getLayoutParams();
            memberCountLayoutParam.width = 0;
            oc_text_member_count.setLayoutParams(memberCountLayoutParam);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(oc_layout_container);
            constraintSet.clear(R.id.oc_text_table_name, ConstraintSet.END);
            constraintSet.connect(R.id.oc_text_member_count, ConstraintSet.START, R.id.oc_icon_warning, ConstraintSet.END);
            constraintSet.applyTo(oc_layout_container);
        }

        int dineIconResId = cartItem.dineType == DineType.DINE_IN.id ?
                R.drawable.icon_bill_dine : R.drawable.icon_bill_take_away;
        // The issued icon goes at the end of the label only when the cart's first issue time is
        // above zero; the relative call places start and end by layout direction.
        int issueIconResId = (cartItem.getFirstIssueBillTime() > 0) ? R.drawable.bills_ic_issued : 0;
        oc_text_table_name.setCompoundDrawablesRelativeWithIntrinsicBounds(dineIconResId, 0, issueIconResId, 0);

        oc_text_bill_amount.setText(CurrencyFormatter.formatGroupedAmount(cartItem.totalPrice));

        // Any timer from a previous cart is stopped and forgotten before the new one is decided.
        cancelDurationTimer();
        durationSubscription = null;

        if (showDuration) {
            long deltaTime = TimeUtils.nowSeconds() - cartItem.clientTime;
            oc_text_bill_duration.setVisibility(View.VISIBLE);
            // Past one day (86400 s), the text shows whole days and no timer runs: 90000 s gives 1
            // day (singular) and 200000 s gives 2 days (plural). Exactly 86400 s or less goes to
            // the per-minute timer.
            if (deltaTime > 86400L) {
                //update the view to show only the number of days
                int deltaDay = (int) (deltaTime / 86400L);
                if (deltaDay == 1) {
                    oc_text_bill_duration.setText(getContext().getString(R.string.oc_label_x_day_singular, 1));
                } else {
                    oc_text_bill_duration.setText(getContext().getString(R.string.oc_label_x_day_plural, deltaDay));
                }
            } else {
                startDurationTimer(cartItem.clientTime);
            }
        } else {
            oc_text_bill_duration.setVisibility(View.GONE);
        }

        if (warningSubscription != null) {
            warningSubscription.unsubscribe();
        }
        // the warning shows once the bill has not been updated for 80 days
        if (cartItem.updTime > 0) {
            // At or past the mark the icon shows at once. Otherwise it is hidden, and
            // startWarningTimer decides whether the reveal is close enough to schedule.
            if (TimeUtils.now() - cartItem.updTime >= 6912000000L) {
                oc_icon_warning.setVisibility(View.VISIBLE);
            } else {
                oc_icon_warning.setVisibility(View.GONE);
                startWarningTimer(cartItem.updTime);
            }
        } else {
            oc_icon_warning.setVisibility(View.GONE);
        }

        setTag(cartItem);
    }

    /**
     * Skips subscriptions that are already unsubscribed and leaves the field itself untouched;
     * callers set it to null when needed.
     */
    private void cancelDurationTimer() {
        if (durationSubscription != null && !durationSubscription.isUnsubscribed()) {
            durationSubscription.unsubscribe();
        }
    }

    /**
     * Shows the elapsed time now and then refreshes it each minute. It does nothing once more than
     * a day has passed, which matches the day-only text in bind.
     */
    private void startDurationTimer(final long clientTime) {
        long deltaTime = TimeUtils.nowSeconds() - clientTime;

        if (deltaTime > 86400L) {
            //Will not register a timer
            return;
        }

        long delayHours = 0;
        long delayMinutes = 0;
        long delaySeconds = deltaTime;

        // The hour and minute split reduces delaySeconds to the seconds past the last whole
        // minute: 3725 s gives 1 h, 2 min and 5 s, so the first refresh comes after 55 s. A
        // clientTime later than now leaves delaySeconds negative, which pushes the first tick past
        // 60 s.
        if (deltaTime >= 3600L) {
            delayHours = deltaTime / 3600L;
            delaySeconds = deltaTime - delayHours * 3600L;
        }
        if (delaySeconds >= 60L) {
            delayMinutes = delaySeconds / 60L;
            delaySeconds = delaySeconds - delayMinutes * 60L;
        }

        // Any running timer is stopped before the new one is stored, so only one timer ticks per
        // view.
        cancelDurationTimer();
        oc_text_bill_duration.setText(DateTimeUtils.formatElapsedTime(getContext(), clientTime));
        // refresh every minute, starting at the next full minute of the elapsed time
        durationSubscription = Observable.interval(60L - delaySeconds, 60L, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        oc_text_bill_duration.setText(DateTimeUtils.formatElapsedTime(getContext(), clientTime));
                    }
                });
    }
}
