package com.ixtefen.android.ocha.presentation.view.report.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ochapos.vn.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Month calendar for picking a date range: the first tap starts a new range, the second tap ends
 * it (a tap before the start swaps the two). Days after today cannot be picked. Dates are the
 * millis of each day's start.
 */
public class CalendarPickerView extends LinearLayout {

    /** Told about every change of the picked range; end is the start day while only one day is picked. */
    public interface OnRangeSelectedListener {
        void onRangeSelected(long startDay, long endDay);
    }

    private final TextView monthTitle;
    private final GridLayout dayGrid;
    private final Calendar shownMonth = Calendar.getInstance();
    private long rangeStart;
    private long rangeEnd;
    /** True while only the start of a new range has been tapped. */
    private boolean pickingEnd;
    private OnRangeSelectedListener listener;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        monthTitle.setPadding(0, 16, 0, 16);
        addView(monthTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dayGrid = new GridLayout(context);
        dayGrid.setColumnCount(7);
        addView(dayGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rangeStart = dayStart(System.currentTimeMillis());
        rangeEnd = rangeStart;
        showMonthOf(rangeStart);
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the month of the start and marks the range. */
    public void setSelectedRange(long startDay, long endDay) {
        rangeStart = dayStart(startDay);
        rangeEnd = dayStart(Math.max(startDay, endDay));
        pickingEnd = false;
        showMonthOf(rangeStart);
    }

    public long getRangeStart() {
        return rangeStart;
    }

    public long getRangeEnd() {
        return rangeEnd;
    }

    public void showNextMonth() {
        shownMonth.add(Calendar.MONTH, 1);
        render();
    }

    public void showPreviousMonth() {
        shownMonth.add(Calendar.MONTH, -1);
        render();
    }

    private void showMonthOf(long day) {
        shownMonth.setTimeInMillis(day);
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    private void onDayClicked(long day) {
        if (!pickingEnd) {
            rangeStart = day;
            rangeEnd = day;
            pickingEnd = true;
        } else {
            if (day < rangeStart) {
                rangeEnd = rangeStart;
                rangeStart = day;
            } else {
                rangeEnd = day;
            }
            pickingEnd = false;
        }
        render();
        if (listener != null) {
            listener.onRangeSelected(rangeStart, rangeEnd);
        }
    }

    private void render() {
        monthTitle.setText(new SimpleDateFormat("MM/yyyy", Locale.getDefault()).format(shownMonth.getTime()));
        dayGrid.removeAllViews();
        Calendar day = (Calendar) shownMonth.clone();
        int leadingBlanks = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        for (int i = 0; i < leadingBlanks; i++) {
            dayGrid.addView(cell(""));
        }
        long today = dayStart(System.currentTimeMillis());
        int daysInMonth = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= daysInMonth; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            final long dayMillis = dayStart(day.getTimeInMillis());
            TextView cell = cell(String.valueOf(d));
            if (dayMillis > today) {
                cell.setEnabled(false);
                cell.setTextColor(Color.LTGRAY);
            } else {
                cell.setOnClickListener(view -> onDayClicked(dayMillis));
            }
            if (dayMillis >= rangeStart && dayMillis <= rangeEnd) {
                cell.setSelected(true);
                cell.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oc_new_green));
                cell.setTextColor(Color.WHITE);
            }
            dayGrid.addView(cell);
        }
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 12, 0, 12);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        cell.setLayoutParams(params);
        return cell;
    }

    public static long dayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
