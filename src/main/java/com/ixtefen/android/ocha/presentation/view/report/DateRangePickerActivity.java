package com.ixtefen.android.ocha.presentation.view.report;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.report.calendar.CalendarPickerView;
import com.ochapos.vn.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks the time range of a report: a range of days on the calendar or a quick range (today, this
 * week ...), either as whole business days (from the shop's settle time) or with a custom start
 * and end time. The result carries the extras ReportActivity sent, with the picked values.
 */
public class DateRangePickerActivity extends BaseOchaActivity {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    protected CalendarPickerView calendarView;
    protected View customOptionsFirst;
    protected View customOptionsSecond;
    protected RadioGroup dayModeGroup;
    protected TextView startTimeText;
    protected TextView endTimeText;
    protected TextView rangeDetailsLabel;
    protected View startTimeRow;
    protected View endTimeRow;
    protected TextView summaryText;
    protected NestedScrollView scrollView;
    protected OcTextView titleText;
    protected View quickSelectRow;
    protected TextView subtitleRow;

    private long startDay;
    private long endDay;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private boolean selectAllDay;
    private boolean dateAdded;
    private int settleHour;
    private int settleMinute;

    protected void initFromIntent() {
        Intent intent = getIntent();
        long today = CalendarPickerView.dayStart(System.currentTimeMillis());
        long start = intent.getLongExtra(ReportActivity.START_DATE, 0);
        long end = intent.getLongExtra(ReportActivity.END_DATE, 0);
        startDay = start > 0 ? CalendarPickerView.dayStart(start) : today;
        endDay = end > 0 ? CalendarPickerView.dayStart(end) : startDay;
        startHour = intent.getIntExtra(ReportActivity.START_HOUR, 0);
        startMinute = intent.getIntExtra(ReportActivity.START_MIN, 0);
        endHour = intent.getIntExtra(ReportActivity.END_HOUR, 23);
        endMinute = intent.getIntExtra(ReportActivity.END_MIN, 59);
        selectAllDay = intent.getBooleanExtra(ReportActivity.SELECT_ALL_DAY, true);
        dateAdded = intent.getBooleanExtra(ReportActivity.DATE_ADDED, false);
        settleHour = intent.getIntExtra(ReportActivity.SETTLE_HOUR, 0);
        settleMinute = intent.getIntExtra(ReportActivity.SETTLE_MIN, 0);
        // a range that was moved on by a day (crossing midnight) is shown from its own days
        if (dateAdded && endDay > startDay) {
            endDay -= DAY;
        }

        if (titleText != null) {
            titleText.setText(R.string.oc_label_report_select_dates);
        }
        boolean showCustom = intent.getBooleanExtra(ReportActivity.SHOW_CUSTOM, true);
        setVisible(customOptionsFirst, showCustom);
        setVisible(customOptionsSecond, showCustom);
        if (!showCustom) {
            selectAllDay = true;
        }
        if (dayModeGroup != null) {
            dayModeGroup.check(selectAllDay ? R.id.all_day : R.id.custom_time);
            dayModeGroup.setOnCheckedChangeListener((group, checkedId) -> {
                selectAllDay = checkedId == R.id.all_day;
                refresh();
            });
        }
        if (calendarView != null) {
            calendarView.setSelectedRange(startDay, endDay);
            calendarView.setOnRangeSelectedListener((rangeStart, rangeEnd) -> {
                startDay = rangeStart;
                endDay = rangeEnd;
                refresh();
            });
        }
        refresh();
    }

    void showNextMonth() {
        calendarView.showNextMonth();
    }

    void showPreviousMonth() {
        calendarView.showPreviousMonth();
    }

    void pickStartTime() {
        new TimePickerDialog(this, (picker, hour, minute) -> {
            startHour = hour;
            startMinute = minute;
            refresh();
        }, startHour, startMinute, true).show();
    }

    void pickEndTime() {
        new TimePickerDialog(this, (picker, hour, minute) -> {
            endHour = hour;
            endMinute = minute;
            refresh();
        }, endHour, endMinute, true).show();
    }

    void selectToday() {
        long today = CalendarPickerView.dayStart(System.currentTimeMillis());
        selectRange(today, today);
    }

    void selectYesterday() {
        long yesterday = CalendarPickerView.dayStart(System.currentTimeMillis()) - DAY;
        selectRange(yesterday, yesterday);
    }

    void selectThisWeek() {
        Calendar calendar = weekStart(0);
        selectRange(calendar.getTimeInMillis(), CalendarPickerView.dayStart(System.currentTimeMillis()));
    }

    void selectLastWeek() {
        Calendar calendar = weekStart(-1);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        selectRange(start, calendar.getTimeInMillis());
    }

    void selectThisMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(CalendarPickerView.dayStart(System.currentTimeMillis()));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        selectRange(calendar.getTimeInMillis(), CalendarPickerView.dayStart(System.currentTimeMillis()));
    }

    void selectLastMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(CalendarPickerView.dayStart(System.currentTimeMillis()));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -1);
        long start = calendar.getTimeInMillis();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        selectRange(start, calendar.getTimeInMillis());
    }

    void cancel() {
        finish();
    }

    /**
     * Returns the range. A whole business day runs from the settle time to the minute before the
     * next day's settle time; a range whose end falls on the following day is marked with
     * DATE_ADDED and its end date moved on by a day.
     */
    void confirm() {
        int fromHour = startHour;
        int fromMinute = startMinute;
        int toHour = endHour;
        int toMinute = endMinute;
        if (selectAllDay) {
            fromHour = settleHour;
            fromMinute = settleMinute;
            int endOfDay = (settleHour * 60 + settleMinute + 24 * 60 - 1) % (24 * 60);
            toHour = endOfDay / 60;
            toMinute = endOfDay % 60;
        }
        boolean nextDay = toHour * 60 + toMinute < fromHour * 60 + fromMinute;
        Intent data = new Intent();
        data.putExtra(ReportActivity.START_DATE, startDay);
        data.putExtra(ReportActivity.END_DATE, nextDay ? endDay + DAY : endDay);
        data.putExtra(ReportActivity.START_HOUR, fromHour);
        data.putExtra(ReportActivity.START_MIN, fromMinute);
        data.putExtra(ReportActivity.END_HOUR, toHour);
        data.putExtra(ReportActivity.END_MIN, toMinute);
        data.putExtra(ReportActivity.SELECT_ALL_DAY, selectAllDay);
        data.putExtra(ReportActivity.DATE_ADDED, nextDay);
        data.putExtra(ReportActivity.TIME_STRING, rangeText(fromHour, fromMinute, toHour, toMinute));
        setResult(RESULT_OK, data);
        finish();
    }

    private void selectRange(long start, long end) {
        startDay = CalendarPickerView.dayStart(start);
        endDay = CalendarPickerView.dayStart(end);
        if (calendarView != null) {
            calendarView.setSelectedRange(startDay, endDay);
        }
        refresh();
    }

    private Calendar weekStart(int weeksBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(CalendarPickerView.dayStart(System.currentTimeMillis()));
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -offset + 7 * weeksBack);
        return calendar;
    }

    private void refresh() {
        setVisible(startTimeRow, !selectAllDay);
        setVisible(endTimeRow, !selectAllDay);
        if (startTimeText != null) {
            startTimeText.setText(String.format(Locale.US, "%02d:%02d", startHour, startMinute));
        }
        if (endTimeText != null) {
            endTimeText.setText(String.format(Locale.US, "%02d:%02d", endHour, endMinute));
        }
        String text = selectAllDay ? dateText() : rangeText(startHour, startMinute, endHour, endMinute);
        if (subtitleRow != null) {
            subtitleRow.setText(text);
        }
        if (rangeDetailsLabel != null) {
            rangeDetailsLabel.setText(text);
        }
    }

    private String dateText() {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return startDay == endDay ? format.format(startDay)
                : format.format(startDay) + " - " + format.format(endDay);
    }

    /** The dates, then after a comma the times, e.g. "01/03/2024 - 02/03/2024, 08:00 - 17:00". */
    private String rangeText(int fromHour, int fromMinute, int toHour, int toMinute) {
        return dateText() + String.format(Locale.US, ", %02d:%02d - %02d:%02d", fromHour, fromMinute, toHour, toMinute);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
