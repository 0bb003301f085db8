/*
 * Turns taps on a text view's left or right compound drawable into callbacks. On a finger lift,
 * onTouchEvent checks the right drawable first and then the left one, comparing the touch x with
 * the view's width and the drawable's bounds width. A hit calls the matching listener and consumes
 * the event. Any other event falls through to the normal text view handling. Each listener is set
 * on its own and may stay null, which turns off that side.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Support click listener for leftDrawable and rightDrawable
 * <p>
 * XML Attribute
 * android:drawableLeft="xxxx"
 * android:drawableRight="xxxx"
 */
public class OcDrawableTextView extends AppCompatTextView {


    public OcDrawableTextView(Context context) {
        super(context);
    }

    public OcDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OcDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Indices into the four-element array from getCompoundDrawables(), which is ordered left, top,
     * right, bottom.
     */
    final int LEFT = 0;
    final int TOP = 1;
    final int RIGHT = 2;
    final int BOTTOM = 3;

    private OnDrawableClickListener leftListener;
    private OnDrawableClickListener rightListener;

    public void setLeftListener(OnDrawableClickListener leftListener) {
        this.leftListener = leftListener;
    }

    public void setRightListener(OnDrawableClickListener rightListener) {
        this.rightListener = rightListener;
    }

    public interface OnDrawableClickListener {
        void onClick(View view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is intercepted, so down and move events reach the superclass unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (null != rightListener) {
                // The hit zone is the rightmost strip as wide as the drawable. For example, a
                // 300px-wide view with a 24px drawable fires for x from 276 upward.
                Drawable rightDrawable = getCompoundDrawables()[RIGHT];
                // touch coordinates are relative to this view
                if (rightDrawable != null && event.getX() >= (getWidth() - rightDrawable.getBounds().width())) {
                    rightListener.onClick(this);
                    return true;
                }
            }
            // Reached only when the right side did not consume the event. The zone runs from x 0
            // up to the drawable's width, for example 0 to 24 for a 24px drawable.
            if (null != leftListener) {
                Drawable leftDrawable = getCompoundDrawables()[LEFT];
                if (leftDrawable != null && event.getX() <= leftDrawable.getBounds().width()) {
                    leftListener.onClick(this);
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
