package com.ixtefen.android.ocha.commonui.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the soft keyboard of a screen through the height of the window's visible area: the
 * callback hears the keyboard's height while it is shown, and that editing is finished when it
 * closes.
 */
public class NameEditHelper {

    public interface EditCallback {
        /**
         * The keyboard is shown, this many pixels high.
         */
        void onEditLengthChanged(int length);

        /**
         * The keyboard was closed.
         */
        void onEditFinished();
    }

    /**
     * Below this share of the screen, a covered area is taken for system bars, not a keyboard.
     */
    private static final float MIN_KEYBOARD_RATIO = 0.15f;

    private final View rootView;
    private final Rect visibleFrame = new Rect();
    private EditCallback callback;
    private int keyboardHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int screenHeight = rootView.getRootView().getHeight();
            int height = screenHeight - getVisibleHeight();
            if (height < screenHeight * MIN_KEYBOARD_RATIO) {
                height = 0;
            }
            if (height == keyboardHeight) {
                return;
            }
            keyboardHeight = height;
            if (callback != null) {
                if (height > 0) {
                    callback.onEditLengthChanged(height);
                } else {
                    callback.onEditFinished();
                }
            }
        }
    };

    public NameEditHelper(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setCallback(EditCallback callback) {
        this.callback = callback;
    }

    /**
     * Bottom of the window's visible area: the screen less what the keyboard covers.
     */
    public int getVisibleHeight() {
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        return visibleFrame.bottom;
    }

    /**
     * Stops watching; the callback hears nothing more.
     */
    public void release() {
        callback = null;
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
