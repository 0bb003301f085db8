/*
 * Keeps the focused input visible above the soft keyboard by sliding the activity's root content
 * view upward. A NameEditHelper reports keyboard height changes and dismissal;
 * setupKeyboardListener wires these events up. A height change schedules adjustRunnable after 300
 * ms, and dismissal animates the content back to zero. destroy nulls the fields, so calling other
 * methods afterwards throws NullPointerException.
 */
package com.ixtefen.android.ocha.commonui.util;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;

import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ui.dimen.DimenConstants;

public class KeyboardHelper {
    private Activity activity;
    private NameEditHelper heightMonitor;
    private Handler handler;

    private ViewPropertyAnimator translationAnimator;
    private int keyboardHeight;

    public KeyboardHelper(Activity activity) {
        // Starts with the keyboard hidden and uses pan mode instead of resize, so the window
        // height does not shrink when the keyboard opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        heightMonitor = new NameEditHelper(activity);
        handler = new Handler();
        this.activity = activity;
    }

    public void setupKeyboardListener() {
        heightMonitor.setCallback(new NameEditHelper.EditCallback() {
            @Override
            public void onEditLengthChanged(int height) {
                // Only the latest height matters, because the delayed run reads this field when it
                // fires.
                keyboardHeight = height;
                scheduleAdjust();
            }

            @Override
            public void onEditFinished() {
                resetTranslation();
            }
        });
    }

    public void scheduleAdjust() {
        // Removing before posting restarts the 300 ms wait, so a burst of height changes produces
        // one adjustment.
        handler.removeCallbacks(adjustRunnable);
        handler.postDelayed(adjustRunnable, 300);
    }

    public void resetAndStopListening() {
        resetTranslation();
        heightMonitor.release();
    }

    private void resetTranslation() {
        // Clears every pending post, including a scheduled adjustment, so it cannot undo the
        // reset.
        handler.removeCallbacksAndMessages(null);
        if (translationAnimator != null) {
            translationAnimator.cancel();
        }
        try {
            // Child 0 of the decor view is the content being moved; a failure here is only logged.
            translationAnimator = ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0).animate().translationY(0);
            translationAnimator.start();
        } catch (Exception e) {
            AppLog.logInfo("KeyboardHelper " + e.getMessage());
        }
    }

    private Runnable adjustRunnable = new Runnable() {
        @Override
        public void run() {
            if (keyboardHeight > 0) {
                try {
                    View input = activity.getCurrentFocus();
                    if (input != null) {
                        int[] location = new int[2];
                        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                        // The current upward shift, as a positive number, is added back later so
                        // the input is placed as if the content were not shifted.
                        int originalTranslationY = (int) -decorView.getChildAt(0).getTranslationY();
                        input.getLocationOnScreen(location);

                        int fixedY = location[1];

                        // When the content is shorter than the visible height, the input's screen
                        // y is pushed down by 24 dp from Android M on, or 25 dp before, using
                        // DimenConstants.dp1.
                        if (decorView.getChildAt(0).getMeasuredHeight() < heightMonitor.getVisibleHeight()) {
                            int prefix;
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                prefix = 24;
                            } else {
                                prefix = 25;
                            }
                            fixedY = location[1] + prefix * DimenConstants.dp1;
                        }

                        //多余窗口距离	需要上移的距离           <  0
                        int awayPixel = heightMonitor.getVisibleHeight() - keyboardHeight - (fixedY + input.getHeight() + originalTranslationY);

                        // Example: visible height 2000, keyboard 800, input y 1300, input height
                        // 100, no shift gives 2000 - 800 - 1400 = -200, so the content moves up
                        // 200 px; a non-negative result leaves it in place.
                        if (awayPixel < 0) {
                            translationAnimator = decorView.getChildAt(0).animate().translationY(awayPixel);
                            translationAnimator.start();
                        }
                    }
                } catch (Exception e) {
                    AppLog.logInfo("KeyboardHelper " + e.getMessage());
                }
            }
        }
    };

    public void destroy() {
        // Cancels pending work and the running animation without resetting the translation, then
        // releases the monitor.
        handler.removeCallbacksAndMessages(null);
        if (translationAnimator != null) {
            translationAnimator.cancel();
        }
        heightMonitor.release();
        heightMonitor = null;
        activity = null;
        handler = null;
    }
}
