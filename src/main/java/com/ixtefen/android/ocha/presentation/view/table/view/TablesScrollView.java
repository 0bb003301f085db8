/*
 * A ScrollView whose interception of touch gestures can be turned off so child views receive move
 * events instead of the scroll. With intercept on it behaves as a plain ScrollView; with it off it
 * never claims the gesture.
 */
package com.ixtefen.android.ocha.presentation.view.table.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TablesScrollView extends ScrollView {
    public TablesScrollView(Context context) {
        super(context);
    }

    public TablesScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TablesScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean intercept = true;
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When interception is off, the base class still sees down and cancel events so it sees
        // each gesture's start and cancel. false is always returned, so move and up events go to
        // the child under the finger.
        if (intercept) return super.onInterceptTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                super.onInterceptTouchEvent(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_CANCEL:
                super.onInterceptTouchEvent(ev);
                break;

            case MotionEvent.ACTION_UP:
                break;
        }

        return false;
    }
}
