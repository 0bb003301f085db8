/*
 * WebView that calls an optional Kotlin callback whenever a scroll leaves the viewport at or past
 * the end of the content. The check runs on every scroll change, so the callback can fire many
 * times while the page stays at the bottom. It runs before the superclass handles the scroll.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class OcObservableWebView extends WebView {
    /**
     * Null means no callback. The Kotlin function type lets Kotlin callers pass a lambda directly.
     */
    private Function0<Unit> onReachBottomListener;

    public final Function0<Unit> getOnReachBottomListener() {
        return onReachBottomListener;
    }

    public final void setOnReachBottomListener(Function0<Unit> onReachBottomListener) {
        this.onReachBottomListener = onReachBottomListener;
    }

    public OcObservableWebView(Context context) {
        super(context);
    }

    public OcObservableWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public OcObservableWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int currentHorizontalScrollPos, int currentVerticalScrollPos, int oldHorizontalScrollPos, int oldVerticalScrollPos) {
        // The bottom is the WebView's own vertical scroll range, in view pixels with zoom and
        // density applied, so it matches getScrollY() exactly at the end of the page.
        int floor = computeVerticalScrollRange();
        int measuredHeight = getMeasuredHeight();
        // Uses getScrollY rather than the new-position argument. For example, with a range of 2000
        // and a height of 800, it fires once scrollY reaches 1200.
        if (getScrollY() + measuredHeight >= floor) {
            Function0<Unit> listener = this.onReachBottomListener;
            if (listener != null) {
                listener.invoke();
            }
        }
        // The superclass runs after the callback, so a listener sees the scroll before any super
        // handling.
        super.onScrollChanged(currentHorizontalScrollPos, currentVerticalScrollPos, oldHorizontalScrollPos, oldVerticalScrollPos);
    }
}
