/*
 * Screen that lets the user pick a time range, either as a preset length starting now or as
 * explicit start and end times from a date-time picker, and returns it to the caller. Times live
 * in epoch seconds in startTime2 and endTime and are converted to and from milliseconds at the
 * picker and formatter; totalMinutes holds the chosen preset, or 0 after a manual pick. The action
 * button checks the range and finishes with START_TIME, END_TIME, TOTAL_MINUTE and STATUS_TYPE
 * extras.
 */
package com.ixtefen.android.ocha.presentation.view.now.bill;

import android.content.Intent;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.activity.DateTimePickerActivity_;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.Calendar;

public class TimeRangeActivity extends BaseOchaActivity {
    TextView startTimeText;
    TextView endTimeText;

    OcSectionView timeSection;

    OcTextView fifteenMinButton;
    OcTextView thirtyMinButton;
    OcTextView oneHourButton;
    OcTextView ninetyMinButton;
    OcTextView twoHoursButton;
    OcTextView fourHoursButton;
    OcTextView eightHoursButton;
    OcTextView oneDayButton;

    /**
     * 2 and 3 each pick a title; other values leave the action bar title as it is.
     */
    int statusType;

    // Start and end of the range in epoch seconds
    long startTime2 = 0;
    long endTime = 0;
    /**
     * Preset length in minutes; 0 means the range was picked by hand.
     */
    int totalMinutes = 0;

    void setupActionBar() {
        OcActionBar actionBar = (OcActionBar) findViewById(R.id.oc_action_bar);
        if (statusType == 2) {
            actionBar.setTitle(R.string.oc_label_set_time_range_busy);
        } else if (statusType == 3) {
            actionBar.setTitle(R.string.oc_label_set_time_range_closed);
        }
        actionBar.showActionButton();
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                // Both checks compare whole minutes: a start picked at 10:05:30 while the clock
                // reads 10:05:50 passes, since both truncate to the same minute, but an end in the
                // start's minute is rejected.
                if (startTime2 / 60 < System.currentTimeMillis() / 60000) {
                    MessageHelper.showToast(R.string.oc_msg_invalid_start_time_selected);
                } else if (endTime / 60 <= startTime2 / 60) {
                    MessageHelper.showToast(R.string.oc_msg_invalid_end_time_selected);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("START_TIME", startTime2);
                    intent.putExtra("END_TIME", endTime);
                    intent.putExtra("TOTAL_MINUTE", totalMinutes);
                    intent.putExtra("STATUS_TYPE", statusType);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        // With nothing set beforehand the range defaults to now through one hour later (3600
        // seconds).
        if (startTime2 == 0 && endTime == 0) {
            startTime2 = System.currentTimeMillis() / 1000;
            endTime = startTime2 + 3600;
        }
        updateTimeTexts();
    }

    private void updateTimeTexts() {
        // Seconds are multiplied by 1000 because formatDateOrToday is also given the picker's
        // millisecond values.
        startTimeText.setText(DateTimeUtils.formatDateOrToday(this, startTime2 * 1000));
        endTimeText.setText(DateTimeUtils.formatDateOrToday(this, endTime * 1000));
    }

    private void resetDurationSelection() {
        fifteenMinButton.setSelected(false);
        thirtyMinButton.setSelected(false);
        oneHourButton.setSelected(false);
        ninetyMinButton.setSelected(false);
        twoHoursButton.setSelected(false);
        fourHoursButton.setSelected(false);
        eightHoursButton.setSelected(false);
        oneDayButton.setSelected(false);
    }

    /**
     * Always restarts at the current second, e.g. 90 gives endTime = startTime2 + 5400; callers
     * mark their own button after the reset here clears every button.
     */
    private void selectDuration(int minutes) {
        totalMinutes = minutes;
        startTime2 = System.currentTimeMillis() / 1000;
        endTime = startTime2 + minutes * 60;
        updateTimeTexts();
        resetDurationSelection();
        // The selector colour marks a preset range; a manual pick uses oc_now_color.
        startTimeText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.oc_common_text_selector));
        endTimeText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.oc_common_text_selector));
    }

    void pickStartTime() {
        // -1 in every field when no start is set yet; Calendar.MONTH counts from 0, hence the +1.
        int month = -1, day = -1, hrs = -1, mins = -1;
        if (startTime2 > 0) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(startTime2 * 1000);
            month = c.get(Calendar.MONTH) + 1;
            day = c.get(Calendar.DATE);
            hrs = c.get(Calendar.HOUR_OF_DAY);
            mins = c.get(Calendar.MINUTE);
        }
        // Request code 111 marks a start pick and 112 an end pick.
        DateTimePickerActivity_.intent(this).month(month).day(day).hour(hrs).minute(mins).startForResult(111);
    }

    void pickEndTime() {
        int month = -1, day = -1, hrs = -1, mins = -1;
        if (endTime > 0) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(endTime * 1000);
            month = c.get(Calendar.MONTH) + 1;
            day = c.get(Calendar.DATE);
            hrs = c.get(Calendar.HOUR_OF_DAY);
            mins = c.get(Calendar.MINUTE);
        }
        DateTimePickerActivity_.intent(this).month(month).day(day).hour(hrs).minute(mins).startForResult(112);
    }

    /**
     * Preset of 15 minutes, like the other select methods.
     */
    void finishPage() {
        selectDuration(15);
        fifteenMinButton.setSelected(true);
    }

    void selectThirtyMinutes() {
        selectDuration(30);
        thirtyMinButton.setSelected(true);
    }

    void selectOneHour() {
        selectDuration(60);
        oneHourButton.setSelected(true);
    }

    void selectNinetyMinutes() {
        selectDuration(90);
        ninetyMinButton.setSelected(true);
    }

    void selectTwoHours() {
        selectDuration(120);
        twoHoursButton.setSelected(true);
    }

    void selectFourHours() {
        selectDuration(240);
        fourHoursButton.setSelected(true);
    }

    void selectEightHours() {
        selectDuration(480);
        eightHoursButton.setSelected(true);
    }

    void selectOneDay() {
        selectDuration(24 * 60);
        oneDayButton.setSelected(true);
    }

    void setStartTime(int resultCode, long startTime) {
        if (resultCode == RESULT_OK) {
            startTimeText.setText(DateTimeUtils.formatDateOrToday(this, startTime));
            startTimeText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.oc_now_color));
            // startTime arrives in milliseconds; storing seconds keeps it comparable with endTime
            // and the action-button check.
            this.startTime2 = startTime / 1000;
            // A hand-picked time matches no preset, so totalMinutes drops to 0 and every duration
            // button is cleared; the end time is left as it was.
            this.totalMinutes = 0;
            resetDurationSelection();
        }
    }

    void setEndTime(int resultCode, long endTime) {
        if (resultCode == RESULT_OK) {
            endTimeText.setText(DateTimeUtils.formatDateOrToday(this, endTime));
            endTimeText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.oc_now_color));
            this.endTime = endTime / 1000;
            this.totalMinutes = 0;
            resetDurationSelection();
        }
    }
}
