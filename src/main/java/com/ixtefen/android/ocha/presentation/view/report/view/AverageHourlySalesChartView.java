package com.ixtefen.android.ocha.presentation.view.report.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart of the sales of each hour of the day, one stacked bar per hour from the start hour to
 * the end hour; touching a bar selects it and reports it to the listener, lifting the finger
 * clears the selection.
 */
public class AverageHourlySalesChartView extends View {

    /** One hour's bar: its stacked values with their labels and colour resources, and the total. */
    public static class HourlyBarData {
        public List<BigDecimal> values = new ArrayList<>();
        public List<String> labels = new ArrayList<>();
        /** Colour resource ids of the segments. */
        public List<Integer> colors = new ArrayList<>();
        /** Colour resource ids of the segments while another bar is selected. */
        public List<Integer> unselectedColors = new ArrayList<>();
        public BigDecimal total = BigDecimal.ZERO;
    }

    public interface OnBarSelectedListener {
        /**
         * @param hour the hour of the selected bar, or -1 when the selection is cleared
         * @param x    the bar's centre, from the chart's left edge
         * @param y    the bar's height, from the chart's bottom edge
         */
        void onBarSelected(int hour, HourlyBarData barData, float x, float y);
    }

    private static final int DEFAULT_HEIGHT_DP = 160;

    private final List<HourlyBarData> bars = new ArrayList<>();
    /** The hours shown, in order. */
    private final List<Integer> hours = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedHour = -1;
    private OnBarSelectedListener listener;

    public AverageHourlySalesChartView(Context context) {
        this(context, null);
    }

    public AverageHourlySalesChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AverageHourlySalesChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setListener(OnBarSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Bars are indexed by hour of the day. The chart runs from startHour to endHour, past midnight
     * when endHour is smaller; equal hours show the whole day starting at that hour.
     */
    public void setData(List<HourlyBarData> hourlyBars, int startHour, int endHour) {
        bars.clear();
        if (hourlyBars != null) {
            bars.addAll(hourlyBars);
        }
        hours.clear();
        int start = ((startHour % 24) + 24) % 24;
        int end = ((endHour % 24) + 24) % 24;
        int count = end == start ? 24 : ((end - start + 24) % 24) + 1;
        for (int i = 0; i < count; i++) {
            hours.add((start + i) % 24);
        }
        selectedHour = -1;
        invalidate();
    }

    public void clearSelection() {
        if (selectedHour != -1) {
            selectedHour = -1;
            invalidate();
        }
    }

    public int getSelectedHour() {
        return selectedHour;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = (int) (DEFAULT_HEIGHT_DP * getResources().getDisplayMetrics().density);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    private HourlyBarData barOf(int hour) {
        return hour >= 0 && hour < bars.size() ? bars.get(hour) : null;
    }

    private BigDecimal maxTotal() {
        BigDecimal max = BigDecimal.ZERO;
        for (int hour : hours) {
            HourlyBarData bar = barOf(hour);
            if (bar != null && bar.total != null && bar.total.compareTo(max) > 0) {
                max = bar.total;
            }
        }
        return max;
    }

    private float slotWidth() {
        int usable = getWidth() - getPaddingLeft() - getPaddingRight();
        return hours.isEmpty() ? 0 : (float) usable / hours.size();
    }

    /** Height in pixels of the given amount, the tallest bar filling the chart. */
    private float heightOf(BigDecimal amount, BigDecimal max) {
        int usable = getHeight() - getPaddingTop() - getPaddingBottom();
        if (amount == null || max.signum() <= 0 || amount.signum() <= 0) {
            return 0;
        }
        return amount.floatValue() / max.floatValue() * usable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hours.isEmpty()) {
            return;
        }
        BigDecimal max = maxTotal();
        float slot = slotWidth();
        float barWidth = slot * 0.6f;
        float bottom = getHeight() - getPaddingBottom();
        for (int i = 0; i < hours.size(); i++) {
            HourlyBarData bar = barOf(hours.get(i));
            if (bar == null || bar.values == null) {
                continue;
            }
            boolean dimmed = selectedHour != -1 && selectedHour != hours.get(i);
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2;
            float top = bottom;
            // segments are stacked from the first value upwards
            for (int v = 0; v < bar.values.size(); v++) {
                float h = heightOf(bar.values.get(v), max);
                List<Integer> colors = dimmed ? bar.unselectedColors : bar.colors;
                if (colors != null && v < colors.size() && colors.get(v) != null) {
                    paint.setColor(ContextCompat.getColor(getContext(), colors.get(v)));
                }
                canvas.drawRect(left, top - h, left + barWidth, top, paint);
                top -= h;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (hours.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                select(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                clearSelection();
                if (listener != null) {
                    listener.onBarSelected(-1, null, 0, 0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Selects the bar under x; an hour without data is not selected. */
    private void select(float x) {
        float slot = slotWidth();
        if (slot <= 0) {
            return;
        }
        int index = (int) ((x - getPaddingLeft()) / slot);
        if (index < 0 || index >= hours.size()) {
            return;
        }
        int hour = hours.get(index);
        HourlyBarData bar = barOf(hour);
        if (bar == null || hour == selectedHour) {
            return;
        }
        selectedHour = hour;
        invalidate();
        if (listener != null) {
            float centre = getPaddingLeft() + index * slot + slot / 2;
            listener.onBarSelected(hour, bar, centre, heightOf(bar.total, maxTotal()) + getPaddingBottom());
        }
    }
}
