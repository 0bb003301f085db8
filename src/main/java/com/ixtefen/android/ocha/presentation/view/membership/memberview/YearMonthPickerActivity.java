package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import android.content.Intent;
import android.widget.NumberPicker;

import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ochapos.vn.R;

import java.util.Calendar;

/**
 * Picks a date (day, month, year) such as a member's birthday and returns it as the millis of
 * that day's start under DATE_MILLIS. The year, month (1 to 12) and day passed in preset the
 * pickers; 0 leaves them at today.
 */
public class YearMonthPickerActivity extends BaseOchaActivity {

    public static final String DATE_MILLIS = "SELECTED_TIME";
    private static final int FIRST_YEAR = 1900;

    protected int year;
    protected int month;
    protected int dayOfMonth;

    private NumberPicker dayPicker;
    private NumberPicker monthPicker;
    private NumberPicker yearPicker;

    public void setupViews() {
        Calendar today = Calendar.getInstance();
        int lastYear = today.get(Calendar.YEAR);
        dayPicker = (NumberPicker) findViewById(R.id.oc_day_picker);
        monthPicker = (NumberPicker) findViewById(R.id.oc_month_picker);
        yearPicker = (NumberPicker) findViewById(R.id.oc_year_picker);

        yearPicker.setMinValue(FIRST_YEAR);
        yearPicker.setMaxValue(lastYear);
        yearPicker.setValue(year > 0 ? year : lastYear);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(month > 0 ? month : today.get(Calendar.MONTH) + 1);
        dayPicker.setMinValue(1);
        updateDayRange();
        dayPicker.setValue(dayOfMonth > 0 ? Math.min(dayOfMonth, dayPicker.getMaxValue()) : today.get(Calendar.DAY_OF_MONTH));

        NumberPicker.OnValueChangeListener monthChanged = (picker, oldValue, newValue) -> updateDayRange();
        yearPicker.setOnValueChangedListener(monthChanged);
        monthPicker.setOnValueChangedListener(monthChanged);
    }

    /** The day picker runs to the last day of the picked month. */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void cancelPicker() {
        finish();
    }

    public void confirmPicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        Intent intent = new Intent();
        intent.putExtra(DATE_MILLIS, calendar.getTimeInMillis());
        setResult(RESULT_OK, intent);
        finish();
    }
}
