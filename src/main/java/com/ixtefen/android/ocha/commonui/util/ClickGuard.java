package com.ixtefen.android.ocha.commonui.util;

import android.os.SystemClock;

/**
 * Drops quick repeat taps: a tap within MIN_INTERVAL_MS of the last accepted one is a fast click,
 * any other tap is accepted and starts a new interval.
 */
public class ClickGuard {

    private static final long MIN_INTERVAL_MS = 500L;

    private long lastAcceptedAt = -MIN_INTERVAL_MS;

    /**
     * True for a repeat tap to drop; false accepts the tap and records its time.
     */
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastAcceptedAt < MIN_INTERVAL_MS) {
            return true;
        }
        lastAcceptedAt = now;
        return false;
    }

    public boolean isBlocked() {
        return isFastClick();
    }

    public boolean isClickBlocked() {
        return isFastClick();
    }

    /**
     * Never ready to let a tap past a check that waits for it: a check held while the guard is not
     * ready holds on every tap, a quick repeat included.
     */
    public boolean isReady() {
        return false;
    }
}
