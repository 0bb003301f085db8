package com.ixtefen.android.ocha.presentation.view.report.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart of the sales of each day of the range, one bar per day from the start day; touching a
 * bar reports its day and amount to the listener, lifting the finger reports a time of 0.
 */
public class DailySalesChartView extends View {

    public interface OnDaySelectedListener {
        /**
         * @param time   the start of the selected day in milliseconds, or 0 when the selection is
         *               cleared
         * @param amount the day's sales
         */
        void onDaySelected(long time, float amount);
    }

    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final int DEFAULT_HEIGHT_DP = 120;

    private final List<BigDecimal> sales = new ArrayList<>();
    private long startTime;
    private int selectedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnDaySelectedListener listener;

    public DailySalesChartView(Context context) {
        this(context, null);
    }

    public DailySalesChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailySalesChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setListener(OnDaySelectedListener listener) {
        this.listener = listener;
    }

    /** One amount per day; the first day starts at startTime (milliseconds). */
    public void setData(List<BigDecimal> dailySales, long startTime) {
        sales.clear();
        if (dailySales != null) {
            sales.addAll(dailySales);
        }
        this.startTime = startTime;
        selectedIndex = -1;
        invalidate();
    }

    /** The start of the day at the given index. */
    public long timeOf(int index) {
        return startTime + index * DAY_MILLIS;
    }

    public int getSelectedIndex() {
        return selectedIndex;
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

    private BigDecimal max() {
        BigDecimal max = BigDecimal.ZERO;
        for (BigDecimal amount : sales) {
            if (amount != null && amount.compareTo(max) > 0) {
                max = amount;
            }
        }
        return max;
    }

    private float slotWidth() {
        int usable = getWidth() - getPaddingLeft() - getPaddingRight();
        return sales.isEmpty() ? 0 : (float) usable / sales.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sales.isEmpty()) {
            return;
        }
        BigDecimal max = max();
        float slot = slotWidth();
        float barWidth = slot * 0.6f;
        float bottom = getHeight() - getPaddingBottom();
        int usable = getHeight() - getPaddingTop() - getPaddingBottom();
        int color = ContextCompat.getColor(getContext(), R.color.oc_dine_in_color);
        int dimmed = ContextCompat.getColor(getContext(), R.color.oc_unselected_dine_in_color);
        for (int i = 0; i < sales.size(); i++) {
            BigDecimal amount = sales.get(i);
            float h = amount == null || max.signum() <= 0 || amount.signum() <= 0
                    ? 0 : amount.floatValue() / max.floatValue() * usable;
            paint.setColor(selectedIndex == -1 || selectedIndex == i ? color : dimmed);
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2;
            canvas.drawRect(left, bottom - h, left + barWidth, bottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sales.isEmpty()) {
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
                selectedIndex = -1;
                invalidate();
                if (listener != null) {
                    listener.onDaySelected(0L, 0f);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(float x) {
        float slot = slotWidth();
        if (slot <= 0) {
            return;
        }
        int index = (int) ((x - getPaddingLeft()) / slot);
        if (index < 0 || index >= sales.size() || index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        invalidate();
        if (listener != null) {
            BigDecimal amount = sales.get(index);
            listener.onDaySelected(timeOf(index), amount == null ? 0f : amount.floatValue());
        }
    }
}
