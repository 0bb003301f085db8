/*
 * A ViewPager whose swiping can be switched off: while swipeLocked is true, which is the default,
 * touch handling, touch interception and horizontal scroll checks all return false.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class OcViewPager extends ViewPager {

    private boolean swipeLocked = true;

    public OcViewPager(Context context) {
        super(context);
    }

    public OcViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getSwipeLocked() {
        return swipeLocked;
    }

    public void setSwipeLocked(boolean locked) {
        this.swipeLocked = locked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !swipeLocked && super.onTouchEvent(event);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !swipeLocked && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reporting no horizontal scroll when locked also lets parents and scrollable children
        // treat the pager as fixed.
        return !swipeLocked && super.canScrollHorizontally(direction);
    }
}
