/*
 * Holds the item-status screen's state and behaviour: start and end times for the item, an
 * unavailable switch, and a title made from the cart item's name and subtotal. Both times are kept
 * in epoch milliseconds in startTime and endTime. They are seeded from ItemAvailability seconds
 * and replaced by picker results. On confirm, the window is checked if the switch is on, then
 * ITEM_UNAVAILABLE, START_TIME and END_TIME go back to the caller with RESULT_OK.
 */
package com.ixtefen.android.ocha.presentation.view.now.itemstatus;

import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import android.content.Intent;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.ItemAvailability;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseMvpActivity;
import com.ixtefen.android.ocha.presentation.view.activity.DateTimePickerActivity_;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.Calendar;

public class ItemStatusBaseActivity extends BaseMvpActivity<BasePresenter> implements ItemStatusView {

    // Views and extras are bound by the generated subclass.
    TextView startTimeValue;
    TextView endTimeValue;
    OcTitleSwitchRowView itemSwitch;

    /**
     * When this is null, initViews leaves the labels and switch at their layout defaults and both
     * times stay 0.
     */
    ItemAvailability itemAvailability;

    CartItem cartItem;

    private long startTime;
    private long endTime;

    /**
     * Must run after the views are bound and the extras loaded, because it dereferences the three
     * view fields and cartItem.
     */
    void initViews() {
        OcActionBar actionBar = findViewById(R.id.oc_action_bar);
        if (itemAvailability != null) {
            // ItemAvailability times are in seconds. Multiplying by 1000L gives milliseconds in
            // long arithmetic, so 90 becomes 90000.
            startTimeValue.setText(DateTimeUtils.formatDateOrToday(this, itemAvailability.startTime * 1000L));
            endTimeValue.setText(DateTimeUtils.formatDateOrToday(this, itemAvailability.endTime * 1000L));
            // The switch is checked when the item is not available, so checked means mark
            // unavailable.
            itemSwitch.setChecked(!itemAvailability.available);
            startTime = itemAvailability.startTime * 1000L;
            endTime = itemAvailability.endTime * 1000L;
        }
        actionBar.setTitle(cartItem.itemName + " " + CurrencyFormatter.formatGroupedAmount(cartItem.getSubtotal()));
        actionBar.showConfirmButton();
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                // Validation runs only when marking unavailable. With the switch off, the stored
                // times are returned unchecked.
                if (itemSwitch.isChecked()) {
                    // Compared at minute precision
                    if ((startTime / (1000L * 60)) < (System.currentTimeMillis() / (1000L * 60))) {
                        // Dividing both values by 60000 drops the seconds. A start of 10:29:59
                        // fails when now is 10:30:00, but a start of 10:30:15 passes when now is
                        // 10:30:45.
                        MessageHelper.showToast(R.string.oc_msg_invalid_start_time);
                        return;
                    }

                    // An end equal to the start is also rejected, so the window must be at least
                    // one millisecond long.
                    if (endTime <= startTime) {
                        MessageHelper.showToast(R.string.oc_msg_invalid_end_time);
                        return;
                    }
                }
                Intent intent = new Intent();
                // The two times are returned in milliseconds even when the switch is off.
                intent.putExtra("ITEM_UNAVAILABLE", itemSwitch.isChecked());
                intent.putExtra("START_TIME", startTime);
                intent.putExtra("END_TIME", endTime);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
    }

    void finishPage() {
        int startDateMonth = -1, startDateDay = -1, startHour = -1, startMinute = -1;
        // Zero or a negative value means no time has been chosen, so -1 is sent for every field.
        if (startTime > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);
            // Calendar.MONTH is zero-based, and adding 1 gives 1 to 12, so a MONTH of 0 is sent as
            // 1.
            startDateMonth = calendar.get(Calendar.MONTH) + 1;
            startDateDay = calendar.get(Calendar.DAY_OF_MONTH);
            startHour = calendar.get(Calendar.HOUR_OF_DAY);
            startMinute = calendar.get(Calendar.MINUTE);
        }
        // The subclass's onActivityResult routes request code 111 to onStartTimePicked.
        DateTimePickerActivity_
                .intent(this)
                .month(startDateMonth)
                .day(startDateDay)
                .hour(startHour)
                .minute(startMinute)
                .startForResult(111);
    }

    /**
     * Works like finishPage but for endTime, using request code 112.
     */
    void showEndTimePicker() {
        int endTimeMonth = -1, endTimeDay = -1, endTimeHour = -1, endTimeMinute = -1;
        if (endTime > 0) {
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(endTime);
            endTimeMonth = endCalendar.get(Calendar.MONTH) + 1;
            endTimeDay = endCalendar.get(Calendar.DAY_OF_MONTH);
            endTimeHour = endCalendar.get(Calendar.HOUR_OF_DAY);
            endTimeMinute = endCalendar.get(Calendar.MINUTE);
        }
        DateTimePickerActivity_
                .intent(this)
                .month(endTimeMonth)
                .day(endTimeDay)
                .hour(endTimeHour)
                .minute(endTimeMinute)
                .startForResult(112);
    }

    void onStartTimePicked(int resultCode, long timeInMillis) {
        // Any other result code, including a cancelled picker, leaves both the label and startTime
        // unchanged.
        if (resultCode == RESULT_OK) {
            startTimeValue.setText(DateTimeUtils.formatDateOrToday(this, timeInMillis));
            startTime = timeInMillis;
        }
    }

    void onEndTimePicked(int resultCode, long timeInMillis) {
        if (resultCode == RESULT_OK) {
            endTimeValue.setText(DateTimeUtils.formatDateOrToday(this, timeInMillis));
            endTime = timeInMillis;
        }
    }
}
