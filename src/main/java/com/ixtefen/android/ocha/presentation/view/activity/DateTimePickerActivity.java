/*
 * Lets the user pick a day within the next dayCount days plus an hour and minute, and returns that
 * moment in milliseconds as the SELECTED_TIME extra. setupPickers fills the three pickers and
 * needs dayPicker and dayPickerLayout already assigned. confirm rebuilds a Calendar from the
 * picker values and finishes only when isTimeInRange accepts the result.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.content.Intent;
import android.view.View;

import android.widget.NumberPicker;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ochapos.vn.R;

import java.util.Calendar;

public class DateTimePickerActivity extends BaseOchaActivity {

    /**
     * A bound of 0 or less leaves that side open, because isTimeInRange checks a bound only when
     * it is positive.
     */
    long minTime = 0L;
    long maxTime = 0L;
    String[] displayedValues;

    /**
     * Number of day entries: index 0 is today and index i is i days ahead, so 60 covers today plus
     * the next 59 days.
     */
    int dayCount = 60;

    boolean hideDayPicker;

    /**
     * selectedDay is a day of month and selectedMonth is 1-based; together they are matched
     * against the generated labels to preselect a day.
     */
    int selectedDay;

    int selectedMonth;

    /**
     * -1 means no preset time, so setupPickers takes the hour and minute from the clock.
     */
    int selectedHour = -1;

    int selectedMinute;

    NumberPicker dayPicker;

    NumberPicker hourPicker;

    NumberPicker minutePicker;

    View dayPickerLayout;

    void setupPickers() {
        // When the layout is hidden, the day picker keeps its preselected index, and confirm still
        // uses that index as the day offset.
        if (hideDayPicker) {
            dayPickerLayout.setVisibility(View.GONE);
        }

        displayedValues = new String[dayCount];
        displayedValues[0] = getString(R.string.oc_label_today);

        int todayIndex = 0;
        Calendar c = Calendar.getInstance();
        // Each step moves the calendar one day ahead, so label i is the date i days from now,
        // written dd/MM with zero padding; 5 March gives "05/03". A preset that matches no label
        // leaves index 0 selected, and index 0 is never compared because the loop starts at 1.
        for (int i = 1; i < dayCount; ++i) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            int day = c.get(Calendar.DAY_OF_MONTH);
            int month = c.get(Calendar.MONTH) + 1;
            if (day == selectedDay && month == selectedMonth) {
                todayIndex = i;
            }
            displayedValues[i] = "" + (day < 10 ? "0" + day : day)
                    + "/" + (month < 10 ? "0" + month : month);
        }

        Calendar now = Calendar.getInstance();
        if (selectedHour < 0) {
            selectedHour = now.get(Calendar.HOUR_OF_DAY);
            selectedMinute = now.get(Calendar.MINUTE);
        }

        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(dayCount - 1);
        dayPicker.setDisplayedValues(displayedValues);
        dayPicker.setValue(todayIndex);

        hourPicker = (NumberPicker) findViewById(R.id.oc_hour_picker);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setValue(selectedHour);

        minutePicker = (NumberPicker) findViewById(R.id.oc_minute_picker);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(selectedMinute);
    }

    void cancel() {
        // Leaves through normal back handling; no result is set here.
        onBackPressed();
    }

    void confirm() {
        Intent intent = new Intent();
        Calendar c = Calendar.getInstance();
        int selDay = dayPicker.getValue();
        int selHour = hourPicker.getValue();
        int selMinute = minutePicker.getValue();
        // The picker index is a day offset from now, so index 2 with 09:30 gives the date two days
        // ahead at 09:30:00; milliseconds keep the current clock value.
        c.add(Calendar.DAY_OF_MONTH, selDay);
        c.set(Calendar.HOUR_OF_DAY, selHour);
        c.set(Calendar.MINUTE, selMinute);
        c.set(Calendar.SECOND, 0);
        long time = c.getTimeInMillis();
        // When the check fails, a toast has already been shown and the activity stays open for
        // another choice.
        if (isTimeInRange(time)) {

            intent.putExtra("SELECTED_TIME", time);
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    private boolean isTimeInRange(long time) {
        // Each bound is checked only when it is positive; the toast names the bound that was
        // crossed, formatted with dateTimeDashed.
        if (minTime > 0 && time < minTime) {
            MessageHelper.showToast(getString(R.string.oc_msg_select_time_earlier) + " " + MessageHelper.dateTimeDashed.format(Long.valueOf(minTime)));
            return false;
        }
        if (maxTime > 0 && time > maxTime) {
            MessageHelper.showToast(getString(R.string.oc_msg_select_time_later) + " " + MessageHelper.dateTimeDashed.format(Long.valueOf(maxTime)));
            return false;
        }
        return true;
    }
}
