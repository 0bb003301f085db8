/*
 * Progress bar that appears only after a delay and, once visible, stays up for a minimum time.
 * show() posts showRunnable 500 ms later, and hide() within 500 ms of appearing posts hideRunnable
 * for the remainder. showRequested holds the caller's latest wish, showStartTime records when the
 * bar actually appeared, and detaching cancels both pending runnables.
 */
package com.ixtefen.android.ui.widget;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CompatLoadingProgressBar extends ProgressBar {

    private boolean attachedToWindow = false;

    /**
     * Uptime at which showRunnable made the bar visible; -1 means it is not counted as shown, so
     * hide() hides at once.
     */
    private long showStartTime = -1;

    private boolean showRequested;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
            showStartTime = -1;
        }
    };


    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            showStartTime = SystemClock.uptimeMillis();
            setVisibility(VISIBLE);
        }
    };

    public CompatLoadingProgressBar(Context context) {
        super(context, null, 0);
    }

    public CompatLoadingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompatLoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A bar that starts visible counts as shown-requested; since it is already visible,
        // attaching posts nothing and showStartTime stays -1.
        showRequested = getVisibility() == VISIBLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(getContext().getResources().getDimension(
                    CompatResources.Dimens.compat_progress_bar_elevation));
        }
        if (getParent() != null) {
            getParent().bringChildToFront(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        if (showRequested) {
            // show after a short delay once attached
            if (getVisibility() != VISIBLE) {
                postDelayed(showRunnable, 500);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
        removeCallbacks(hideRunnable);
        removeCallbacks(showRunnable);
        // Only a bar that appeared and was then asked to hide is hidden here, since its pending
        // hideRunnable was just removed.
        if (!showRequested && showStartTime != -1) {
            setVisibility(GONE);
        }
        showStartTime = -1;
    }

    public void hide() {
        if (showRequested) {
            showRequested = false;
            if (attachedToWindow) {
                removeCallbacks(showRunnable);
            }
            // Example: shown at uptime 1000 and hidden at 1200 gives diff 200, so hideRunnable
            // runs 300 ms later.
            long diff = SystemClock.uptimeMillis() - showStartTime;
            if ((showStartTime != -1) && (diff < 500)) {
                postDelayed(hideRunnable, 500 - diff);
            } else {
                setVisibility(GONE);
                showStartTime = -1;
            }
        }
    }

    public void show() {
        if (!showRequested) {
            showRequested = true;
            if (attachedToWindow) {
                removeCallbacks(hideRunnable);
                // If the bar is still on screen from an earlier show, cancelling the hide keeps it
                // visible with no new delay; when detached, only the flag is set and
                // onAttachedToWindow posts later.
                if (showStartTime == -1) {
                    postDelayed(showRunnable, 500);
                }
            }
        }
    }
}
